/*
 * Logs any throwable passed to it via Timber, for use as an RxJava error consumer.
 */
package mobi.renlenor.rankhistorygraph.view

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object IndividualGraphFragmentMapChartDatasErrorHandler : Consumer<Throwable> {
  override fun accept(e: Throwable?) {
    Timber.e(e)
  }
}
