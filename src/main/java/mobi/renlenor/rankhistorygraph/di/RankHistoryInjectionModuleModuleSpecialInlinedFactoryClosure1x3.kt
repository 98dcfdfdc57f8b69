package mobi.renlenor.rankhistorygraph.di

import android.os.Bundle

import org.kodein.di.TypeReference

class RankHistoryInjectionModuleModuleSpecialInlinedFactoryClosure1x3 : TypeReference<Bundle>()
