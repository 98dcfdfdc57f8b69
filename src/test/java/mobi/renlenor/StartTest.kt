/*
 * Checks the splash screen. Without a session it fills its progress bar to 100 and hands over to
 * login; with a saved session it goes to home. Pausing, resuming or destroying it mid-progress
 * must cause no double navigation, no navigation off the main thread and no uncaught exception.
 */
package mobi.renlenor

import android.os.Looper
import android.widget.ProgressBar
import androidx.navigation.findNavController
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

    @Test
    fun splashNavigatesOnceOnTheMainThreadAndLeavingItEarlyCrashesNothing() {
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions from any thread are collected instead of ending the run. The
        // previous handler comes back in finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Starts the app and waits until the splash's progress has begun
            val splash = { Host.launch().also { activity -> waitFor { activity.findViewById<ProgressBar>(R.id.progressBar).progress > 0 } } }
            val resumedAgain = splash()
            val navigationThreads = mutableListOf<Thread>()
            resumedAgain.findNavController(R.id.hostFragment).addOnDestinationChangedListener { _, _, _ -> navigationThreads += Thread.currentThread() }
            Host.controller.pause().resume()
            splash()
            // The second launch replaced Host.controller, so this destroys the second activity
            // while its splash still runs.
            Host.controller.pause().stop().destroy()
            Host.settle(2_000)

            assertEquals("loginFragment", resumedAgain.screen())
            // NavController calls a new listener at once for the current destination and again for
            // the move to login, so a third entry would mean the pause and resume navigated twice.
            assertEquals(List(2) { Looper.getMainLooper().thread }, navigationThreads)
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
