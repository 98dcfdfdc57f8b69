/*
 * Builds NavDirections for the three actions that leave the home screen; each carries only its
 * action id and no arguments. The private constructor leaves the companion functions as the only
 * way in.
 */
package mobi.renlenor.home.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import mobi.renlenor.R

class HomeFragmentDirections private constructor() {
  companion object {
    fun actionHomeFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_loginFragment)

    fun actionHomeFragmentToMainGraphicsHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_mainGraphicsHistoryFragment)

    fun actionHomeFragmentToCalendarFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_calendarFragment)
  }
}
