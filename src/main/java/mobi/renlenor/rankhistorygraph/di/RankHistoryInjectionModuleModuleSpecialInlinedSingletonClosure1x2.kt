package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.gateway.RankHistoryGraphGateway

import org.kodein.di.TypeReference

class RankHistoryInjectionModuleModuleSpecialInlinedSingletonClosure1x2 : TypeReference<RankHistoryGraphGateway>()
