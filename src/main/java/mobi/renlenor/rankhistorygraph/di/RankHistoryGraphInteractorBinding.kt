/*
 * Kodein provider that wraps the container's untagged RankHistoryGraphGateway in a new
 * RankHistoryGraphInteractor. The gateway is looked up again each time this provider runs.
 */
package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.domain.RankHistoryGraphInteractor

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object RankHistoryGraphInteractorBinding : (NoArgSimpleBindingKodein<*>) -> RankHistoryGraphInteractor {
    override fun invoke(ctx: NoArgSimpleBindingKodein<*>): RankHistoryGraphInteractor = RankHistoryGraphInteractor(
        ctx.dkodein.Instance(
            TT(RankHistoryGraphGatewayInstanceType()),null))
}
