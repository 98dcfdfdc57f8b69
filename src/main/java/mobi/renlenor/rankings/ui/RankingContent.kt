/*
 * Holds one ranking row's values, all as strings, as a row type the ranking adapter shows and
 * passes to click listeners.
 */
package mobi.renlenor.rankings.ui

data class RankingContent(
    val name: String,
    val termCombination: String,
    val rank: String,
    val yesterdayRank: String,
    val weekAgoRank: String,
    val monthAgoRank: String,
    val index: String,
    val urlIndex: String,
    val engine: String,
    val url: String,
    val createdAtDate: String
) : RankingViewType()
