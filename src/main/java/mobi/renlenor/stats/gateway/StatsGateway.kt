/*
 * Fetches stats for the given url ids from the remote API, sending the stored access token, and
 * converts the remote response into the domain Stats type.
 */
package mobi.renlenor.stats.gateway

import io.reactivex.Single
import mobi.renlenor.authentication.repository.TokenRepository
import mobi.renlenor.stats.api.StatsApi
import mobi.renlenor.stats.domain.Stats
import mobi.renlenor.stats.domain.StatsConverter

class StatsGateway(
        private val statsApi: StatsApi,
        private val tokenRepository: TokenRepository,
        private val statsConverter: StatsConverter
) {

    fun getStats(urlIds: String): Single<Stats> {
        // The token is read once, when getStats is called, not when the returned Single is later
        // subscribed.
        return statsApi
                .getStats(tokenRepository.getAccessToken().orEmpty(), urlIds)
                .map { statsConverter.fromRemote(it) }
    }

}
