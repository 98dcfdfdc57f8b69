package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.domain.RankHistoryGraphInteractor

import org.kodein.di.TypeReference

class RankHistoryInjectionModuleModuleSpecialInlinedBindClosure1x5 : TypeReference<RankHistoryGraphInteractor>()
