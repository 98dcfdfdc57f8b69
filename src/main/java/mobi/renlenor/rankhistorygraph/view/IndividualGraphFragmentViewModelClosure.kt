/*
 * Supplies a RankingHistoryViewModel scoped to the fragment itself, built from the owner's
 * arguments Bundle. When the provider holds no stored instance, the factory fetches a Kodein
 * factory binding from Bundle to RankingHistoryViewModel under the tag and invokes it with those
 * arguments. Later calls on the same fragment return the stored model.
 */
package mobi.renlenor.rankhistorygraph.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.direct

class IndividualGraphFragmentViewModelClosure(
  private val fragment: Fragment,
  private val tag: String?,
  private val owner: IndividualGraphFragment
) : () -> RankingHistoryViewModel {
  override fun invoke(): RankingHistoryViewModel =
    ViewModelProviders.of(fragment,
          object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(aClass: Class<T>): T {
              val direct = (fragment as KodeinAware)
                  .kodein
                  .direct
              // Throws IllegalStateException when the owner has no arguments set.
              val arguments = owner.requireArguments()
              @Suppress("UNCHECKED_CAST")
              return direct
                  .dkodein
                  .Factory(
                      TT(ViewModelBundleTypeReference()),
                      TT(RankingHistoryViewModelTypeReference()),
                      tag)
                  .invoke(arguments)
                  as T
            }
          })
          .get(RankingHistoryViewModel::class.java)
}
