/*
 * Declares the Retrofit calls for the about data. A GET returns a Single of AboutResponse, and a
 * form-encoded POST returns a Completable that carries no body. Both calls send the session id and
 * the shared MS constant.
 */
package mobi.renlenor.about.api

import io.reactivex.Completable
import io.reactivex.Single
import mobi.renlenor.app.api.ApiConstants
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AboutApi {
    @GET("api/")
    fun getAbout(
            @Query("MSID") sessionId: String,
            @Query("cmd") command: String = "myrank.get",
            @Query("MS") ms: String = ApiConstants.MS
    ): Single<AboutResponse>

    /**
     * The leading slash resolves against the host root of the base URL, while "api/" above
     * resolves relative to the base path.
     */
    @POST("/api/")
    @FormUrlEncoded
    fun sendMessage(
            @Field("deptid") id: String = "2",
            @Field("cmd") command: String = "myrank.contact",
            @Field("MS") ms: String = ApiConstants.MS,
            @Field("MSID") msid: String,
            @Field("subject") subject: String,
            @Field("message") message: String
    ): Completable
}
