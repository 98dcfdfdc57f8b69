/*
 * Kodein provider that builds a RankHistoryGraphGateway from three untagged container instances:
 * the API, the converter and the token repository, each found through its type token.
 */
package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.gateway.RankHistoryGraphGateway

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object RankHistoryGraphGatewayBinding : (NoArgSimpleBindingKodein<*>) -> RankHistoryGraphGateway {
    /**
     * Arguments are resolved in constructor order: API, converter, then token repository.
     */
    override fun invoke(ctx: NoArgSimpleBindingKodein<*>): RankHistoryGraphGateway = RankHistoryGraphGateway(
        ctx.dkodein.Instance(TT(RankHistoryGraphApiInstanceType()),null),ctx.dkodein.Instance(
            TT(RankHistoryGraphConverterInstanceType()),null),ctx.dkodein.Instance(
        TT(TokenRepositoryInstanceType()),null))
}
