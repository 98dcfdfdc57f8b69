/*
 * Registers the login feature's Kodein bindings for the API, gateway, interactor and view model.
 * Each dependency is resolved by type from the enclosing container, including the Retrofit
 * instance it must supply. Only the view model uses a provider, so every lookup builds a new one.
 * The other bindings are shared singletons.
 */
package mobi.renlenor.login.di

import mobi.renlenor.login.api.LoginApi
import mobi.renlenor.login.domain.LoginInteractor
import mobi.renlenor.login.gateway.LoginGateway
import mobi.renlenor.login.ui.LoginViewModel
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import retrofit2.Retrofit

object LoginInjectionModule {

    val module = Kodein.Module(javaClass.name) {
        bind<LoginApi>() with singleton {
            // Retrofit generates the LoginApi implementation on first request, and the singleton
            // reuses it afterwards.
            instance<Retrofit>().create(
                LoginApi::class.java)
        }

        bind<LoginViewModel>() with provider {
            LoginViewModel(instance())
        }

        bind<LoginInteractor>() with singleton {
            // Both constructor arguments are inferred from the parameter types.
            LoginInteractor(instance(), instance())
        }

        bind<LoginGateway>() with singleton {
            LoginGateway(instance())
        }
    }
}
