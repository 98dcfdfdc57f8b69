/*
 * Tracks the page cursor for paged ranking requests: refreshTerms resets it, and each getTerms
 * call advances it before asking the gateway.
 */
package mobi.renlenor.rankings.domain

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import mobi.renlenor.rankings.gateway.RankingsGateway

class RankingsInteractor(private val rankingsGateway: RankingsGateway) {

    private var page = 0
    private val urlTerms = BehaviorProcessor.create<List<UrlTerm>>()

    fun refreshTerms() {
        page = 0
    }

    fun clearTerms(): Completable {
        return Completable.fromCallable { urlTerms.onNext(emptyList()) }
    }

    fun getTerms(urlIds: String): Single<List<UrlTerm>> {
        // The page is incremented first, so the first call after construction or refreshTerms
        // requests page 1.
        page++
        return rankingsGateway.getRankings(urlIds, page)
    }
}
