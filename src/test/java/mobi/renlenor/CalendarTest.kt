/*
 * Checks the calendar screen opened from a rankings row, and the view model's grouping of history
 * by day. The UI test reads day cells straight from the calendar's view tree, opens the picker
 * through the fragment's popupMenu, and turns the wheels with synthetic drags. It then confirms
 * the title and a rank for the previous month. The second test builds a view model through the
 * container's Bundle factory and inspects rankHistoryMap.
 */
package mobi.renlenor

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import java.time.LocalDate
import mobi.renlenor.app.App
import mobi.renlenor.app.ui.MainActivity
import mobi.renlenor.calendar.api.History
import mobi.renlenor.calendar.ui.CalendarFragment
import mobi.renlenor.calendar.ui.CalendarViewModel
import mobi.renlenor.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.factory
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    /**
     * The current screen is the primary navigation fragment inside the host fragment.
     */
    private fun MainActivity.calendarFragment() =
        supportFragmentManager.findFragmentById(R.id.hostFragment)!!.childFragmentManager.primaryNavigationFragment as CalendarFragment

    // The rank shown in the cell of this month's day
    private fun MainActivity.rankOnDay(day: Int): String = findViewById<ViewGroup>(R.id.calenderView).children
        .flatMap { (it as ViewGroup).children }
        .first { it.visibility == View.VISIBLE && it.findViewById<TextView>(R.id.dayTextView).text == day.toString() }
        .findViewById<TextView>(R.id.dayRankTextView).text.toString()

    /**
     * Uses the same month name, space and year format as the fragment's title, in the default
     * locale.
     */
    private fun title(date: LocalDate) = date.month.getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.getDefault()) + " " + date.year

    @Test
    fun monthGridShowsEachDaysRankAndThePickerJumpsToTheChosenMonth() {
        val activity = loggedIn()
        // The calendar is opened from the icon in the third rankings row.
        activity.rankingRows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.calendarIconImageView).performClick()
        val today = LocalDate.now()
        waitFor { activity.screen() == "calendarFragment" && activity.rankOnDay(today.dayOfMonth).isNotEmpty() }

        assertEquals(listOf("alpha-books.example", "rare books", "google.com en-GB"), listOf(R.id.urlTextView, R.id.keywordTextView, R.id.termTextView).map { activity.text(it) })
        assertEquals(title(today), activity.text(R.id.textView))
        // The stub server gives today a rank of 2 for this term.
        assertEquals("2", activity.rankOnDay(today.dayOfMonth))

        activity.tap(R.id.calendarTopbar)
        val picker = activity.calendarFragment().popupMenu!!.contentView
        val lastMonth = today.minusMonths(1)
        // a drag of one row down turns a wheel back by one item
        picker.findViewById<View>(R.id.monthLoopView).touch(10f, 100f, 160f)
        // Going back from January also moves the year wheel back one year.
        if (lastMonth.year != today.year) picker.findViewById<View>(R.id.yearLoopView).touch(10f, 100f, 160f)
        picker.findViewById<View>(R.id.okButton).performClick()
        // Gives the popup time to close and the calendar time to scroll.
        Host.settle(300)

        assertEquals(title(lastMonth), activity.text(R.id.textView))
        // The same day one month earlier has rank 7 in the stub server's history.
        assertEquals("7", activity.rankOnDay(lastMonth.dayOfMonth))
    }

    @Test
    fun historyIsGroupedByDay() {
        loggedIn()
        val from = LocalDate.now().minusDays(3)
        // The arguments match what the fragment receives. A dateCreated three days ago sets where
        // the requested history starts.
        val arguments = bundleOf("url" to "http://alpha-books.example", "urlId" to "12", "termId" to "1204", "dateCreated" to from.toString())
        val viewModel = (RuntimeEnvironment.getApplication() as App).kodein.direct.factory<Bundle, CalendarViewModel>().invoke(arguments)

        viewModel.getRankingHistory()
        waitFor { viewModel.rankHistoryMap.isNotEmpty() }
        // Expects one entry per day from the start date through today, four days in all, each with
        // rank 15.
        assertEquals((0..3).associate { from.plusDays(it.toLong()).toString().let { date -> date to listOf(History(date, 15)) } }, viewModel.rankHistoryMap)
    }
}
