/*
 * Retrofit interface that posts a form-encoded myrank.get command to /api/ and emits one parsed
 * UrlsResponse.
 */
package mobi.renlenor.urls.api

import io.reactivex.Single
import mobi.renlenor.app.api.ApiConstants
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UrlsApi {

    @FormUrlEncoded
    @POST("/api/")
    fun getUrls(
        @Field("MSID") sessionId: String,
        @Field("per_page") itemsPerPage: String = "10000",
        @Field("cmd") command: String = "myrank.get",
        @Field("MS") ms: String = ApiConstants.MS
    ): Single<UrlsResponse>
}
