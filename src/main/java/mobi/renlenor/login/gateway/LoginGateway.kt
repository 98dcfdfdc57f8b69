/*
 * Calls the login API and reduces the response to its session id, which callers store as the
 * access token.
 */
package mobi.renlenor.login.gateway

import io.reactivex.Single
import mobi.renlenor.login.api.LoginApi

class LoginGateway(private val loginApi: LoginApi) {

    fun login(email: String, password: String): Single<String> {
        return loginApi.login(email, password)
            .map {
                it.sessionData.sessionid
            }
    }
}
