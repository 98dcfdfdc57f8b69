/*
 * Drives the About screen end to end under Robolectric against the stub server, after logging in
 * through the real login screen. The tests check which company details each account shows, that
 * the form posts a message and then clears itself, that empty fields are marked instead of sent,
 * and that logging out empties the token and url stores. Two further tests call the converter and
 * the language helper directly. Host.server records each posted message, so the send tests compare
 * its count before and after a tap.
 */
package mobi.renlenor

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import mobi.renlenor.about.api.AboutData
import mobi.renlenor.about.api.AboutResponse
import mobi.renlenor.about.api.ExtraAboutData
import mobi.renlenor.about.api.ExtraSettings
import mobi.renlenor.about.domain.AboutConverter
import mobi.renlenor.app.App
import mobi.renlenor.app.ui.MainActivity
import mobi.renlenor.app.util.LocaleUtil
import mobi.renlenor.authentication.repository.TokenRepository
import mobi.renlenor.stubs.Host
import mobi.renlenor.stubs.StubApiServer
import mobi.renlenor.urls.domain.UrlsInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    /**
     * Opens About from the menu and waits until the company name is filled in, so the assertions
     * that follow see loaded server data.
     */
    private fun MainActivity.openAbout(): MainActivity = apply {
        tap(R.id.aboutMenu)
        waitFor { text(R.id.companyNameTextView).isNotEmpty() }
    }

    private fun MainActivity.visibility(id: Int) = findViewById<View>(id).visibility

    /**
     * Robolectric's shadow of the background drawable remembers the resource it was created from,
     * which lets the test tell the normal border from the red one.
     */
    private fun MainActivity.border(id: Int) = shadowOf(findViewById<View>(id).background).createdFromResId

    @Test
    fun showsTheCompanyContactPhoneFirstAndTheLogo() {
        val activity = loggedIn().openAbout()

        assertEquals("Rank & Reach \"Pro\"", activity.text(R.id.companyNameTextView))
        assertEquals("12 Harbour Street, Springfield", activity.text(R.id.addressTextView))
        assertEquals("+1 555 0199", activity.text(R.id.phoneTextView))
        assertEquals(View.VISIBLE, activity.visibility(R.id.sendButton))
        // The logo loads asynchronously, so the test waits for a drawable rather than asserting at
        // once.
        waitFor { activity.findViewById<ImageView>(R.id.aboutLogoImageView).drawable != null }
        assertEquals("en", LocaleUtil.getLanguage(activity))
    }

    @Test
    fun hiddenOrEmptyDetailsAreHiddenAndTheServersLanguageIsTaken() {
        // The second account's details are flagged hidden and its language is German. The screen
        // therefore both switches locale and hides the address, phone and contact form.
        val activity = loggedIn(QUIET_EMAIL, QUIET_PASSWORD).openAbout()

        assertEquals("de", LocaleUtil.getLanguage(activity))
        // Checking the activity's configuration as well as the stored value shows that the locale
        // change reached the resources.
        assertEquals("de", activity.resources.configuration.locales[0].language)
        listOf(R.id.addressTextView, R.id.phoneTextView, R.id.contactUs, R.id.subjectTextInputEditText, R.id.messageTextTextInputEditText, R.id.sendButton)
            .forEach { assertEquals(View.GONE, activity.visibility(it)) }
    }

    @Test
    fun sendPostsTheSubjectWithTheCompanysEmailAndClearsTheForm() {
        val activity = loggedIn().openAbout()
        // Counting first means messages left over from earlier tests do not affect the check.
        val sent = Host.server.messages.size
        activity.findViewById<EditText>(R.id.subjectTextInputEditText).setText("Rank drop")
        activity.findViewById<EditText>(R.id.messageTextTextInputEditText).setText("Why did trail shoes fall?")
        activity.tap(R.id.sendButton)

        waitFor { Host.server.messages.size == sent + 1 }
        // The subject is posted with a dash and the company's email appended; the account email
        // and the body go in their own fields.
        assertEquals(StubApiServer.Message(DEMO_EMAIL, "2", "Rank drop - support@rankreach.example", "Why did trail shoes fall?"), Host.server.messages.last())
        // The form is cleared only after the post, so the test waits for both fields to become
        // empty.
        waitFor { activity.text(R.id.subjectTextInputEditText).isEmpty() && activity.text(R.id.messageTextTextInputEditText).isEmpty() }
    }

    @Test
    fun anEmptySubjectOrMessageIsMarkedAndNothingIsSent() {
        val activity = loggedIn().openAbout()
        val sent = Host.server.messages.size

        // With the subject left empty, only the subject field gets the red border.
        activity.findViewById<EditText>(R.id.messageTextTextInputEditText).setText("Only a message")
        activity.tap(R.id.sendButton)
        assertEquals(R.drawable.edit_border_red, activity.border(R.id.subjectTextInputEditText))
        assertEquals(R.drawable.edit_border, activity.border(R.id.messageTextTextInputEditText))

        // Lets the work from the first tap settle before the fields are changed again.
        Host.settle(600)
        activity.findViewById<EditText>(R.id.subjectTextInputEditText).setText("Only a subject")
        // A message of a single space is treated as empty, so blank text fails the check just as
        // empty text does.
        activity.findViewById<EditText>(R.id.messageTextTextInputEditText).setText(" ")
        activity.tap(R.id.sendButton)
        assertEquals(R.drawable.edit_border, activity.border(R.id.subjectTextInputEditText))
        assertEquals(R.drawable.edit_border_red, activity.border(R.id.messageTextTextInputEditText))

        Host.settle(1_000)
        // The pause gives any post time to arrive, so an unchanged count shows that neither
        // attempt sent anything.
        assertEquals(sent, Host.server.messages.size)
    }

    @Test
    fun logoutClearsTheSessionAndTheUrlsAndShowsLogin() {
        val activity = loggedIn().openAbout()
        activity.tap(R.id.logoutTextView)

        waitFor { activity.screen() == "loginFragment" }
        // Reads the app's own container directly to inspect the state behind the UI.
        val kodein = (RuntimeEnvironment.getApplication() as App).kodein.direct
        assertNull(kodein.instance<TokenRepository>().getAccessToken())
        assertTrue(kodein.instance<UrlsInteractor>().urls.isEmpty())
    }

    @Test
    fun converterReadsTheFlagsAndUnescapesTheCompanyName() {
        val converter = AboutConverter()
        // Builds a response in which all three hide flags share one value, with the given company
        // name; every other field is fixed.
        val response = { hide: String?, name: String? ->
            AboutResponse(AboutData(name, ExtraAboutData(null, hide, "A", hide, "e@x.example", hide, null), ExtraSettings(null), null))
        }

        // "1" sets every hide flag, and HTML entities in the name are decoded.
        val hidden = converter.fromRemote(response("1", "Smith &amp; Sons &lt;Ltd&gt;"))
        assertEquals("Smith & Sons <Ltd>", hidden.companyName)
        assertTrue(hidden.shouldHidePhoneNumber && hidden.shouldHideAddress && hidden.shouldHideEmail)

        // "0" clears the flags, a null name becomes an empty string, and the four text fields
        // checked below come out empty.
        val shown = converter.fromRemote(response("0", null))
        assertEquals("", shown.companyName)
        assertFalse(shown.shouldHidePhoneNumber || shown.shouldHideAddress || shown.shouldHideEmail)
        assertEquals(listOf("", "", "", ""), listOf(shown.phoneNumber, shown.logoImageId, shown.contactPhone, shown.lang))
        // A missing flag counts as not hidden.
        assertFalse(converter.fromRemote(response(null, null)).shouldHideAddress)
    }

    @Test
    fun languageNamesMapToTheirCodes() {
        // Each name maps to its code: Hebrew gives the legacy code iw, and an unknown name falls
        // back to en.
        assertEquals(listOf("en", "es", "sv", "ar", "da", "fr", "de", "iw", "tr", "ja", "nl", "pt", "it", "en"),
            listOf("english", "spanish", "swedish", "arabic", "danish", "french", "german", "hebrew", "turkish", "japanese", "dutch", "portuguese-pt", "italian", "klingon")
                .map { LocaleUtil.getCodeLang(it) })
        val app = RuntimeEnvironment.getApplication()
        // setLanguage takes a language name, while getLanguage returns the stored code.
        LocaleUtil.setLanguage(app, "french")
        assertEquals("fr", LocaleUtil.getLanguage(app))
    }
}
