/*
 * Retrofit declaration of a form-encoded POST to /api/ that fetches stats for the given URL ids.
 * The command, stats flag and MS fields default, so Kotlin callers pass only the session id and
 * ids.
 */
package mobi.renlenor.stats.api

import io.reactivex.Single
import mobi.renlenor.app.api.ApiConstants
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface StatsApi {

    @FormUrlEncoded
    @POST("/api/")
    fun getStats(
        @Field("MSID") sessionId: String,
        @Field("url_ids") urlIds: String,
        @Field("cmd") command: String = "urls.get.v2",
        @Field("get_stats") getStats: String = "1",
        @Field("MS") ms: String = ApiConstants.MS
    ): Single<StatsResponse>
}
