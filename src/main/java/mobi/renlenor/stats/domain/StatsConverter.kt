/*
 * Builds the domain Stats from a remote StatsResponse by copying strings from its data.stats
 * object, field by field, with no parsing or checks.
 */
package mobi.renlenor.stats.domain

import mobi.renlenor.stats.api.StatsResponse

class StatsConverter {
    /**
     * All arguments are positional Strings, so TopPerDay takes top1 through top101 and
     * KeywordsChanges takes up, down, eq in declared order; swapping two lines still compiles but
     * mislabels values.
     */
    fun fromRemote(statsResponse: StatsResponse): Stats {
        // The five groups follow the Stats constructor order: today, yesterday, then yesterday,
        // week and month changes.
        return Stats(
            TopPerDay(
                statsResponse.data.stats.top1,
                statsResponse.data.stats.top3,
                statsResponse.data.stats.top10,
                statsResponse.data.stats.top20,
                statsResponse.data.stats.top100,
                statsResponse.data.stats.top101
            ),
            TopPerDay(
                statsResponse.data.stats.top1Yesterday,
                statsResponse.data.stats.top3Yesterday,
                statsResponse.data.stats.top10Yesterday,
                statsResponse.data.stats.top20Yesterday,
                statsResponse.data.stats.top100Yesterday,
                statsResponse.data.stats.top101Yesterday
            ),
            KeywordsChanges(
                statsResponse.data.stats.yesterdayUp,
                statsResponse.data.stats.yesterdayDown,
                statsResponse.data.stats.yesterdayEq
            ),
            KeywordsChanges(
                statsResponse.data.stats.weekUp,
                statsResponse.data.stats.weekDown,
                statsResponse.data.stats.weekEq
            ),
            KeywordsChanges(
                statsResponse.data.stats.monthUp,
                statsResponse.data.stats.monthDown,
                statsResponse.data.stats.monthEq
            )
        )
    }
}
