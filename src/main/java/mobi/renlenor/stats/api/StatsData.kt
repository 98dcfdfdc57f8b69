/*
 * Middle layer of the stats reply: holds the single stats item under StatsResponse.data.
 */
package mobi.renlenor.stats.api

data class StatsData(
    val stats: StatsResponseItem
)
