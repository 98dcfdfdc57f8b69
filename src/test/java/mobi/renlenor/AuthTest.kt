/*
 * Checks that the session stored after login authorises api calls and that any other session id is
 * refused with HTTP 401. It uses the real UrlsApi from the app's container against the stub server
 * and blocks on each call.
 */
package mobi.renlenor

import mobi.renlenor.app.App
import mobi.renlenor.authentication.repository.TokenRepository
import mobi.renlenor.urls.api.UrlsApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    @Test
    fun requestsCarryTheSessionAsBearerTokenAndInMsid() {
        loggedIn()
        val kodein = (RuntimeEnvironment.getApplication() as App).kodein.direct
        // The access token saved at login serves as the session id for the direct calls.
        val sessionId = kodein.instance<TokenRepository>().getAccessToken()!!
        val urlsApi = kodein.instance<UrlsApi>()

        // the server takes a request only when its bearer token and its MSID name the same session
        assertEquals(listOf("11", "12"), urlsApi.getUrls(sessionId).blockingGet().data!!.urls.map { it.id }.sorted())
        // runCatching turns the failed call into a value, so its status code can be checked.
        val refused = runCatching { urlsApi.getUrls("another-session").blockingGet() }.exceptionOrNull()
        assertTrue(refused is HttpException && refused.code() == 401)
    }
}
