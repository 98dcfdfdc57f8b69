/*
 * Rx error consumer for load-state streams that logs each Throwable through Timber without
 * rethrowing.
 */
package mobi.renlenor.calendar.ui

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object CalendarFragmentLoadStateErrorHandler : Consumer<Throwable> {
  override fun accept(e: Throwable?) {
    Timber.e(e)
  }
}
