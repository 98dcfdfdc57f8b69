package mobi.renlenor.rankhistorygraph.di

import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.bindings.Factory
import org.kodein.di.bindings.Singleton

internal object RankHistoryInjectionModuleModuleClosure : (Kodein.Builder) -> Unit {
    override fun invoke(it: Kodein.Builder) {
        it.Bind(TT(RankHistoryInjectionModuleModuleSpecialInlinedBindClosure1x1()), null, null) with Factory(it.contextType, TT(RankHistoryInjectionModuleModuleSpecialInlinedFactoryClosure1x1()), TT(RankHistoryInjectionModuleModuleSpecialInlinedFactoryClosure1x2()), RankHistoryInjectionModuleModuleClosure1x1)
        it.Bind(TT(RankHistoryInjectionModuleModuleSpecialInlinedBindClosure1x2()), null, null) with Factory(it.contextType, TT(RankHistoryInjectionModuleModuleSpecialInlinedFactoryClosure1x3()), TT(RankHistoryInjectionModuleModuleSpecialInlinedFactoryClosure1x4()), RankHistoryInjectionModuleModuleClosure1x2)
        it.Bind(TT(RankHistoryInjectionModuleModuleSpecialInlinedBindClosure1x3()), null, null) with Singleton(it.scope, it.contextType, TT(RankHistoryInjectionModuleModuleSpecialInlinedSingletonClosure1x1()), null, true, RankHistoryInjectionModuleModuleClosure1x3)
        it.Bind(TT(RankHistoryInjectionModuleModuleSpecialInlinedBindClosure1x4()), null, null) with Singleton(it.scope, it.contextType, TT(RankHistoryInjectionModuleModuleSpecialInlinedSingletonClosure1x2()), null, true, RankHistoryInjectionModuleModuleClosure1x4)
        it.Bind(TT(RankHistoryInjectionModuleModuleSpecialInlinedBindClosure1x5()), null, null) with Singleton(it.scope, it.contextType, TT(RankHistoryInjectionModuleModuleSpecialInlinedSingletonClosure1x3()), null, true, RankHistoryInjectionModuleModuleClosure1x5)
        it.Bind(TT(RankHistoryInjectionModuleModuleSpecialInlinedBindClosure1x6()), null, null) with Singleton(it.scope, it.contextType, TT(RankHistoryInjectionModuleModuleSpecialInlinedSingletonClosure1x4()), null, true, RankHistoryInjectionModuleModuleClosure1x6)
    }
}
