/*
 * Fetches about data through AboutGateway on the io scheduler and pushes it to three
 * BehaviorProcessors: the whole AboutData, a logo download URL built from logoImageId, and the
 * language. Each listen method exposes one processor read-only, so a subscriber gets the latest
 * value at once and then every later refresh. sendMessage needs at least one successful refresh to
 * have delivered data before it can reach the gateway.
 */
package mobi.renlenor.about.domain

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import mobi.renlenor.about.gateway.AboutGateway
import mobi.renlenor.utils.Mapper
import timber.log.Timber

class AboutInteractor(private val aboutGateway: AboutGateway) {

    private val aboutData: BehaviorProcessor<AboutData> = BehaviorProcessor.create()
    private val urlData: BehaviorProcessor<String> = BehaviorProcessor.create()
    private val langData: BehaviorProcessor<String> = BehaviorProcessor.create()

    /**
     * Keeps each refresh subscription alongside the one handed back to the caller.
     */
    private var compositeDisposable = CompositeDisposable()

    fun refreshAboutData(): Disposable {

        val disposable = aboutGateway.getAboutData()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { it ->
                    Timber.d("Got about data: $it")
                    // On a fetch error only Timber logs it, so the processors keep their previous
                    // values and never emit an error.
                    aboutData.onNext(it)
                    urlData.onNext(Mapper.toUrlToDownloadUrl(it.logoImageId))
                    langData.onNext(it.lang)
                },
                { Timber.e(it) }
            )

        compositeDisposable.add(disposable)
        // Returning the Disposable lets a caller cancel this one refresh.
        return disposable
    }

    fun listenToAboutChanges(): Flowable<AboutData> {
        return aboutData.hide()
    }

    // Sends the message to the e-mail address of the first about data received
    fun sendMessage(message: String, subject: String): Completable {
        // On a BehaviorProcessor, firstOrError takes the current value if one is set, otherwise it
        // waits for the next refresh.
        return listenToAboutChanges()
            .firstOrError()
            .flatMapCompletable { aboutGateway.sendMessage(message, subject, it.email) }
    }

    fun listenToImageUrlChanges(): Flowable<String> = urlData.hide()

    fun listenToLanguageChanges(): Flowable<String> = langData.hide()
}
