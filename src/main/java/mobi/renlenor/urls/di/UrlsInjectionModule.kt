/*
 * Kodein module that wires the urls feature. The API is created from a Retrofit instance that must
 * be bound in the container. The converter, gateway and interactor are singletons whose
 * constructor arguments are resolved by type.
 */
package mobi.renlenor.urls.di

import mobi.renlenor.urls.api.UrlsApi
import mobi.renlenor.urls.domain.UrlsConverter
import mobi.renlenor.urls.domain.UrlsInteractor
import mobi.renlenor.urls.gateway.UrlsGateway
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import retrofit2.Retrofit

object UrlsInjectionModule {

    val module =
        Kodein.Module(UrlsInjectionModule.javaClass.name) {

            bind<UrlsApi>() with singleton { instance<Retrofit>().create(UrlsApi::class.java) }

            bind<UrlsConverter>() with singleton { UrlsConverter() }
            bind<UrlsGateway>() with singleton {
                // Each instance() call is resolved from the parameter's type, so all three must
                // have bindings.
                UrlsGateway(instance(), instance(), instance())
            }

            bind<UrlsInteractor>() with singleton {
                UrlsInteractor(instance())
            }
        }
}
