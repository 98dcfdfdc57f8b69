/*
 * Handles clicks on toolbar menu items for a rankings fragment. A click on the graphic menu item
 * reads the selected URL name and id from the fragment's view model and pairs them. It then
 * navigates to the graphics history screen with both values as bundle arguments.
 */
package mobi.renlenor.rankings.ui

import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import mobi.renlenor.R
import timber.log.Timber

class RankingsFragmentSetupGraphicButtonClosure(private val fragment: RankingsFragment) :
    androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return if (item.itemId == R.id.graphicMenuItem) {
            // The id source is subscribed once for each emitted name, and the result is paired
            // with that name. The work runs on the io scheduler and its results arrive on the main
            // thread. The subscription is disposed with the fragment's view lifecycle.
            fragment.homeViewModel.selectedUrlName
                .flatMap { url: String -> fragment.homeViewModel.selectedUrlId.map { url to it } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment.viewLifecycleOwner)))
                .subscribe(
                    { (url, urlId) ->
                        val arguments = bundleOf("url" to url, "urlId" to urlId)
                        fragment.findNavController()
                            .navigate(
                                R.id.action_homeFragment_to_mainGraphicsHistoryFragment,
                                arguments
                            )
                    },
                    { throwable: Throwable -> Timber.e(throwable) }
                )

            // Returns true at once, before the navigation runs, to mark the click as consumed.
            // Every other item returns false, which reports it as not handled.
            true
        } else {
            false
        }
    }

}
