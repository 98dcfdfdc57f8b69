package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.domain.RankHistoryGraphConventer

import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object RankHistoryGraphConventerBinding : (NoArgSimpleBindingKodein<*>) -> RankHistoryGraphConventer {
    override fun invoke(ctx: NoArgSimpleBindingKodein<*>): RankHistoryGraphConventer = RankHistoryGraphConventer()
}
