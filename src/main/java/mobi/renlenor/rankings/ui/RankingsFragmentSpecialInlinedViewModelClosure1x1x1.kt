package mobi.renlenor.rankings.ui

import org.kodein.di.TypeReference

class RankingsFragmentSpecialInlinedViewModelClosure1x1x1 : TypeReference<RankingsViewModel>()
