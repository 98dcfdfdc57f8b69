/*
 * Type token the RankingHistoryViewModel binding uses to fetch the interactor.
 */
package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.domain.RankHistoryGraphInteractor

import org.kodein.di.TypeReference

class RankHistoryGraphInteractorInstanceType : TypeReference<RankHistoryGraphInteractor>()
