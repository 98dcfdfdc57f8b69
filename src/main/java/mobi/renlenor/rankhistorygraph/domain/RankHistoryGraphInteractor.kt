/*
 * Hands each request straight to RankHistoryGraphGateway and returns its Single unchanged. Token
 * lookup and response mapping both happen in the gateway.
 */
package mobi.renlenor.rankhistorygraph.domain

import io.reactivex.Single
import mobi.renlenor.calendar.api.History
import mobi.renlenor.calendar.api.RankHistoryResponse
import mobi.renlenor.rankhistorygraph.api.MultipleTermGraphData
import mobi.renlenor.rankhistorygraph.gateway.RankHistoryGraphGateway

class RankHistoryGraphInteractor(val rankHistoryGraphGateway: RankHistoryGraphGateway) {


    /**
     * This overload has no url or term id. It yields converted RankHistoryItem values, or an empty
     * list when no token is stored.
     */
    fun getRankHistory(from: String?, to: String?): Single<List<RankHistoryItem>> =
            rankHistoryGraphGateway.getRankHistory(from, to)

    /**
     * Yields the raw History entries for one url and term.
     */
    fun getRankHistory(urlId: String?, termId: String?, from: String?, to: String?): Single<List<History>> =
            rankHistoryGraphGateway.getRankHistory(urlId, termId, from, to)

    fun getTerms(urlId: String?, termId: String?, from: String?, to: String?): Single<RankHistoryResponse> =
            rankHistoryGraphGateway.getTerms(urlId, termId, from, to)


    fun getMultipleTerms(urlId: String?, from: String?, to: String?): Single<MultipleTermGraphData> =
            rankHistoryGraphGateway.getMultipleTerms(urlId, from, to)


}
