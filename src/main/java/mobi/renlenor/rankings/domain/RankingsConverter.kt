/*
 * Maps each term in a rankings response's data to a domain UrlTerm, keeping the list order.
 */
package mobi.renlenor.rankings.domain

import mobi.renlenor.rankings.api.RankingsResponse
import mobi.renlenor.rankings.api.UrlTermResponseItem

class RankingsConverter {

    fun fromRemote(rankingsResponse: RankingsResponse) = rankingsResponse.data.terms.map {
        fromRemote(it)
    }

    /**
     * Arguments are positional, so they must follow UrlTerm's constructor order.
     */
    private fun fromRemote(term: UrlTermResponseItem) = with(term) {
        UrlTerm(name, termCombination, rank, yesterdaysRank,
                weekAgoRank, monthAgoRank, index, urlIndex, engine, url, createdAtDate)
    }
}
