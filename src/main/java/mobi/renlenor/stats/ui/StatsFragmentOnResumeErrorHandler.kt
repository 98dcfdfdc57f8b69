/*
 * Logs any throwable it receives at error level through Timber and does nothing else.
 */
package mobi.renlenor.stats.ui

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object StatsFragmentOnResumeErrorHandler : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.e(t)
    }

}
