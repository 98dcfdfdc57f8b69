/*
 * Navigation action from login to home with no arguments; the private constructor leaves the
 * companion factory as the only entry.
 */
package mobi.renlenor.login.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import mobi.renlenor.R

class LoginFragmentDirections private constructor() {
    companion object {
        fun actionLoginFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_loginFragment_to_homeFragment)
    }
}
