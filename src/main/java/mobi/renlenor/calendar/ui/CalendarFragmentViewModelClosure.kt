/*
 * Lazily supplies the fragment's CalendarViewModel. A ViewModelProvider factory asks the
 * fragment's Kodein container for the Bundle-to-CalendarViewModel factory under the given tag,
 * then calls it with the calendar fragment's arguments.
 */
package mobi.renlenor.calendar.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.direct

class CalendarFragmentViewModelClosure(
  private val fragment: Fragment,
  private val tag: String?,
  private val calendarFragment: CalendarFragment
) : () -> CalendarViewModel {

  override fun invoke(): CalendarViewModel {

    return ViewModelProviders
      .of(fragment, object : ViewModelProvider.Factory {

        // Runs only when the provider has no stored instance. It throws if the fragment is not
        // KodeinAware or if no arguments were set.
        override fun <T : ViewModel?> create(aClass: Class<T>): T {

          val direct = (fragment as KodeinAware).kodein.direct

          val bundle = calendarFragment.requireArguments()

          return direct.dkodein.Factory(
            TT(object : TypeReference<Bundle>() {}),
            TT(object : TypeReference<CalendarViewModel>() {}),
            tag
          )
            .invoke(bundle) as T
        }

      })
      .get(CalendarViewModel::class.java)
  }
}
