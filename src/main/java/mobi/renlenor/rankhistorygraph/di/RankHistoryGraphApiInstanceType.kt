/*
 * Type token under which the RankHistoryGraphApi is requested.
 */
package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.api.RankHistoryGraphApi

import org.kodein.di.TypeReference

class RankHistoryGraphApiInstanceType : TypeReference<RankHistoryGraphApi>()
