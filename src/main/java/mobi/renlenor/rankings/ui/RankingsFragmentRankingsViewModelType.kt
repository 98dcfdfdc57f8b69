/*
 * Type key under which the rankings view model is looked up in the container.
 */
package mobi.renlenor.rankings.ui

import org.kodein.di.TypeReference

class RankingsFragmentRankingsViewModelType : TypeReference<RankingsViewModel>()
