package mobi.renlenor

import android.widget.ProgressBar
import mobi.renlenor.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashProgressFillsThenLoginShowsWithoutSession() {
        val activity = Host.launch()
        assertEquals("splashFragment", activity.screen())
        val progressBar = activity.findViewById<ProgressBar>(R.id.progressBar)

        waitFor { activity.screen() == "loginFragment" }
        assertEquals(100, progressBar.progress)
        assertNotNull(activity.findViewById(R.id.emailEditText))
    }

    @Test
    fun savedSessionGoesToHome() {
        loggedIn()

        val restarted = Host.launch()
        assertEquals("splashFragment", restarted.screen())
        waitFor { restarted.screen() == "homeFragment" }
    }
}
