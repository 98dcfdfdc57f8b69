/*
 * Checks the login flow under Robolectric. Good credentials lead to the home screen with a stored
 * access token. An empty e-mail, a malformed one or refused credentials keep the login screen,
 * leave no token and show a matching toast. The refused cases share one helper that launches,
 * types, waits and checks the screen and token, so each of those tests only adds its toast checks.
 * A last test drives TokenRepository directly.
 */
package mobi.renlenor

import mobi.renlenor.app.App
import mobi.renlenor.authentication.repository.TokenRepository
import mobi.renlenor.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app: App get() = RuntimeEnvironment.getApplication() as App
    /**
     * A getter rather than a stored value, so each access resolves the repository from the Kodein
     * container of the application Robolectric runs for the current test.
     */
    private val tokenRepository: TokenRepository get() = app.kodein.direct.instance()

    private fun loginIsRefused(email: String, password: String) {
        val activity = Host.launch()
        activity.typeCredentials(email, password)
        // Idles the main looper in short steps for two seconds so that a late server answer has
        // time to act; asserting at once could pass before a delayed navigation.
        Host.settle(2_000)
        assertEquals("loginFragment", activity.screen())
        assertNull(tokenRepository.getAccessToken())
    }

    @Test
    fun validCredentialsSaveTheSessionAndOpenHome() {
        val activity = loggedIn()

        assertEquals("homeFragment", activity.screen())
        assertNotNull(tokenRepository.getAccessToken())
        assertTrue(tokenRepository.isLoggedIn().blockingGet())
    }

    @Test
    fun emptyEmailAsksForIt() {
        loginIsRefused("", DEMO_PASSWORD)
        assertTrue(ShadowToast.showedToast(app.getString(R.string.title_type_your_email)))
    }

    @Test
    fun malformedEmailIsNotValid() {
        loginIsRefused("demo-at-renlenor.example", DEMO_PASSWORD)
        assertTrue(ShadowToast.showedToast(app.getString(R.string.error_email_is_not_valid)))
        assertFalse(ShadowToast.showedToast(app.getString(R.string.title_type_your_email)))
    }

    @Test
    fun refusedCredentialsToastLoginFailed() {
        loginIsRefused(DEMO_EMAIL, "wrong-password")
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(app.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tokenRepositoryFollowsTheSavedSession() {
        val loggedIn = tokenRepository.listenToIsLoggedIn().test()

        tokenRepository.saveAccessToken("session-1").blockingAwait()
        assertEquals("session-1", tokenRepository.getAccessToken())
        assertTrue(tokenRepository.isLoggedIn().blockingGet())

        tokenRepository.removeAuthenticationToken().blockingAwait()
        assertNull(tokenRepository.getAccessToken())
        assertFalse(tokenRepository.isLoggedIn().blockingGet())
        // The first false is what the stream gives on subscription, before the save; exactly three
        // values means one emission per change.
        loggedIn.assertValues(false, true, false)
    }
}
