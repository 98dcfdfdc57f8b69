/*
 * Turns a RankHistoryGraphResponse into a list of RankHistoryItem, copying each history entry's
 * date and rank in order.
 */
package mobi.renlenor.rankhistorygraph.domain

import mobi.renlenor.rankhistorygraph.api.RankHistoryGraphResponse

class RankHistoryGraphConverter {
    fun fromRemote(rankHistoryGraphResponse: RankHistoryGraphResponse) =
            rankHistoryGraphResponse.data.history.map { fromRemote(it) }
    private fun fromRemote(rankItem:RankHistoryGraphResponse.Term.History)=
        RankHistoryItem(rankItem.date,rankItem.rank)

}
