/*
 * Sits between the about screen and two interactors: about data, image URL and language streams,
 * refreshes and message sending go to AboutInteractor, and logout goes to LogoutInteractor. The
 * methods return the interactors' Rx types as they are, so callers choose the schedulers and own
 * the subscriptions.
 */
package mobi.renlenor.about.ui

import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import mobi.renlenor.about.domain.AboutData
import mobi.renlenor.about.domain.AboutInteractor
import mobi.renlenor.logout.domain.LogoutInteractor

class AboutViewModel(
    private val logoutInteractor: LogoutInteractor,
    private val aboutInteractor: AboutInteractor
) : ViewModel() {

    private var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * The caller receives the interactor's Disposable and is responsible for disposing it.
     */
    fun refreshAboutData(): Disposable {
        return aboutInteractor.refreshAboutData()
    }

    fun listenToAboutChanges(): Flowable<AboutData> {
        return aboutInteractor.listenToAboutChanges()
    }

    fun listenToImageUrlChanges(): Flowable<String> {
        return aboutInteractor.listenToImageUrlChanges()
    }

    fun listenToLanguageChanges(): Flowable<String> {
        return aboutInteractor.listenToLanguageChanges()
    }

    fun logout(): Completable {
        return logoutInteractor.logout()
    }

    /**
     * Argument order is message first, then subject, matching the interactor call.
     */
    fun sendMessage(message: String, subject: String): Completable {
        return aboutInteractor.sendMessage(message, subject)
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes everything held, and the container is then swapped for a new empty one.
        with(compositeDisposable) {
            clear()
            compositeDisposable = CompositeDisposable()
        }
    }
}
