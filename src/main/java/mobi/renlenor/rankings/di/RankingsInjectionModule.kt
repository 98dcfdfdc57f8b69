/*
 * Registers the rankings feature's object graph as Kodein singleton bindings, chaining the
 * Retrofit-built API and the converter into the gateway, then the interactor, then the view model.
 */
package mobi.renlenor.rankings.di

import mobi.renlenor.rankings.api.RankingsApi
import mobi.renlenor.rankings.domain.RankingsConverter
import mobi.renlenor.rankings.domain.RankingsInteractor
import mobi.renlenor.rankings.gateway.RankingsGateway
import mobi.renlenor.rankings.ui.RankingsViewModel
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import retrofit2.Retrofit

object RankingsInjectionModule {

    val module: Kodein.Module = Kodein.Module(javaClass.name) {
        // Needs a Retrofit binding from another module imported into the same container.
        bind<RankingsApi>() with singleton { instance<Retrofit>().create(RankingsApi::class.java) }
        bind<RankingsConverter>() with singleton { RankingsConverter() }
        // Each instance() is resolved from the constructor parameter's type.
        bind<RankingsGateway>() with singleton { RankingsGateway(instance(), instance(), instance()) }
        bind<RankingsInteractor>() with singleton { RankingsInteractor(instance()) }
        // As a singleton, one view model instance is shared by every retriever.
        bind<RankingsViewModel>() with singleton { RankingsViewModel(instance()) }
    }
}
