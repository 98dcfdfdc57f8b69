/*
 * Registers the stats feature's classes in a Kodein module as singletons, each created on first
 * request, and needs a Retrofit binding in the container.
 */
package mobi.renlenor.stats.di

import mobi.renlenor.stats.api.StatsApi
import mobi.renlenor.stats.domain.StatsConverter
import mobi.renlenor.stats.domain.StatsInteractor
import mobi.renlenor.stats.gateway.StatsGateway
import mobi.renlenor.stats.ui.StatsViewModel
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import retrofit2.Retrofit

object StatsInjectionModule {
    val module = Kodein.Module(StatsInjectionModule::class.java.name) {

        // Retrofit generates the StatsApi implementation from the interface once.
        bind<StatsApi>() with singleton { instance<Retrofit>().create(StatsApi::class.java) }
        bind<StatsConverter>() with singleton { StatsConverter() }
        // Each instance() resolves by the constructor's parameter type, so each type needs a
        // binding.
        bind<StatsGateway>() with singleton { StatsGateway(instance(), instance(), instance()) }
        bind<StatsInteractor>() with singleton { StatsInteractor(instance()) }
        bind<StatsViewModel>() with singleton { StatsViewModel(instance()) }
    }
}
