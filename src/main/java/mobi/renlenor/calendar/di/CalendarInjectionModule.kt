/*
 * Kodein module that binds CalendarViewModel as a factory, so each call with a Bundle builds a new
 * instance whose second argument comes from the container.
 */
package mobi.renlenor.calendar.di

import android.os.Bundle
import mobi.renlenor.calendar.ui.CalendarViewModel
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance

object CalendarInjectionModule {

  val module = Kodein.Module(javaClass.name) {

    bind<CalendarViewModel>() with factory { bundle: Bundle ->
      CalendarViewModel(bundle, instance())
    }
  }
}
