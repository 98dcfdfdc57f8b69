/*
 * Holds one day's six top-position values, each kept as a string.
 */
package mobi.renlenor.stats.domain

data class TopPerDay(
        val top1: String,
        val top3: String,
        val top10: String,
        val top20: String,
        val top100: String,
        val top101: String
)
