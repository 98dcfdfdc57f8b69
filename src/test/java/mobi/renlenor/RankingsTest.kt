/*
 * Checks the rankings list on the main screen and its RankingAdapter. It covers the site spinner's
 * order and reload, row texts and rank colours, paging at the end of the list, the extra columns
 * in landscape and header-tap sorting. On a bare adapter, it also checks each column's sort in
 * both directions. The helpers scroll a row into view and settle the looper before reading it,
 * because RecyclerView only has holders for laid-out rows. Item 0 is the header, so row positions
 * in assertions start at 1.
 */
package mobi.renlenor

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import mobi.renlenor.app.ui.MainActivity
import mobi.renlenor.rankings.ui.RankingAdapter
import mobi.renlenor.rankings.ui.RankingContent
import mobi.renlenor.rankings.ui.RankingHeader
import mobi.renlenor.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class RankingsTest {
    private fun MainActivity.row(position: Int): View {
        rankingRows.scrollToPosition(position)
        Host.settle(200)
        // Throws if the row has no holder yet, which fails the test rather than reading a wrong
        // row.
        return rankingRows.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun MainActivity.rowText(position: Int, id: Int) = row(position).findViewById<TextView>(id).text.toString()

    /**
     * Assumes a single section: a second header after position 0 would fail the cast.
     */
    private fun MainActivity.contents() = (rankingRows.adapter as RankingAdapter).rankingList.drop(1).map { it as RankingContent }

    /**
     * Robolectric records the resource id a drawable was loaded from, so sort icons compare by id.
     */
    private fun MainActivity.sortIcon(id: Int) = shadowOf(row(0).findViewById<ImageView>(id).drawable).createdFromResId

    private fun color(id: Int) = ContextCompat.getColor(RuntimeEnvironment.getApplication(), id)

    @Test
    fun sitesAreSortedByDisplayFormAndAChoiceReloadsTheList() {
        val activity = loggedIn()
        val spinner = activity.findViewById<AppCompatSpinner>(R.id.urlsSpinner)

        // Both sites appear without scheme or www, in alphabetical order, and the first is
        // selected at start.
        assertEquals(listOf("alpha-books.example", "zeta-shop.example"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })
        assertEquals(0, spinner.selectedItemPosition)
        assertEquals("used books", activity.rowText(1, R.id.termTextView))

        spinner.setSelection(1)
        // Four items are the header plus the three rows of the second site.
        waitFor { activity.rankingRows.adapter!!.itemCount == 4 }
        assertEquals(listOf("running shoes", "trail shoes", "shoe store"), (1..3).map { activity.rowText(it, R.id.termTextView) })
    }

    @Test
    fun rowsShowTermsAndRanksColouredAgainstYesterdayAndTheEndLoadsTheNextPage() {
        val activity = loggedIn()
        // Eleven items: the header plus ten rows.
        assertEquals(11, activity.rankingRows.adapter!!.itemCount)
        assertEquals("google.com en-GB", activity.rowText(1, R.id.termCombinationTextView))

        val rank = { position: Int -> activity.row(position).findViewById<TextView>(R.id.rankTextView) }
        assertEquals(color(R.color.txt_eq_color), rank(1).currentTextColor)
        assertEquals(color(R.color.txt_up_color), rank(2).currentTextColor)
        assertEquals(color(R.color.txt_down_color), rank(3).currentTextColor)
        assertEquals("101+", activity.rowText(6, R.id.rankTextView))
        assertEquals(View.GONE, activity.row(1).findViewById<View>(R.id.dayRankTextView).visibility)

        activity.rankingRows.scrollBy(0, 10_000)
        // Scrolling far past the end asks for the next page; two more items arrive.
        waitFor { activity.rankingRows.adapter!!.itemCount == 13 }
        assertEquals("book fair", activity.rowText(12, R.id.termTextView))
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeShowsTheDayWeekAndMonthColumns() {
        val activity = loggedIn()

        assertEquals(View.VISIBLE, activity.row(0).findViewById<View>(R.id.dayLinearLayout).visibility)
        assertEquals(listOf("3", "7", "7"), listOf(R.id.dayRankTextView, R.id.weekRankTextView, R.id.monthRankTextView).map { activity.rowText(2, it) })
        assertEquals("101+", activity.rowText(6, R.id.monthRankTextView))
    }

    @Test
    fun aHeaderTapSortsByItsColumnTogglesAndClearsTheOthers() {
        val activity = loggedIn()
        // Read again at each call, so every check sees the adapter's current order.
        val ranks = { activity.contents().map { it.rank.toInt() } }

        activity.row(0).findViewById<View>(R.id.rankLinearLayout).performClick()
        Host.settle(300)
        // The first tap sorts by rank descending with the down arrow; the second flips to
        // ascending with the up arrow.
        assertEquals(ranks().sortedDescending(), ranks())
        assertEquals(R.drawable.ic_down, activity.sortIcon(R.id.rankImageView))

        activity.row(0).findViewById<View>(R.id.rankLinearLayout).performClick()
        Host.settle(300)
        assertEquals(ranks().sorted(), ranks())
        assertEquals(R.drawable.ic_up, activity.sortIcon(R.id.rankImageView))

        // Choosing another column resets the rank icon to the neutral one and starts the term
        // column at descending.
        activity.row(0).findViewById<View>(R.id.termLinearLayout).performClick()
        Host.settle(300)
        assertEquals(R.drawable.ic_sort, activity.sortIcon(R.id.rankImageView))
        assertEquals(R.drawable.ic_down, activity.sortIcon(R.id.termImageView))
        val terms = activity.contents().map { it.name }
        assertEquals(terms.sortedDescending(), terms)
    }

    @Test
    fun adapterSortsEachColumnBothWaysAndColoursTheRank() {
        val contents = listOf(
            RankingContent("b", "y", "2", "4", "1", "9", "1", "11", "google", "u", "2026-01-01"),
            RankingContent("C", "x", "10", "3", "7", "2", "2", "11", "google", "u", "2026-01-01"),
            RankingContent("a", "z", "501", "501", "3", "5", "3", "11", "google", "u", "2026-01-01")
        )
        val adapter = RankingAdapter(object : RankingAdapter.ContentEventListener {
            override fun onGraphClick(rankingContent: RankingContent) {}
            override fun onCalendarClick(rankingContent: RankingContent) {}
        }, RuntimeEnvironment.getApplication())
        adapter.add(RankingHeader(url = "", urlIndex = "", index = "", engine = ""))
        contents.forEach { adapter.add(it) }

        // Expected ascending orders. Terms ignore case: a, b, C, whereas plain string order would
        // put C first. Ranks compare as numbers: 2, 10, 501, not the string order 10, 2, 501.
        val columns = mapOf(
            RankingAdapter.SortBy.TERM to listOf("a", "b", "C"),
            RankingAdapter.SortBy.TERM_COMBINATION to listOf("C", "b", "a"),
            RankingAdapter.SortBy.RANK to listOf("b", "C", "a"),
            RankingAdapter.SortBy.D to listOf("C", "b", "a"),
            RankingAdapter.SortBy.W to listOf("b", "a", "C"),
            RankingAdapter.SortBy.M to listOf("C", "a", "b")
        )
        columns.forEach { (column, ascending) ->
            adapter.sort(0, column, false)
            assertEquals(column.name, ascending, adapter.rankingList.drop(1).map { (it as RankingContent).name })
            adapter.sort(0, column, true)
            assertEquals(column.name, ascending.reversed(), adapter.rankingList.drop(1).map { (it as RankingContent).name })
        }

        // a section below the sorted one keeps its header and rows
        adapter.add(RankingHeader(url = "", urlIndex = "", index = "", engine = ""))
        adapter.add(contents[2])
        adapter.sort(0, RankingAdapter.SortBy.RANK, false)
        // Sorting from the header at 0 reorders only its own three rows. The second header (null
        // here) and its row stay after them.
        assertEquals(listOf("b", "C", "a", null, "a"), adapter.rankingList.drop(1).map { (it as? RankingContent)?.name })

        // One holder is rebound for each case by writing the row into position 1 and binding that
        // position.
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), RankingAdapter.CONTENT_VIEW_TYPE)
        val rankColour = { content: RankingContent ->
            adapter.rankingList[1] = content
            adapter.onBindViewHolder(holder, 1)
            holder.itemView.findViewById<TextView>(R.id.rankTextView).currentTextColor
        }
        // A lower number than yesterday counts as up: rank 2 against 4 is up, 10 against 3 is down
        // and 5 against 5 is equal. Rank 501 against 3 also takes the equal colour.
        assertEquals(color(R.color.txt_up_color), rankColour(contents[0].copy(rank = "2", yesterdayRank = "4")))
        assertEquals(color(R.color.txt_down_color), rankColour(contents[0].copy(rank = "10", yesterdayRank = "3")))
        assertEquals(color(R.color.txt_eq_color), rankColour(contents[0].copy(rank = "5", yesterdayRank = "5")))
        assertEquals(color(R.color.txt_eq_color), rankColour(contents[0].copy(rank = "501", yesterdayRank = "3")))
    }
}
