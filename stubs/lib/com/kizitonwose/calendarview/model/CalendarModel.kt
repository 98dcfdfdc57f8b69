// Stand-in for Kizitonwose CalendarView 1.x (com.github.kizitonwose:CalendarView), which no registry here serves:
// only the members the app calls. It shows one month at a time as a grid of day views.
package com.kizitonwose.calendarview.model

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

data class CalendarDay(val date: LocalDate, val owner: DayOwner)

data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>)
