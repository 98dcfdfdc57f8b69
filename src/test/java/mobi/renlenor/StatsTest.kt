/*
 * Checks the stats page of the main screen for a chosen site. It covers the rank-bucket counts and
 * their change against yesterday, with colours. It also covers the up, down and equal counts
 * against yesterday, last week and last month. Finally it checks the pie chart, which hides for an
 * account whose buckets sum to zero.
 */
package mobi.renlenor

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.PieChart
import mobi.renlenor.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatsTest {
    private fun MainActivity.texts(vararg ids: Int) = ids.map { text(it) }

    private fun MainActivity.openStats(): MainActivity = apply {
        tap(R.id.statsMenu)
        // Stats arrive asynchronously, so an empty top-1 value means they are not shown yet.
        waitFor { text(R.id.top1ValueTextView).isNotEmpty() }
    }

    @Test
    fun todaysBucketsTheirDifferenceAndTheChangesOfTheChosenSite() {
        val activity = loggedIn().openStats()
        activity.findViewById<AppCompatSpinner>(R.id.statsUrlsSpinner).setSelection(1)
        // Selecting a site reloads asynchronously, so the test waits for a value the second site
        // shows before reading the rest.
        waitFor { activity.text(R.id.top3DiffTextView) == "+1" }

        assertEquals(listOf("0", "1", "0", "1", "0", "1"), activity.texts(R.id.top1ValueTextView, R.id.top3ValueTextView, R.id.top10ValueTextView,
            R.id.top20ValueTextView, R.id.top100ValueTextView, R.id.top101PlusValueTextView))
        val diffs = listOf(R.id.top1DiffTextView, R.id.top3DiffTextView, R.id.top10DiffTextView, R.id.top20DiffTextView, R.id.top100DiffTextView, R.id.top101PlusDiffTextView)
        // A zero change shows as -, and a gain shows with a plus sign. Top 10 now at 0 with -2
        // means it held 2 the day before.
        assertEquals(listOf("-", "+1", "-2", "+1", "-", "-"), activity.texts(*diffs.toIntArray()))
        val colour = { id: Int -> ContextCompat.getColor(activity, id) }
        assertEquals(listOf(R.color.txt_eq_color, R.color.txt_up_color, R.color.txt_down_color).map(colour),
            diffs.take(3).map { activity.findViewById<TextView>(it).currentTextColor })

        // Each up, down and equal triple sums to 3, the same total as the six bucket counts.
        assertEquals(listOf("1", "1", "1"), activity.texts(R.id.yesterdayUpValueTextView, R.id.yesterdayDownValueTextView, R.id.yesterdayEqValueTextView))
        assertEquals(listOf("1", "2", "0"), activity.texts(R.id.lastWeekUpValueTextView, R.id.lastWeekDownValueTextView, R.id.lastWeekEqValueTextView))
        assertEquals(listOf("2", "1", "0"), activity.texts(R.id.lastMonthUpValueTextView, R.id.lastMonthDownValueTextView, R.id.lastMonthEqValueTextView))

        val pieChart = activity.findViewById<PieChart>(R.id.pieChart)
        assertEquals(View.VISIBLE, pieChart.visibility)
        // Five slices matching the first five bucket counts; the 101+ count is not a slice.
        assertEquals(listOf(0f, 1f, 0f, 1f, 0f), pieChart.data.dataSet.entries.map { it.y })
    }

    @Test
    fun pieChartHidesWhenTheBucketsSumToZero() {
        val activity = loggedIn(QUIET_EMAIL, QUIET_PASSWORD).openStats()

        assertEquals("0", activity.text(R.id.top1ValueTextView))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pieChart).visibility)
    }
}
