package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.api.RankHistoryGraphApi

import org.kodein.di.TypeReference

class RankHistoryInjectionModuleModuleSpecialInlinedSingletonClosure1x1 : TypeReference<RankHistoryGraphApi>()
