/*
 * Registers the rank history feature with a container builder. Both view models are bound as
 * factories that take a Bundle, so each request made with arguments yields a new instance. The
 * api, gateway, interactor and converter are singletons in the builder's scope, created on first
 * request. Each binding pairs a type reference with the object that constructs the instance.
 */
package mobi.renlenor.rankhistorygraph.di

import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.bindings.Factory
import org.kodein.di.bindings.Singleton

internal object RankHistoryInjectionModuleBindings : (Kodein.Builder) -> Unit {
    override fun invoke(it: Kodein.Builder) {
        // The Bundle argument is whatever the caller passes to factory<Bundle, ...>, such as a
        // fragment's arguments.
        it.Bind(TT(MainGraphHistoryViewModelInstanceType()), null, null) with Factory(it.contextType, TT(BundleInstanceType()), TT(MainGraphHistoryViewModelInstanceType()), MainGraphHistoryViewModelBinding)
        it.Bind(TT(RankingHistoryViewModelInstanceType()), null, null) with Factory(it.contextType, TT(BundleInstanceType()), TT(RankingHistoryViewModelInstanceType()), RankingHistoryViewModelBinding)
        it.Bind(TT(RankHistoryGraphApiInstanceType()), null, null) with Singleton(it.scope, it.contextType, TT(RankHistoryGraphApiInstanceType()), null, true, RankHistoryGraphApiBinding)
        it.Bind(TT(RankHistoryGraphGatewayInstanceType()), null, null) with Singleton(it.scope, it.contextType, TT(RankHistoryGraphGatewayInstanceType()), null, true, RankHistoryGraphGatewayBinding)
        it.Bind(TT(RankHistoryGraphInteractorInstanceType()), null, null) with Singleton(it.scope, it.contextType, TT(RankHistoryGraphInteractorInstanceType()), null, true, RankHistoryGraphInteractorBinding)
        it.Bind(TT(RankHistoryGraphConverterInstanceType()), null, null) with Singleton(it.scope, it.contextType, TT(RankHistoryGraphConverterInstanceType()), null, true, RankHistoryGraphConverterBinding)
    }
}
