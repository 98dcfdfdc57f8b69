/*
 * Reads the stored access token on each call and passes it to AboutApi, using an empty string when
 * no token is stored, so requests still go out without one.
 */
package mobi.renlenor.about.gateway

import io.reactivex.Completable
import io.reactivex.Single
import mobi.renlenor.about.api.AboutApi
import mobi.renlenor.about.domain.AboutConverter
import mobi.renlenor.about.domain.AboutData
import mobi.renlenor.authentication.repository.TokenRepository

class AboutGateway(private val aboutApi: AboutApi,
                   private val tokenRepository: TokenRepository,
                   private val aboutConverter: AboutConverter) {

    /**
     * The remote response is turned into AboutData by aboutConverter when the Single emits.
     */
    fun getAboutData(): Single<AboutData> {
        val accessToken = tokenRepository.getAccessToken()
        return aboutApi.getAbout(accessToken ?: "")
                .map { aboutConverter.fromRemote(it) }
    }

    /**
     * The token is sent as msid, and the returned Completable is the API call's own, unchanged.
     */
    fun sendMessage(message: String, subject: String, mail: String): Completable {
        val accessToken = tokenRepository.getAccessToken()
        // The leading parameters keep their defaults; the sender's mail is appended to the subject
        return aboutApi.sendMessage(msid = accessToken ?: "",
                subject = "$subject - $mail", message = message)
    }

}
