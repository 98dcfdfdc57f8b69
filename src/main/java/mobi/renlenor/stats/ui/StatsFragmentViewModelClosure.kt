/*
 * Supplies the StatsViewModel scoped to the fragment itself rather than its activity, so each
 * fragment gets its own instance. The factory resolves it from Kodein by type token and tag only
 * when the fragment's store has none yet.
 */
package mobi.renlenor.stats.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.direct

class StatsFragmentViewModelClosure(
        private val fragment: Fragment,
        private val tag: String?
) : () -> StatsViewModel {

    override fun invoke(): StatsViewModel {
        val provider = ViewModelProviders.of(
                fragment,
                object : ViewModelProvider.Factory {

                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(aClass: Class<T>): T {

                        // The fragment must implement KodeinAware or this cast throws.
                        val direct = (fragment as KodeinAware).kodein.direct

                        // aClass is ignored, so the cast relies on the binding yielding the
                        // StatsViewModel asked for below.
                        return direct.dkodein.Instance(
                                TT(StatsFragmentStatsViewModelType()), tag
                        ) as T
                    }

                }
        )

        return provider.get(StatsViewModel::class.java)
    }

}
