/*
 * Signs the user out by clearing stored state in a fixed sequence, and reports login status from
 * the token repository. In logout, each step starts only after the previous one completes, and an
 * error in any step stops the rest.
 */
package mobi.renlenor.logout.domain

import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single
import mobi.renlenor.authentication.repository.TokenRepository
import mobi.renlenor.rankings.domain.RankingsInteractor
import mobi.renlenor.urls.domain.UrlsInteractor

class LogoutInteractor(
    private val sharedPreferences: SharedPreferences,
    private val tokenRepository: TokenRepository,
    private val urlsInteractor: UrlsInteractor,
    private val rankingsInteractor: RankingsInteractor
) {

    fun logout(): Completable =
        tokenRepository.removeAuthenticationToken()
            .andThen(Completable.fromCallable { sharedPreferences.edit().clear().commit() })
            .andThen(urlsInteractor.cleanUrls())
            .andThen(rankingsInteractor.clearTerms())

    fun isLoggedIn(): Single<Boolean> = tokenRepository.isLoggedIn()
}
