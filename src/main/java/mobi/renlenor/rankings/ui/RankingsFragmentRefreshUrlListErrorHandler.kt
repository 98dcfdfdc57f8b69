/*
 * Logs every Throwable it receives through Timber, as an RxJava error consumer.
 */
package mobi.renlenor.rankings.ui

import io.reactivex.functions.Consumer
import timber.log.Timber

object  RankingsFragmentRefreshUrlListErrorHandler: Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Timber.e(it)
    }
}
