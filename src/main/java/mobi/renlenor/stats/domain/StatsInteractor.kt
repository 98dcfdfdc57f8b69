/*
 * Hands stats requests straight to the gateway and returns its Single unchanged.
 */
package mobi.renlenor.stats.domain

import io.reactivex.Single
import mobi.renlenor.stats.gateway.StatsGateway

class StatsInteractor(private val statsGateway: StatsGateway) {

    fun getStats(urlIds: String): Single<Stats> {
        return statsGateway.getStats(urlIds)
    }
}
