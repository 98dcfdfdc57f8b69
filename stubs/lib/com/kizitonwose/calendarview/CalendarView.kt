// Stand-in for Kizitonwose CalendarView 1.x (com.github.kizitonwose:CalendarView), which no registry here serves:
// only the members the app calls. It shows one month at a time as a grid of day views.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/**
 * Lays out only the current month, with no swiping between months. The library's view is a
 * RecyclerView that scrolls through the whole range.
 */
class CalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var dayViewResource = 0
    var dayBinder: DayBinder<*>? = null
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null

    private var startMonth = YearMonth.now()
    private var endMonth = YearMonth.now()
    private var firstDayOfWeek = DayOfWeek.MONDAY
    private var currentMonth: CalendarMonth? = null

    init {
        orientation = VERTICAL
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        scrollToMonth(startMonth)
    }

    // Months outside the range set up are not shown
    fun scrollToMonth(month: YearMonth) {
        if (month.isBefore(startMonth) || month.isAfter(endMonth)) return
        currentMonth = CalendarMonth(month, weeksOf(month))
        notifyCalendarChanged()
        monthScrollListener?.invoke(currentMonth!!)
    }

    fun scrollToDate(date: LocalDate) = scrollToMonth(YearMonth.from(date))

    // Whole weeks from the one holding the month's first day to the one holding its last
    private fun weeksOf(month: YearMonth): List<List<CalendarDay>> {
        val first = month.atDay(1).minusDays(((month.atDay(1).dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong())
        return generateSequence(first) { it.plusWeeks(1) }
            .takeWhile { !it.isAfter(month.atEndOfMonth()) }
            .map { weekStart ->
                (0L until 7L).map { offset ->
                    val date = weekStart.plusDays(offset)
                    val owner = when {
                        YearMonth.from(date) == month -> DayOwner.THIS_MONTH
                        YearMonth.from(date).isBefore(month) -> DayOwner.PREVIOUS_MONTH
                        else -> DayOwner.NEXT_MONTH
                    }
                    CalendarDay(date, owner)
                }
            }
            .toList()
    }

    @Suppress("UNCHECKED_CAST")
    fun notifyCalendarChanged() {
        // Each change rebuilds every row and calls create and bind again for each day view. The
        // library reuses its day views and their containers.
        removeAllViews()
        val binder = dayBinder as? DayBinder<ViewContainer> ?: return
        currentMonth?.weekDays?.forEach { week ->
            val row = LinearLayout(context)
            week.forEach { day ->
                val dayView = LayoutInflater.from(context).inflate(dayViewResource, row, false)
                row.addView(dayView)
                binder.bind(binder.create(dayView), day)
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
