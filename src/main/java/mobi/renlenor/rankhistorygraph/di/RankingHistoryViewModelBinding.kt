/*
 * Kodein factory binding that builds a RankingHistoryViewModel from the Bundle passed at lookup
 * plus the container's untagged interactor.
 */
package mobi.renlenor.rankhistorygraph.di

import android.os.Bundle

import mobi.renlenor.rankhistorygraph.view.RankingHistoryViewModel

import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

internal object RankingHistoryViewModelBinding :
    (BindingKodein<*>, Bundle) -> RankingHistoryViewModel {
    /**
     * The interactor is resolved on every call. Whether it is shared depends on how it is bound.
     */
    override fun invoke(ctx: BindingKodein<*>, arg: Bundle): RankingHistoryViewModel =
        RankingHistoryViewModel(arg, ctx.dkodein.Instance(
            TT(RankHistoryGraphInteractorInstanceType()),null))
}
