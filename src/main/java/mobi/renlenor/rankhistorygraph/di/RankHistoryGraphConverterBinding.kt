/*
 * Supplies the graph converter to the dependency container by constructing a new instance, which
 * needs no dependencies, on each call.
 */
package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.domain.RankHistoryGraphConverter

import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object RankHistoryGraphConverterBinding : (NoArgSimpleBindingKodein<*>) -> RankHistoryGraphConverter {
    override fun invoke(ctx: NoArgSimpleBindingKodein<*>): RankHistoryGraphConverter = RankHistoryGraphConverter()
}
