/*
 * Fetches one page of rankings for the given URL ids using the stored access token, converting the
 * response into UrlTerm objects.
 */
package mobi.renlenor.rankings.gateway

import io.reactivex.Single
import mobi.renlenor.authentication.repository.TokenRepository
import mobi.renlenor.rankings.api.RankingsApi
import mobi.renlenor.rankings.domain.RankingsConverter
import mobi.renlenor.rankings.domain.UrlTerm

class RankingsGateway(private val rankingsApi: RankingsApi,
                      private val tokenRepository: TokenRepository,
                      private val rankingsConverter: RankingsConverter) {

    /**
     * A missing token is sent as an empty string, and the emitted response is mapped to its list
     * of terms.
     */
    fun getRankings(urlIds: String, pageNumber: Int): Single<List<UrlTerm>> =
            with(rankingsApi.getRankings(tokenRepository.getAccessToken() ?: "", pageNumber, urlIds)) {
                map(rankingsConverter::fromRemote)
            }
}
