/*
 * Provides NavDirections for the splash screen's two exits. Each is an argument-free action
 * wrapping a navigation-graph id. The fragment navigates by those same ids directly.
 */
package mobi.renlenor.splash.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import mobi.renlenor.R

class SplashFragmentDirections private constructor() {
  companion object {
    fun actionSplashFragmentToLoginFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_splashFragment_to_loginFragment)

    fun actionSplashFragmentToHomeFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_splashFragment_to_homeFragment)
  }
}
