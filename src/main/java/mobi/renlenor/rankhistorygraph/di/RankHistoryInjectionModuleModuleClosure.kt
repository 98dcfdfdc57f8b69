package mobi.renlenor.rankhistorygraph.di

import android.content.Context
import mobi.renlenor.rankhistorygraph.api.RankHistoryGraphApi
import mobi.renlenor.rankhistorygraph.domain.RankHistoryGraphConventer
import mobi.renlenor.rankhistorygraph.domain.RankHistoryGraphInteractor
import mobi.renlenor.rankhistorygraph.gateway.RankHistoryGraphGateway
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

internal object RankHistoryInjectionModuleModuleClosure : (Kodein.Builder) -> Unit {
    override fun invoke(it: Kodein.Builder) {
        it.bind<RankHistoryGraphApi>() with factory { params: ServiceParams -> RankHistoryGraphService.provideRankHistoryGraph(params.userRemoteApi) }
        it.bind<RankHistoryGraphConventer>() with factory { context: Context -> RankHistoryGraphConventer() }
        it.bind<RankHistoryGraphGateway>() with singleton { RankHistoryGraphGateway(instance(), instance(), instance()) }
        it.bind<RankHistoryGraphInteractor>() with singleton { RankHistoryGraphInteractor(instance()) }
        it.bind<RankHistoryjointServiceManager>() with singleton { RankHistoryjointServiceManager(instance()) }
        it.bind<RankHistoryAsyncManager>() with singleton { RankHistoryAsyncManager(instance()) }
    }
}
