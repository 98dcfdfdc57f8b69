/*
 * Exposes the login state by passing the interactor's Single through unchanged. The splash
 * fragment subscribes to it on each resume.
 */
package mobi.renlenor.splash.ui

import androidx.lifecycle.ViewModel
import io.reactivex.Single
import mobi.renlenor.login.domain.LoginInteractor

class SplashViewModel(private val loginInteractor: LoginInteractor) : ViewModel() {
    fun isLoggedIn(): Single<Boolean> = loginInteractor.isLogged()
}
