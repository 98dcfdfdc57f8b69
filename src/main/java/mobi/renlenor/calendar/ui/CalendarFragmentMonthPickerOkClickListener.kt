/*
 * Handles OK on the month/year picker popup. It stores both wheel positions in the fragment's view
 * model, maps them through the fragment's month and year lists to a date, sets the top bar title,
 * scrolls the calendar to that date and then dismisses the popup.
 */
package mobi.renlenor.calendar.ui

import android.view.View
import android.widget.TextView
import com.bruce.pickerview.LoopView
import com.kizitonwose.calendarview.CalendarView
import mobi.renlenor.R
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

internal class CalendarFragmentMonthPickerOkClickListener(
  private val pickerView: View,
  private val calendarFragment: CalendarFragment
) : View.OnClickListener {

  override fun onClick(view: View?) {

    val model = calendarFragment.viewModel

    val monthLoopView: LoopView = pickerView.findViewById(R.id.monthLoopView)
    model.popupMenuSelectedMonthPos = monthLoopView.selectedItem

    val yearLoopView: LoopView = pickerView.findViewById(R.id.yearLoopView)
    model.popupMenuSelectedYearPos = yearLoopView.selectedItem

    // The positions are read back from the view model. If either one is null, the method returns
    // before dismissing, so the popup stays open.
    val yearPos = calendarFragment.viewModel.popupMenuSelectedYearPos ?: return
    val monthPos = calendarFragment.viewModel.popupMenuSelectedMonthPos ?: return

    // A month label missing from monthMap also returns early. Otherwise the result is day 1 of the
    // chosen year and month; for example, year entry "2020" with month value 3 gives 2020-03-01.
    val centerDate: LocalDate = calendarFragment.viewModel.monthMap[calendarFragment.monthList[monthPos]]?.let {
      LocalDate.of(calendarFragment.yearList[yearPos].toInt(), it.value, 1)
    } ?: return

    // code duplication in here
    val currentMonth = calendarFragment.viewModel.monthMap[calendarFragment.monthList[monthPos]]?.let {
      YearMonth.of(calendarFragment.yearList[yearPos].toInt(), it.value)
    }

    // The title is the formatted month, a space, then the year, for example "March 2020".
    val monthTitle = calendarFragment.viewModel.fullMonthTitleFormatter.format(
      currentMonth?.month
    ) + " " + currentMonth?.year

    calendarFragment.requireView().findViewById<View>(R.id.calendarTopbar)
      .findViewById<TextView>(R.id.textView)
      .text = monthTitle

    calendarFragment.requireView().findViewById<CalendarView>(R.id.calenderView)
      .scrollToDate(centerDate)

    calendarFragment.popupMenu?.dismiss()
  }
}
