/*
 * Fetches rank history from RankHistoryGraphApi and sends the access token from TokenRepository as
 * the session id. Both getRankHistory overloads check the token first. When it is null they return
 * an empty list and make no network call. getTerms and getMultipleTerms send their request without
 * that check. Every nullable argument passed through toString() is sent as the text "null" when it
 * is null.
 */
package mobi.renlenor.rankhistorygraph.gateway

import io.reactivex.Single
import mobi.renlenor.authentication.repository.TokenRepository
import mobi.renlenor.calendar.api.History
import mobi.renlenor.calendar.api.RankHistoryResponse
import mobi.renlenor.rankhistorygraph.api.MultipleTermGraphData
import mobi.renlenor.rankhistorygraph.api.RankHistoryGraphApi
import mobi.renlenor.rankhistorygraph.domain.RankHistoryGraphConverter
import mobi.renlenor.rankhistorygraph.domain.RankHistoryItem

class RankHistoryGraphGateway(
        val rankHistoryGraphApi: RankHistoryGraphApi,
        val rankHistoryGraphConverter: RankHistoryGraphConverter,
        val tokenRepository: TokenRepository
) {


    fun getRankHistory(from: String?, to: String?): Single<List<RankHistoryItem>> {
        // The token is read again on each call, so a token stored after this gateway was built is
        // used.
        val accessToken = tokenRepository.getAccessToken()
        return if (accessToken != null) {
                // Here from and to are passed through as given, and the converter maps the
                // response to domain items.
                rankHistoryGraphApi.getHistory(
                        sessionId = accessToken,
                        from = from,
                        to = to
                ).map { rankHistoryGraphConverter.fromRemote(it) }
            } else {
                // An empty list rather than an error, so subscribers see a missing token the same
                // way as an empty history.
                Single.just(emptyList())
            }
    }


    fun getRankHistory(urlId: String?, termId: String?, from: String?, to: String?): Single<List<History>> {
        val accessToken = tokenRepository.getAccessToken()
        return if (accessToken != null) {
                rankHistoryGraphApi.getHistory(
                        sessionId = accessToken,
                        from = from.toString(),
                        to = to.toString(), urlId = urlId.toString(), termId = termId.toString()
                ).map { it.data.historyList }
            } else {
                Single.just(emptyList())
            }
    }

    /**
     * With no stored token, the session id sent is the text "null".
     */
    fun getTerms(urlId: String?, termId: String?, from: String?, to: String?): Single<RankHistoryResponse> =
            rankHistoryGraphApi.getHistory(
                    sessionId = tokenRepository.getAccessToken().toString(),
                    from = from.toString(),
                    to = to.toString(), urlId = urlId.toString(), termId = termId.toString()
            )

    fun getMultipleTerms(urlId: String?, from: String?, to: String?): Single<MultipleTermGraphData> =
            rankHistoryGraphApi.getMultipleHistory(
                    sessionId = tokenRepository.getAccessToken().toString(),
                    from = from.toString(),
                    to = to.toString(), urlId = urlId.toString()
            )


}
