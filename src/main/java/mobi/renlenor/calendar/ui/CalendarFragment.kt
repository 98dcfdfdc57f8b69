/*
 * Shows a month-by-month calendar of daily ranks for one ranking. Its top bar title follows the
 * scrolled month, and tapping the bar opens a month and year picker. onViewCreated fills the
 * month-name map, binds the ranking's labels, configures the day cells and scroll listener, and
 * lays the calendar out from the ranking's creation date or today. It then subscribes to the view
 * model's history, loading and error streams for the view's lifetime and requests the history.
 * When history arrives, the calendar is laid out again from its earliest day and redrawn. Day
 * cells read their rank from rankHistoryMap.
 */
package mobi.renlenor.calendar.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bruce.pickerview.LoopView
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import mobi.renlenor.R
import mobi.renlenor.app.extensions.hideLoading
import mobi.renlenor.app.extensions.showLoading
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import org.threeten.bp.YearMonth

class CalendarFragment : Fragment(R.layout.fragment_calendar), KodeinAware {

    override val kodein: Kodein by kodein()
    /**
     * The view model is built lazily through a closure that is given this fragment, so it is
     * created on first access.
     */
    internal val viewModel: CalendarViewModel by lazy(CalendarFragmentViewModelClosure(this, null, this))

    /**
     * Localised month names in calendar order, so index 0 is January and each position matches
     * Month.values(). The list is computed on first use, which relies on viewModel.
     */
    internal val monthList: List<String> by lazy { Month.values().map { viewModel.fullMonthTitleFormatter.format(it) } }
    /**
     * Years from the first calendar date to today's year, as strings, for the year wheel. A first
     * date in 2019 with today in 2021 gives three entries. The list is empty until setupCalendar
     * runs.
     */
    internal var yearList: List<String> = emptyList()
    /**
     * The picker popup from the most recent tap on the top bar; each tap replaces it.
     */
    internal var popupMenu: PopupWindow? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the reverse of monthList on the view model: each localised month name mapped back
        // to its Month.
        Month.values().forEach { viewModel.monthMap[viewModel.fullMonthTitleFormatter.format(it)] = it }

        view.findViewById<TextView>(R.id.urlTextView).text = viewModel.rankUrl
        view.findViewById<TextView>(R.id.keywordTextView).text = viewModel.rankKeyword
        view.findViewById<TextView>(R.id.termTextView).text = viewModel.rankSearch
        view.findViewById<View>(R.id.calendarTopbar).setOnClickListener { showMonthPicker() }

