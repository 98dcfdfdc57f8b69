/*
 * Supplies the HomeViewModel scoped to the fragment's host activity, so fragments of the same
 * activity share one instance. The factory resolves it from Kodein by type token and tag only when
 * the activity's store has none yet.
 */
package mobi.renlenor.stats.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import mobi.renlenor.home.ui.HomeViewModel
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.direct

class StatsFragmentSharedViewModelClosure(
        private val fragment: Fragment,
        private val tag: String?
) : () -> HomeViewModel {

    override fun invoke(): HomeViewModel {
        // requireActivity throws if the fragment is not attached, so invoke must run after
        // attachment.
        val provider = ViewModelProviders.of(
                fragment.requireActivity(),
                object : ViewModelProvider.Factory {

                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(aClass: Class<T>): T {

                        // The fragment must implement KodeinAware or this cast throws, and aClass
                        // is ignored.
                        val direct = (fragment as KodeinAware).kodein.direct

                        return direct.dkodein.Instance(
                                TT(StatsFragmentHomeViewModelType()), tag
                        ) as T
                    }

                }
        )

        return provider.get(HomeViewModel::class.java)
    }

}
