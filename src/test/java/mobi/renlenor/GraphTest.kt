package mobi.renlenor

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import mobi.renlenor.app.ui.MainActivity
import mobi.renlenor.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GraphTest {
    private fun MainActivity.graphPage(index: Int): View {
        val pager = supportFragmentManager.findFragmentById(R.id.hostFragment)!!.childFragmentManager.primaryNavigationFragment!!
        return pager.childFragmentManager.findFragmentByTag("f$index")!!.requireView()
    }

    private fun MainActivity.chart(page: Int = 0) = graphPage(page).findViewById<LineChart>(R.id.lineChart)

    private fun MainActivity.openGraphOfRow(position: Int) {
        rankingRows.scrollToPosition(position)
        Host.settle(200)
        rankingRows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.graphIconImageView).performClick()
        waitFor { screen() == "mainGraphicsHistoryFragment" && chart().data != null }
    }

    @Test
    fun aKeywordsGraphHasATabPerPeriodItsKeywordListAndMarker() {
        val activity = loggedIn()
        activity.openGraphOfRow(2)

        val tabs = activity.findViewById<TabLayout>(R.id.tabRankGraph)
        assertEquals(listOf(R.string.one_week, R.string.one_month, R.string.three_month, R.string.six_month, R.string.past_year, R.string.full_history).map { activity.getString(it) },
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tabTextView).text.toString() })
        val today = LocalDate.now()
        val weekRanks = activity.chart().data!!.getDataSetByIndex(0).entries
        assertEquals(8, weekRanks.size)
        assertEquals(2f, weekRanks.last().y)
        assertEquals("rare books (google.com en-GB)", activity.text(R.id.tvKeywords))
        assertEquals("2", activity.text(R.id.currentRankTextView))

        tabs.getTabAt(1)!!.select()
        waitFor { activity.chart(1).data != null }
        assertEquals(ChronoUnit.DAYS.between(today.minusMonths(1), today).toInt() + 1, activity.chart(1).data!!.getDataSetByIndex(0).entryCount)

        val chart = activity.chart()
        chart.touch(chart.width - 1f, 0f)
        val marker = chart.marker as View
        assertEquals(today.toString(), marker.findViewById<TextView>(R.id.content1TextView).text.toString())
        assertEquals("rare books (google.com en-GB): #2.0", marker.findViewById<TextView>(R.id.content2TextView).text.toString())

        val page = activity.graphPage(0)
        page.findViewById<View>(R.id.showKeywordsLayout).performClick()
        val keywords = page.findViewById<RecyclerView>(R.id.keyWordRecyclerView)
        assertEquals(View.VISIBLE, keywords.visibility)
        assertEquals(activity.getString(R.string.switch_hide_keywords), page.findViewById<TextView>(R.id.showKeywordsTextView).text.toString())
        Host.settle(300)
        keywords.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertFalse(activity.chart().data!!.getDataSetByIndex(0).isVisible)

    }

    @Test
    fun ranksOutsideTheTopHundredAreDrawnAt101AndBadgedAs101Plus() {
        val activity = loggedIn()
        activity.openGraphOfRow(6)

        assertEquals(activity.getString(R.string.rank_101_plus), activity.text(R.id.currentRankTextView))
        assertEquals(listOf(101f, 90f, 101f), activity.chart().data!!.getDataSetByIndex(0).entries.map { it.y }.reversed().take(3))
    }

    @Test
    fun aSitesGraphHasALinePerKeywordAndItsSpinnerSwitchesSites() {
        val activity = loggedIn()
        activity.tap(R.id.graphicMenuItem)
        waitFor { activity.screen() == "mainGraphicsHistoryFragment" && activity.chart().data?.dataSets?.size == 12 }
        assertEquals(activity.getString(R.string.all), activity.text(R.id.tvKeywords))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cardView).visibility)

        activity.findViewById<AppCompatSpinner>(R.id.urlsSpinner).setSelection(1)
        waitFor { activity.chart().data?.dataSets?.size == 3 }
        assertEquals(listOf("running shoes_0", "trail shoes_1", "shoe store_2"), activity.chart().data!!.dataSets.map { it.label })
    }
}
