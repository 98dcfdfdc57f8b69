package mobi.renlenor.calendar.ui

import com.bruce.pickerview.LoopScrollListener

internal object CalendarFragmentShowMonthPickerClosure2x1 : LoopScrollListener {
  override fun onItemSelect(index: Int) {
    // Do nothing
  }
}
