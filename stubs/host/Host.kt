// Stand-in for the Android device that hosts the app: Robolectric starts it the way Android does
// (manifest, App, MainActivity), pointed by a setting at the stand-in API server on this machine.
package mobi.renlenor.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.navigation.findNavController
import java.io.File
import java.time.Duration
import mobi.renlenor.R
import mobi.renlenor.app.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

object Host {
    val server: StubApiServer by lazy {
        StubApiServer().start().also { System.setProperty("renlenor.api.base.url", it.baseUrl) }
    }

    lateinit var controller: ActivityController<MainActivity>

    /** The running activity; a recreated activity (a language switch) replaces the one launched. */
    val activity: MainActivity
        get() = controller.get()

    fun launch(): MainActivity {
        server
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return activity
    }

    // Lets the main looper's clock follow real time while the app's threads and the server work
    fun waitUntil(timeoutMillis: Long = 15_000, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    fun settle(millis: Long = 1_500) = waitUntil(millis) { false }

    fun destination(activity: MainActivity): Int? = activity.findNavController(R.id.hostFragment).currentDestination?.id

    fun screenshot(activity: MainActivity, name: String): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return File("target", "$name.png").also { file -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }
}
