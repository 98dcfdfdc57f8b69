/*
 * Wires the about feature's singletons with Kodein, resolving Retrofit from the enclosing
 * container and passing each dependency in by type. Singletons are created lazily on first
 * retrieval, so the order of the bind calls does not matter.
 */
package mobi.renlenor.about.di

import mobi.renlenor.about.api.AboutApi
import mobi.renlenor.about.domain.AboutConverter
import mobi.renlenor.about.domain.AboutInteractor
import mobi.renlenor.about.gateway.AboutGateway
import mobi.renlenor.about.ui.AboutViewModel
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import retrofit2.Retrofit

object AboutInjectionModule {

    /**
     * The module is named by this object's JVM class name.
     */
    val module = Kodein.Module(javaClass.name) {

        bind<AboutApi>() with singleton {
            instance<Retrofit>().create(AboutApi::class.java)
        }

        bind<AboutConverter>() with singleton {
            AboutConverter()
        }

        bind<AboutGateway>() with singleton {
            // The three arguments are resolved by type from the container.
            AboutGateway(instance(), instance(), instance())
        }

        bind<AboutInteractor>() with singleton {
            AboutInteractor(instance())
        }

        bind<AboutViewModel>() with singleton {
            AboutViewModel(instance(), instance())
        }
    }
}
