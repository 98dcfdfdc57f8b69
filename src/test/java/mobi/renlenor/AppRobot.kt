/*
 * Test helpers shared by the Robolectric tests: credentials for two stub accounts, a polling wait,
 * lookups of the current navigation destination and of views, a synthetic touch, and a login
 * sequence that ends on a loaded rankings list. All of them go through Host, which owns the
 * launched activity and the stub server.
 */
package mobi.renlenor

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mobi.renlenor.app.ui.MainActivity
import mobi.renlenor.stubs.Host
import org.junit.Assert.assertTrue

const val DEMO_EMAIL = "demo@renlenor.example"
const val DEMO_PASSWORD = "rank-demo-1"
const val QUIET_EMAIL = "quiet@renlenor.example"
const val QUIET_PASSWORD = "rank-quiet-2"

/**
 * Fails the test if the condition is still false when the timeout ends, 15 seconds by default;
 * Host.waitUntil does the polling.
 */
fun waitFor(timeoutMillis: Long = 15_000, condition: () -> Boolean) = assertTrue(Host.waitUntil(timeoutMillis, condition))

/**
 * Gives the resource entry name of the current destination id, such as homeFragment, or null when
 * there is none.
 */
fun MainActivity.screen(): String? = Host.destination(this)?.let { resources.getResourceEntryName(it) }

fun MainActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/**
 * performClick runs the view's click listener synchronously.
 */
fun MainActivity.tap(id: Int) = findViewById<View>(id).performClick()

val MainActivity.rankingRows: RecyclerView get() = findViewById(R.id.rankingRecyclerView)

// A finger put down at (x, fromY) and lifted at (x, toY)
fun View.touch(x: Float, fromY: Float, toY: Float = fromY) =
    listOf(MotionEvent.ACTION_DOWN to fromY, MotionEvent.ACTION_UP to toY).forEach { (action, y) ->
        dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))
    }

fun MainActivity.typeCredentials(email: String, password: String) {
    // The wait is needed because the activity may still be starting when this is called.
    waitFor { findViewById<View>(R.id.emailEditText) != null }
    findViewById<EditText>(R.id.emailEditText).setText(email)
    findViewById<EditText>(R.id.passwordEditText).setText(password)
    tap(R.id.loginButton)
}

// Starts the app, logs in through the login screen and waits for the first rankings page
fun loggedIn(email: String = DEMO_EMAIL, password: String = DEMO_PASSWORD): MainActivity {
    Host.launch().typeCredentials(email, password)
    // More than one row is required, so the first rankings page has really arrived and the list is
    // not just empty. The 500 ms settle then lets layout finish before tests reach for view
    // holders.
    waitFor { Host.activity.screen() == "homeFragment" && (Host.activity.rankingRows.adapter?.itemCount ?: 0) > 1 }
    Host.settle(500)
    return Host.activity
}
