/*
 * Supplies a HomeViewModel scoped to the fragment's host activity, so fragments using it within
 * the same activity share one instance. Only when no instance is stored does the provider call the
 * factory, which pulls a HomeViewModel bound under the tag from the fragment's Kodein container.
 */
package mobi.renlenor.rankhistorygraph.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import mobi.renlenor.home.ui.HomeViewModel
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.direct

class IndividualGraphFragmentSharedViewModelClosure(
  private val fragment: Fragment,
  private val tag: String?
) : () -> HomeViewModel {
  override fun invoke(): HomeViewModel =
      ViewModelProviders.of(fragment.requireActivity(),
          object : ViewModelProvider.Factory {
            // Throws ClassCastException unless the fragment implements KodeinAware; the requested
            // class is ignored and the result is cast to T unchecked.
            override fun <T : ViewModel?> create(aClass: Class<T>): T {
              @Suppress("UNCHECKED_CAST")
              return (fragment as KodeinAware)
                  .kodein
                  .direct
                  .dkodein
                  .Instance(
                      TT(SharedHomeViewModelTypeReference()),
                      tag) as T
            }
          })
          .get(HomeViewModel::class.java)
}
