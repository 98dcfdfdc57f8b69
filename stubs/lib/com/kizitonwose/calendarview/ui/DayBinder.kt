// Stand-in for Kizitonwose CalendarView 1.x (com.github.kizitonwose:CalendarView), which no registry here serves:
// only the members the app calls. It shows one month at a time as a grid of day views.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

open class ViewContainer(val view: View)

interface DayBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, day: CalendarDay)
}
