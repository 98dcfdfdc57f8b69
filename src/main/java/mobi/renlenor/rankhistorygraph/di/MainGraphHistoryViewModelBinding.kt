/*
 * Kodein factory binding that turns the Bundle given at lookup time into a
 * MainGraphHistoryViewModel.
 */
package mobi.renlenor.rankhistorygraph.di

import android.os.Bundle

import mobi.renlenor.rankhistorygraph.view.MainGraphHistoryViewModel

import org.kodein.di.bindings.BindingKodein

internal object MainGraphHistoryViewModelBinding : (BindingKodein<*>, Bundle) -> MainGraphHistoryViewModel {
    /**
     * The Bundle goes straight into the view model constructor.
     */
    override fun invoke(ctx: BindingKodein<*>, arg: Bundle): MainGraphHistoryViewModel = MainGraphHistoryViewModel(arg
    )
}
