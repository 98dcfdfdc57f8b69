/*
 * Supplies a RankingsViewModel for a fragment through ViewModelProviders. The factory asks the
 * fragment's Kodein container for the instance bound under the given tag.
 */
package mobi.renlenor.rankings.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.direct

class RankingsFragmentViewModelClosure(
    private val fragment: Fragment,
    private val tag: String?
) : () -> RankingsViewModel {

    override fun invoke(): RankingsViewModel = ViewModelProviders.of(fragment, object : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(aClass: Class<T>): T {
            // The fragment must implement KodeinAware, or this cast throws. Whatever class is
            // requested, the tagged rankings view model instance is returned.
            return (fragment as KodeinAware).kodein.direct
                .Instance(TT(RankingsFragmentRankingsViewModelType()), tag) as T
        }
    }).get(RankingsViewModel::class.java)
}
