/*
 * Retrofit endpoint that posts login credentials as a form and emits the parsed response once.
 */
package mobi.renlenor.login.api

import io.reactivex.Single
import mobi.renlenor.app.api.ApiConstants
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApi {

    /**
     * Callers usually pass only email and password, and cmd and MS take their defaults.
     */
    @FormUrlEncoded
    @POST("/api/")
    fun login(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("cmd") command: String = "myrank.login",
        @Field("MS") ms: String = ApiConstants.MS
    ) : Single<LoginResponse>
}
