/*
 * Retrofit declaration of one GET request to "api/" that returns a single RankingsResponse. The
 * session id, page and URL ids are required. Sorting, command and MS parameters default to the
 * constants below or to ApiConstants.
 */
package mobi.renlenor.rankings.api

import io.reactivex.Single
import mobi.renlenor.app.api.ApiConstants
import retrofit2.http.GET
import retrofit2.http.Query

interface RankingsApi {
    @GET("api/")
    fun getRankings(
            @Query("MSID") sessionId: String,
            @Query("page") pageNumber: Int,
            @Query("url_ids") urlIds: String,
            @Query("url_order_by_field") sortUrlsByField: String = TIME_ADDED_SORT_FIELD,
            @Query("url_order_by_direction") sortingUrlsDirection: String = SORT_ORDER_ASCENDING,
            @Query("term_order_by_direction") sortingTermsDirection: String = SORT_ORDER_ASCENDING,
            @Query("term_order_by_field") sortTermsByField: String = DEFAULT_SORT_FIELD,
            @Query("cmd") command: String = "urls.get.v2",
            @Query("MS") ms: String = ApiConstants.MS
    ) : Single<RankingsResponse>

    /**
     * Plain string values used as the default sorting query parameters.
     */
    companion object {
        val SORT_ORDER_ASCENDING = "ASC"
        val DEFAULT_SORT_FIELD = "Default"
        val TIME_ADDED_SORT_FIELD = "Time Added(Default)"
    }
}
