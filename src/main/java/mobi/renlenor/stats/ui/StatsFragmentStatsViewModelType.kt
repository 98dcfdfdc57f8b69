/*
 * Generic type token that lets Kodein look up the StatsViewModel binding.
 */
package mobi.renlenor.stats.ui

import org.kodein.di.TypeReference

class StatsFragmentStatsViewModelType : TypeReference<StatsViewModel>()
