/*
 * Loads stats on the io scheduler and republishes each result through a processor that replays the
 * latest value, so the screen gets data whether it subscribes before or after a refresh. Each
 * load's subscription is held until the view model is cleared.
 */
package mobi.renlenor.stats.ui

import androidx.lifecycle.ViewModel
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import mobi.renlenor.stats.domain.Stats
import mobi.renlenor.stats.domain.StatsInteractor
import timber.log.Timber

class StatsViewModel(
        private val statsInteractor: StatsInteractor
) : ViewModel() {

    /**
     * Holds only the most recent Stats and emits nothing until the first successful load.
     */
    private val stats = BehaviorProcessor.create<Stats>()
    private var compositeDisposable = CompositeDisposable()

    fun refreshStats(urlIds: String): Disposable {

        // Failures go to the logging handler and are never pushed into stats, so listeners keep
        // the last good value.
        val subscription = statsInteractor.getStats(urlIds)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {
                            Timber.d("Got urls: $it")
                            stats.onNext(it)
                        },
                        StatsViewModelRefreshStatsErrorHandler
                )

        compositeDisposable.add(subscription)

        // Returned so the caller can also cancel this one request early.
        return subscription
    }

    fun listenToStatsChanges(): Flowable<Stats> {
        return stats.hide()
    }

    override fun onCleared() {
        super.onCleared()

        compositeDisposable.clear()
        compositeDisposable = CompositeDisposable()
    }

}