        val calendarView = view.findViewById<CalendarView>(R.id.calenderView)
        calendarView.dayViewResource = R.layout.calendar_day
        // Each day cell gets a container that holds its two text views, and bind refreshes them
        // whenever the calendar draws that day.
        calendarView.dayBinder = object : DayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)
            override fun bind(container: DayViewContainer, day: CalendarDay) = container.bind(day)
        }
        // Runs when the visible month changes. It records the year and month on the view model,
        // and the picker later reads them for its starting positions. It then writes the title as
        // the month name, a space and the year.
        calendarView.monthScrollListener = { month ->
            viewModel.currentYear = month.yearMonth.year
            viewModel.currentMonth = month.yearMonth.month
            requireView().findViewById<View>(R.id.calendarTopbar).findViewById<TextView>(R.id.textView).text =
                viewModel.fullMonthTitleFormatter.format(month.yearMonth.month) + " " + month.yearMonth.year
        }
        // Starts from the ranking's creation date, parsed as an ISO date, when there is one, and
        // otherwise from today. Either way the current month is shown before any history loads.
        setupCalendar(viewModel.rankDateCreated?.let { LocalDate.parse(it) } ?: viewModel.todayDate)

        // The earliest key of the history map is taken as the first day with data; the keys parse
        // as ISO dates, whose string order matches date order. An empty map leaves the layout as
        // it is, but the grid is still redrawn.
        viewModel.rankHistoryItemProcessor
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner))
            .subscribe({ history ->
                history.keys.minOrNull()?.let { setupCalendar(LocalDate.parse(it)) }
                calendarView.notifyCalendarChanged()
            }, CalendarFragmentHistoryErrorHandler)

        // The loading overlay is shown while the flag is true and hidden otherwise.
        viewModel.rankLoadState
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner))
            .subscribe({ isLoading -> if (isLoading) showLoading() else hideLoading() }, CalendarFragmentLoadStateErrorHandler)

        // Each error message is shown as a long toast.
        viewModel.rankError
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner))
            .subscribe({ Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }, CalendarFragmentErrorMessageErrorHandler)

        // The history request is made only after all three subscriptions are in place.
        viewModel.getRankingHistory()
    }

    // The calendar runs from the month of the first known day to the current month
    private fun setupCalendar(firstDate: LocalDate) {
        // The year list is rebuilt on each setup, so it always spans the calendar's current range.
        yearList = (firstDate.year..viewModel.todayDate.year).map { it.toString() }
        val calendarView = requireView().findViewById<CalendarView>(R.id.calenderView)
        // The range ends at today's month, so no later month can be scrolled to; weeks start on
        // Monday.
        calendarView.setup(YearMonth.from(firstDate), YearMonth.from(viewModel.todayDate), DayOfWeek.MONDAY)
        // Today is brought into view again on every setup, including the second one after history
        // arrives.
        calendarView.scrollToDate(viewModel.todayDate)
    }

    private fun showMonthPicker() {
        val pickerView = LayoutInflater.from(requireContext()).inflate(R.layout.calendar_month_picker, null)
        pickerView.findViewById<LoopView>(R.id.monthLoopView).apply {
            setDataList(monthList)
            // Starts the month wheel on the recorded month. indexOf returns -1 when no month is
            // recorded yet, and coerceAtLeast turns that into 0, January.
            setInitPosition(monthList.indexOf(viewModel.currentMonth?.let { viewModel.fullMonthTitleFormatter.format(it) }).coerceAtLeast(0))
            setLoopListener(CalendarFragmentMonthPickerScrollListener)
        }
        pickerView.findViewById<LoopView>(R.id.yearLoopView).apply {
            setDataList(yearList)
            // Likewise for the year: a year that is missing from yearList starts the wheel at its
            // first entry.
            setInitPosition(yearList.indexOf(viewModel.currentYear.toString()).coerceAtLeast(0))
            setLoopListener(CalendarFragmentMonthPickerScrollListener)
        }
        // The OK listener receives both the picker view, to read the wheels, and this fragment.
        pickerView.findViewById<View>(R.id.okButton).setOnClickListener(CalendarFragmentMonthPickerOkClickListener(pickerView, this))
        // The popup is full width, as tall as its content and focusable, and it hangs below the
        // top bar.
        popupMenu = PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            showAsDropDown(requireView().findViewById(R.id.calendarTopbar))
        }
    }

    /**
     * This is an inner class so that bind can use the fragment's view model and string resources.
     */
    inner class DayViewContainer(view: View) : ViewContainer(view) {
        private val dayTextView: TextView = view.findViewById(R.id.dayTextView)
        private val dayRankTextView: TextView = view.findViewById(R.id.dayRankTextView)

        fun bind(day: CalendarDay) {
            // Days belonging to the neighbouring months are made INVISIBLE rather than GONE, so
            // they keep their place in the week grid.
            view.visibility = if (day.owner == DayOwner.THIS_MONTH) View.VISIBLE else View.INVISIBLE
            dayTextView.text = day.date.dayOfMonth.toString()
            // Looks up the day by its ISO string and shows the rank of the first entry. A rank of
            // 501 is shown as the 101-plus label, and a day with no entry shows empty text.
            dayRankTextView.text = viewModel.rankHistoryMap[day.date.toString()]?.firstOrNull()?.let {
                if (it.rank == 501) getString(R.string.rank_101_plus) else it.rank.toString()
            } ?: ""
        }
    }
}
