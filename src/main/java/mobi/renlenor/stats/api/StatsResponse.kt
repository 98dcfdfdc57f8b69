/*
 * Top-level body parsed from the stats call; its data field holds StatsData.
 */
package mobi.renlenor.stats.api

data class StatsResponse(
    val data: StatsData
)
