/*
 * Groups today's and yesterday's top values with keyword changes over three periods.
 */
package mobi.renlenor.stats.domain

data class Stats(val topToday: TopPerDay,
                 val topYesterday: TopPerDay,
                 val changesYesterday: KeywordsChanges,
                 val changesLastWeek: KeywordsChanges,
                 val changesLastMonth: KeywordsChanges
)
