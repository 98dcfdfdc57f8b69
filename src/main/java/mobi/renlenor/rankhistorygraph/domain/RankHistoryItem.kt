/*
 * One history point: a rank on a date, read as yyyy-MM-dd for charting.
 */
package mobi.renlenor.rankhistorygraph.domain

data class RankHistoryItem(
        val date: String,
        val rank: Int
)
