/*
 * Thin view model that passes term refresh and term lookup calls straight through to the rankings
 * interactor and returns the interactor's Single unchanged.
 */
package mobi.renlenor.rankings.ui

import androidx.lifecycle.ViewModel
import io.reactivex.Single
import mobi.renlenor.rankings.domain.RankingsInteractor
import mobi.renlenor.rankings.domain.UrlTerm

class RankingsViewModel(private val rankingsInteractor: RankingsInteractor) : ViewModel() {

    fun refreshTerms() {
        rankingsInteractor.refreshTerms()
    }

    fun getTermNextPage(urlIds: String): Single<List<UrlTerm>> =
        rankingsInteractor.getTerms(urlIds)
}
