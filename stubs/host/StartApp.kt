// Stand-in for a device's launcher: `mvn -q test -Dtest=StartApp` starts the stand-in API server and the app,
// waits until the first screen settles, saves target/start.png and prints which screen it reached.
package mobi.renlenor.stubs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Host.launch()
        Host.waitUntil { Host.destination(activity) != mobi.renlenor.R.id.splashFragment }
        Host.settle()
        val screen = Host.destination(activity)?.let { activity.resources.getResourceEntryName(it) }
        println("Reached $screen against ${Host.server.baseUrl}; screenshot ${Host.screenshot(activity, "start").absolutePath}")
    }
}
