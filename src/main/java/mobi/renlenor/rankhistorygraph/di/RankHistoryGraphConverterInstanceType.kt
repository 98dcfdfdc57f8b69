/*
 * Captures the converter's full type so the container can key its binding by it.
 */
package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.domain.RankHistoryGraphConverter

import org.kodein.di.TypeReference

class RankHistoryGraphConverterInstanceType : TypeReference<RankHistoryGraphConverter>()
