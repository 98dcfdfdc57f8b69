package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.view.MainGraphHistoryViewModel

import org.kodein.di.TypeReference

class RankHistoryInjectionModuleModuleSpecialInlinedFactoryClosure1x2 : TypeReference<MainGraphHistoryViewModel>()
