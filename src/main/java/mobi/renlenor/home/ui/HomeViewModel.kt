/*
 * Passes URL list and selection calls straight through to UrlsInteractor, giving the home screen
 * RxJava streams, Singles and current-value getters. Apart from a CompositeDisposable that
 * onCleared empties, it holds no state of its own.
 */
package mobi.renlenor.home.ui

import androidx.lifecycle.ViewModel

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import mobi.renlenor.urls.domain.UrlItem
import mobi.renlenor.urls.domain.UrlsInteractor

class HomeViewModel(
    private val urlsInteractor: UrlsInteractor
) : ViewModel() {


    private val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun listenToUrlSelection(): Flowable<UrlItem> {
        return urlsInteractor.listenToUrlSelection()
    }

    fun refreshUrlList(): Single<List<UrlItem>> {
        return urlsInteractor.refreshUrls()
    }


    /**
     * Nullable, so callers must handle the case where no URL is selected.
     */
    val selectedUrlItem: UrlItem?
        get() {
            return urlsInteractor.selectedUrlItem
        }

    fun listenToUrlChanges(): Flowable<List<UrlItem>> {
        return urlsInteractor.listenToUrlChanges()
    }

    /**
     * The position is handed to the interactor unchecked; this class imposes no range on it.
     */
    fun selectUrl(position: Int) {
        urlsInteractor.selectUrl(position)
    }


    /**
     * Null is passed through unchanged when the interactor has no selected position.
     */
    val selectedUrlItemPosition: Int?
        get() {
            return urlsInteractor.selectedUrlItemPosition
        }

    val urlSpinnerList: List<UrlItem>
        get() {
            return urlsInteractor.urls
        }


    /**
     * These getters run on every read, so each access asks the interactor for a new Single.
     */
    val selectedUrlName: Single<String>
        get() {
            return urlsInteractor.getSelectedUrlName()
        }

    val selectedUrlId: Single<String>
        get() {
            return urlsInteractor.getSelectedUrlId()
        }

    val selectedItemPosition: Single<Int>
        get() {
            return urlsInteractor.getSelectedItemPosition()
        }


}
