/*
 * Stores the access token in SharedPreferences and keeps the logged-in state in a
 * BehaviorProcessor, which saving and removing update. The processor starts from whether a token
 * was stored when the repository was built, so listenToIsLoggedIn replays the latest state to each
 * new subscriber. isLoggedIn instead reads the preferences again on each subscription. The
 * Completables do nothing until they are subscribed.
 */
package mobi.renlenor.authentication.repository

import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

/**
 * Keeps the session id returned by the login as the access token.
 */
class TokenRepository(private val sharedPreferences: SharedPreferences) {

    companion object {
        private const val ACCESS_TOKEN_KEY = "ACCESS_TOKEN"
    }

    private val isLoggedIn: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(getAccessToken() != null)

    fun getAccessToken(): String? = sharedPreferences.getString(ACCESS_TOKEN_KEY, null)

    fun saveAccessToken(accessToken: String): Completable = Completable.fromAction {
        // commit writes synchronously, so the token is stored before listeners receive true.
        sharedPreferences.edit().putString(ACCESS_TOKEN_KEY, accessToken).commit()
        isLoggedIn.onNext(true)
    }

    fun removeAuthenticationToken(): Completable = Completable.fromAction {
        sharedPreferences.edit().remove(ACCESS_TOKEN_KEY).commit()
        isLoggedIn.onNext(false)
    }

    fun isLoggedIn(): Single<Boolean> = Single.fromCallable { getAccessToken() != null }

    fun listenToIsLoggedIn(): Flowable<Boolean> = isLoggedIn.hide()
}
