/*
 * Supplies argument-free NavDirections for one navigation action; the private constructor leaves
 * the companion factory function as the only entry point.
 */
package mobi.renlenor.rankhistorygraph.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import mobi.renlenor.R

class GraphPagerFragmentDirections private constructor() {
  companion object {
    fun actionMainGraphFragmentToCalendarFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainGraphFragment_to_calendarFragment)
  }
}
