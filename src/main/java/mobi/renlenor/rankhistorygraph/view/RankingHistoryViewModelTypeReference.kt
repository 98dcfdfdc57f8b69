/*
 * Type token letting Kodein look up RankingHistoryViewModel bindings by full type.
 */
package mobi.renlenor.rankhistorygraph.view

import org.kodein.di.TypeReference

class RankingHistoryViewModelTypeReference : TypeReference<RankingHistoryViewModel>()
