package mobi.renlenor.calendar.ui

import com.bruce.pickerview.LoopScrollListener

/**
 * Picker choices are read only when OK is pressed.
 */
internal object CalendarFragmentMonthPickerScrollListener : LoopScrollListener {
  override fun onItemSelect(index: Int) {
    // Do nothing
  }
}
