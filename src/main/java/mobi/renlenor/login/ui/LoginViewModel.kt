/*
 * Validates an email address against the platform email pattern and, only when it matches,
 * delegates login to LoginInteractor. Each validation result is also published to observers of
 * isEmailValid, and nothing runs until the returned Completable is subscribed.
 */
package mobi.renlenor.login.ui

import android.util.Patterns
import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import javax.security.auth.login.LoginException
import mobi.renlenor.login.domain.LoginInteractor

class LoginViewModel(private val loginInteractor: LoginInteractor) : ViewModel() {

    /**
     * Replays the most recent validation result to new subscribers; it holds no value until a
     * login call is first subscribed.
     */
    private val isEmailValid: BehaviorProcessor<Boolean> = BehaviorProcessor.create()

    fun isEmailValid() = isEmailValid

    fun login(email: String, password: String): Completable =
        validateEmail(email)
            .filter { it }
            .flatMapCompletable { loginInteractor.login(email, password) }

    private fun validateEmail(email: String) =
        Single.fromCallable {
            val isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
            isEmailValid().onNext(isValid)
            // An invalid address ends the chain with this error after false has been published, so
            // the interactor is not called.
            if (!isValid) throw LoginException("Could not login")
            isValid
        }
}
