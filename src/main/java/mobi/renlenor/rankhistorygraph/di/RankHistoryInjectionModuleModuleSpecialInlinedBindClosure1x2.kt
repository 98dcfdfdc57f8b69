package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.view.RankingHistoryViewModel

import org.kodein.di.TypeReference

class RankHistoryInjectionModuleModuleSpecialInlinedBindClosure1x2 : TypeReference<RankingHistoryViewModel>()
