/*
 * Kodein provider that asks the container for its untagged Retrofit instance and has Retrofit
 * generate the RankHistoryGraphApi implementation. Lookup fails if no Retrofit is bound.
 */
package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.api.RankHistoryGraphApi

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object RankHistoryGraphApiBinding : (NoArgSimpleBindingKodein<*>) -> RankHistoryGraphApi {
    override fun invoke(ctx: NoArgSimpleBindingKodein<*>): RankHistoryGraphApi =
        ctx.dkodein.Instance(TT(RetrofitInstanceType()), null)
            .create(RankHistoryGraphApi::class.java)
}
