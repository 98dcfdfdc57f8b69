/*
 * Exercises the rank history graph screens opened from a rankings row or from the graph menu item.
 * It covers the period tabs, chart points, the touch marker, the keyword list that hides lines,
 * and ranks outside the top hundred. It also covers switching sites through the spinner and
 * leaving the screen without extra observers left behind. Pager pages are found by tags of the
 * form f0, f1, and charts are read through the chart's data sets. The last test builds view models
 * through the container's Bundle factory and calls their refresh methods directly.
 */
package mobi.renlenor

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import mobi.renlenor.app.App
import mobi.renlenor.app.extensions.parseTime
import mobi.renlenor.app.ui.MainActivity
import mobi.renlenor.rankhistorygraph.view.RankingHistoryViewModel
import mobi.renlenor.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.factory
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GraphTest {
    /**
     * Gives the current destination fragment inside the nav host.
     */
    private val MainActivity.screenFragment: Fragment
        get() = supportFragmentManager.findFragmentById(R.id.hostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Looks a page up by the tag f followed by its index, in the screen fragment's child fragment
     * manager.
     */
    private fun MainActivity.graphPage(index: Int): View = screenFragment.childFragmentManager.findFragmentByTag("f$index")!!.requireView()

    /**
     * Counts lifecycle observers; casting to LifecycleRegistry works for both activities and
     * fragments here.
     */
    private val LifecycleOwner.observerCount: Int get() = (lifecycle as LifecycleRegistry).observerCount

    private fun MainActivity.chart(page: Int = 0) = graphPage(page).findViewById<LineChart>(R.id.lineChart)

    private fun MainActivity.openGraphOfRow(position: Int) {
        // Scrolling first makes sure the row is bound, because findViewHolderForAdapterPosition
        // returns only rows that are laid out.
        rankingRows.scrollToPosition(position)
        Host.settle(200)
        rankingRows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.graphIconImageView).performClick()
        // Waits both for the destination and for chart data, so the assertions never read an empty
        // chart.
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
        // The week tab holds 8 points, the seven days before today plus today, and the last point
        // is today's rank of 2.
        assertEquals(8, weekRanks.size)
        assertEquals(2f, weekRanks.last().y)
        assertEquals("rare books (google.com en-GB)", activity.text(R.id.tvKeywords))
        assertEquals("2", activity.text(R.id.currentRankTextView))

        tabs.getTabAt(1)!!.select()
        waitFor { activity.chart(1).data != null }
        // The month tab has one point per day, counting both ends. From the 15th of a 30-day month
        // to the 15th of the next is 30 days apart, which gives 31 points.
        assertEquals(ChronoUnit.DAYS.between(today.minusMonths(1), today).toInt() + 1, activity.chart(1).data!!.getDataSetByIndex(0).entryCount)

        val chart = activity.chart()
        // A tap at the right edge selects the last entry, so the marker shows today's date.
        chart.touch(chart.width - 1f, 0f)
        val marker = chart.marker as View
        assertEquals(today.toString(), marker.findViewById<TextView>(R.id.content1TextView).text.toString())
        // On the week tab, x index 7 is today, formatted as day and short month.
        assertEquals(parseTime(System.currentTimeMillis(), "dd MMM"), chart.xAxis.valueFormatter.getFormattedValue(7f))
        assertEquals("rare books (google.com en-GB): #2", marker.findViewById<TextView>(R.id.content2TextView).text.toString())

        val page = activity.graphPage(0)
        // Opening the keyword list also switches the toggle's text to its hide label.
        page.findViewById<View>(R.id.showKeywordsLayout).performClick()
        val keywords = page.findViewById<RecyclerView>(R.id.keyWordRecyclerView)
        assertEquals(View.VISIBLE, keywords.visibility)
        assertEquals(activity.getString(R.string.switch_hide_keywords), page.findViewById<TextView>(R.id.showKeywordsTextView).text.toString())
        Host.settle(300)
        // Tapping the first keyword hides that keyword's line in the chart.
        keywords.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertFalse(activity.chart().data!!.getDataSetByIndex(0).isVisible)

    }

    @Test
    fun ranksOutsideTheTopHundredAreDrawnAt101AndBadgedAs101Plus() {
        val activity = loggedIn()
        activity.openGraphOfRow(6)

        assertEquals(activity.getString(R.string.rank_101_plus), activity.text(R.id.currentRankTextView))
        // Reversed so that the newest point comes first. The last three points are 101, 90 and
        // 101: a rank beyond the top hundred is drawn at 101, and the current badge shows the
        // 101-plus text.
        assertEquals(listOf(101f, 90f, 101f), activity.chart().data!!.getDataSetByIndex(0).entries.map { it.y }.reversed().take(3))
    }

    @Test
    fun aSitesGraphHasALinePerKeywordAndItsSpinnerSwitchesSites() {
        val activity = loggedIn()
        activity.tap(R.id.graphicMenuItem)
        // The graph menu opens the view of all sites, which draws twelve lines.
        waitFor { activity.screen() == "mainGraphicsHistoryFragment" && activity.chart().data?.dataSets?.size == 12 }
        assertEquals(activity.getString(R.string.all), activity.text(R.id.tvKeywords))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cardView).visibility)

        // the app goes to the background and comes back before the other site is picked
        Host.controller.pause().stop().start().resume()
        Host.settle(500)
        activity.findViewById<AppCompatSpinner>(R.id.urlsSpinner).setSelection(1)
        waitFor { activity.chart().data?.dataSets?.size == 3 }
        // Each label is the keyword, an underscore and the keyword's index.
        assertEquals(listOf("running shoes_0", "trail shoes_1", "shoe store_2"), activity.chart().data!!.dataSets.map { it.label })
    }

    @Test
    fun comingBackFromTheCalendarAndTheGraphLeavesOneSetOfTabsAndSubscriptions() {
        val activity = loggedIn()
        val home = activity.screenFragment
        // Observer counts of the activity and the home fragment before navigating. The end of the
        // test compares them to show that no observer is left behind.
        val homeObservers = listOf(activity.observerCount, home.observerCount)
        activity.tap(R.id.graphicMenuItem)
        waitFor { activity.screen() == "mainGraphicsHistoryFragment" && activity.chart().data?.dataSets?.size == 12 }
        // Opens the calendar from the graph toolbar menu.
        activity.findViewById<Toolbar>(R.id.graphToolbar).menu.performIdentifierAction(R.id.calendarMenuItem, 0)
        waitFor { activity.screen() == "calendarFragment" }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.screen() == "mainGraphicsHistoryFragment" && activity.chart().data?.dataSets?.size == 12 }
        // After coming back the tabs are not added a second time, so there are still six.
        assertEquals(6, activity.findViewById<TabLayout>(R.id.tabRankGraph).tabCount)

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.screen() == "homeFragment" }
        // Gives any teardown time to finish before the counts are compared.
        Host.settle(1_000)
        assertEquals(homeObservers, listOf(activity.observerCount, home.observerCount))
    }

    @Test
    fun aPeriodWithoutRanksGivesItsKeywordsWithoutHistory() {
        loggedIn()
        // Builds a fresh view model for each call and fixes a date range in which the stub server
        // has no ranks.
        val viewModel = { arguments: Bundle ->
            (RuntimeEnvironment.getApplication() as App).kodein.direct.factory<Bundle, RankingHistoryViewModel>().invoke(arguments)
                .apply { from = "2020-01-01"; to = "2020-01-07" }
        }
        // A single keyword is selected by urlId plus termId, and a whole site by urlId alone.
        val keyword = viewModel(bundleOf("urlId" to "12", "termId" to "1202")).apply { refreshRankingHistory() }
        val site = viewModel(bundleOf("urlId" to "11")).apply { refreshMultipleTermsHistory() }

        waitFor { keyword.rankHistoryItemProcessor.hasValue() && site.rankHistoryItemProcessor.hasValue() }
        val terms = listOf(keyword, site).map { it.rankHistoryItemProcessor.value!!.map { (term, _) -> term } }
        // The keyword request yields one term and the site request three, each with an empty
        // history.
        assertEquals(listOf(1, 3), terms.map { it.size })
        assertTrue(terms.flatten().all { it.historyList.isEmpty() })
    }
}
