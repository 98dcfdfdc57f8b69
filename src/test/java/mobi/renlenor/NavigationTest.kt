/*
 * Checks what one tap on the stats tab of a logged-in main screen does: the pager moves to page 1,
 * and the three tab icons swap so that only stats is active. It also checks that the soft keyboard
 * and the loader go away and that the indicator moves under the middle tab. The keyboard and
 * loader are put up first, and the loader's visibility is awaited, so the tap itself must take
 * them down.
 */
package mobi.renlenor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import mobi.renlenor.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NavigationTest {
    @Test
    fun aTabTapChangesThePageIconsAndIndicatorAndHidesKeyboardAndLoader() {
        val activity = loggedIn()
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(activity.rankingRows, 0)
        activity.showLoading()
        waitFor { activity.findViewById<View>(R.id.renleNorLoader).visibility == View.VISIBLE }

        activity.tap(R.id.statsMenu)
        Host.settle(800)

        assertEquals(1, activity.findViewById<ViewPager2>(R.id.fragmentViewPager).currentItem)
        val menu = activity.findViewById<BottomNavigationView>(R.id.mainBottomNavView).menu
        assertEquals(listOf(R.drawable.ic_rankings_inactive, R.drawable.ic_stats_active, R.drawable.ic_about_inactive),
            (0 until menu.size()).map { shadowOf(menu.getItem(it).icon).createdFromResId })
        assertFalse(shadowOf(inputMethodManager).isSoftInputVisible)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.renleNorLoader).visibility)

        val indicator = activity.findViewById<View>(R.id.mainBottomNavViewIndicator)
        val bitmap = Bitmap.createBitmap(indicator.width, indicator.height, Bitmap.Config.ARGB_8888)
        indicator.draw(Canvas(bitmap))
        val primary = ContextCompat.getColor(activity, R.color.color_primary)
        // Samples the middle of each third of the indicator. At a width of 600 the x values are
        // 100, 300 and 500. Only the middle third must be the primary colour; the other two must
        // be transparent (0).
        assertEquals(listOf(0, primary, 0), listOf(1, 3, 5).map { bitmap.getPixel(indicator.width * it / 6, indicator.height / 2) })
    }
}
