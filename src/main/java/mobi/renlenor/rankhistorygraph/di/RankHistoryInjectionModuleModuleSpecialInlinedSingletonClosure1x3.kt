package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.domain.RankHistoryGraphInteractor

import org.kodein.di.TypeReference

class RankHistoryInjectionModuleModuleSpecialInlinedSingletonClosure1x3 : TypeReference<RankHistoryGraphInteractor>()
