/*
 * Adds an "Authorization: Bearer" header to each outgoing OkHttp request using the repository's
 * current access token. When the repository returns no token, the request is sent unchanged.
 */
package mobi.renlenor.authentication

import java.io.IOException
import mobi.renlenor.authentication.repository.TokenRepository
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val tokenRepository: TokenRepository) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        tokenRepository.getAccessToken()?.let { accessToken ->
            request = request.newBuilder()
                .addHeader("Authorization", "Bearer $accessToken")
                .build()
        }

        return chain.proceed(request)
    }
}
