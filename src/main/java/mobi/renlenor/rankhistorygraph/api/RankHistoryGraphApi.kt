/*
 * Retrofit interface whose calls all POST form-encoded fields to the same api/ path, with the cmd
 * field choosing the operation and MS defaulting to a shared constant. Each call returns an RxJava
 * Single, so no request is sent until it is subscribed.
 */
package mobi.renlenor.rankhistorygraph.api

import io.reactivex.Single
import mobi.renlenor.app.api.ApiConstants
import mobi.renlenor.calendar.api.RankHistoryResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RankHistoryGraphApi {


    /**
     * Sends the session as session_id. Retrofit leaves out null Field values, so to and from are
     * sent only when given.
     */
    @FormUrlEncoded
    @POST("api/")
    fun getHistory(
        @Field("cmd") cmd: String = "term.get",
        @Field("MS") ms: String = ApiConstants.MS,
        @Field("session_id") sessionId: String,
        @Field("to") to: String? = null,
        @Field("from") from: String? = null
    ): Single<RankHistoryGraphResponse>


    /**
     * Same term.get command but scoped to one URL and term. The session goes under MSID, and the
     * date range is required.
     */
    @FormUrlEncoded
    @POST("api/")
    fun getHistory(
        @Field("cmd") cmd: String = "term.get",
        @Field("MS") ms: String = ApiConstants.MS,
        @Field("url_id") urlId: String,
        @Field("term_id") termId: String,
        @Field("from") from: String,
        @Field("to") to: String,
        @Field("MSID") sessionId: String,
    ): Single<RankHistoryResponse>

    /**
     * Uses the terms.get command to fetch terms for one URL over a date range, mapped into
     * MultipleTermGraphData.
     */
    @FormUrlEncoded
    @POST("api/")
    fun getMultipleHistory(
        @Field("cmd") cmd: String = "terms.get",
        @Field("MS") ms: String = ApiConstants.MS,
        @Field("url_id") urlId: String,
        @Field("from") from: String,
        @Field("to") to: String,
        @Field("MSID") sessionId: String,
    ): Single<MultipleTermGraphData>

}
