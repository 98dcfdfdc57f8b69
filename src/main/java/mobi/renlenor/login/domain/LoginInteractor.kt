/*
 * Login use case that sends credentials through the gateway, saves the returned token, and passes
 * the login-state queries straight to the token repository.
 */
package mobi.renlenor.login.domain

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import mobi.renlenor.authentication.repository.TokenRepository
import mobi.renlenor.login.gateway.LoginGateway

class LoginInteractor(
    private val loginGateway: LoginGateway,
    private val tokenRepository: TokenRepository
) {

    fun listenToIsLoggedIn(): Flowable<Boolean> {
        return tokenRepository.listenToIsLoggedIn()
    }

    fun isLogged(): Single<Boolean> {
        return tokenRepository.isLoggedIn()
    }

    fun login(email: String, password: String): Completable {
        return loginGateway.login(email, password)
            .flatMapCompletable {
                // The Completable finishes only after the token is saved, and a gateway error
                // skips the save.
                tokenRepository.saveAccessToken(it)
            }
    }
}
