package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.domain.RankHistoryGraphConventer

import org.kodein.di.TypeReference

class RankHistoryInjectionModuleModuleSpecialInlinedSingletonClosure1x4 : TypeReference<RankHistoryGraphConventer>()
