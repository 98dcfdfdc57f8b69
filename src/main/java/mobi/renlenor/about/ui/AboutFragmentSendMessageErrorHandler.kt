/*
 * Logs a Throwable through Timber as an error without rethrowing it.
 */
package mobi.renlenor.about.ui

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object AboutFragmentSendMessageErrorHandler : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Timber.e(e)
    }
}
