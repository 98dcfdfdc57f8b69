/*
 * Type token for looking up RankingHistoryViewModel instances in Kodein.
 */
package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.view.RankingHistoryViewModel

import org.kodein.di.TypeReference

class RankingHistoryViewModelInstanceType : TypeReference<RankingHistoryViewModel>()
