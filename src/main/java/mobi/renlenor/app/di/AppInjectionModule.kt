/*
 * Declares app-level Kodein bindings, pairing per-container singletons with a view model that is
 * rebuilt on each lookup.
 */
package mobi.renlenor.app.di

import mobi.renlenor.app.gateway.IdGateway
import mobi.renlenor.app.ui.MainActivityViewModel
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

object AppInjectionModule {
    val module = Kodein.Module {
        // The constructor argument is resolved from another binding in the same container when the
        // gateway is first requested.
        bind<IdGateway>() with singleton { IdGateway(instance()) }

        // A new view model is created on every lookup.
        bind<MainActivityViewModel>() with provider { MainActivityViewModel() }
        // Singleton so that the activity stored through setActivity is seen by every class that
        // injects this provider.
        bind<MainActivityProvider>() with singleton { MainActivityProvider() }
    }
}
