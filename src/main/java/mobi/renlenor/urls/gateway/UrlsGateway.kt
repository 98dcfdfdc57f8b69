/*
 * Fetches the URL list with the stored access token and turns the response into UrlItems through
 * UrlsConverter.
 */
package mobi.renlenor.urls.gateway

import io.reactivex.Single
import mobi.renlenor.authentication.repository.TokenRepository
import mobi.renlenor.urls.api.UrlsApi
import mobi.renlenor.urls.domain.UrlItem
import mobi.renlenor.urls.domain.UrlsConverter

class UrlsGateway(
        private val urlsApi: UrlsApi,
        private val tokenRepository: TokenRepository,
        private val urlsConverter: UrlsConverter
) {

    fun getUrls(): Single<List<UrlItem>> {
        // The token is read when getUrls is called, not when the Single is subscribed, and a
        // missing token is sent as an empty string.
        return urlsApi
                .getUrls(tokenRepository.getAccessToken().orEmpty())
                .map { urlsConverter.fromRemote(it) }
    }

}
