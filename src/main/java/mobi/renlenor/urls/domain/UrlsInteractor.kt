/*
 * Keeps the fetched URL list and the current selection in memory and exposes both as streams.
 * refreshUrls loads from the gateway, sorts by display form, stores and publishes the list, then
 * selects item 0 if nothing is selected; cleanUrls resets all of this.
 */
package mobi.renlenor.urls.domain

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.subjects.BehaviorSubject
import mobi.renlenor.urls.gateway.UrlsGateway

class UrlsInteractor(
    private val urlsGateway: UrlsGateway
) {

    var urls : MutableList<UrlItem> = mutableListOf<UrlItem>()
        private set

    private val urlsProcessor : BehaviorProcessor<List<UrlItem>> = BehaviorProcessor.create()

    var selectedUrlItem : UrlItem? = null
        private set
    var selectedUrlItemPosition : Int? = null
        private set
    /**
     * Replaced by cleanUrls, so a flowable taken earlier from listenToUrlSelection stays on the
     * old subject and gets no later selections.
     */
    private var selectedUrl : BehaviorSubject<UrlItem> = BehaviorSubject.create()

    fun cleanUrls(): Completable = Completable.fromCallable {
            urls.clear()
            urlsProcessor.onNext(urls)
            selectedUrlItem = null
            selectedUrlItemPosition = null
            selectedUrl = BehaviorSubject.create()

            selectedUrl
        }

    fun listenToUrlSelection(): Flowable<UrlItem> = selectedUrl
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    fun listenToUrlChanges(): Flowable<List<UrlItem>> = urlsProcessor.hide()

    fun selectUrl(position: Int){
        // A position at or beyond the list size is ignored.
        if( urls.size > position ){
            val item = urls[position]

            selectedUrl.onNext(item)
            selectedUrlItem = item
            selectedUrlItemPosition = position
        }
    }


    fun getSelectedUrlName() : Single<String>{
       return getSelectedItemPosition().map {
           urls.getOrNull(it)?.url ?: ""
       }
    }

    fun getSelectedUrlId() : Single<String>{
        return getSelectedItemPosition().map {
            urls.getOrNull(it)?.id ?: ""
        }
    }

    /**
     * Waits until the subject holds a value; yields -1 if the selected item, compared by
     * data-class equality, is no longer in urls, and the callers above then return "".
     */
    fun getSelectedItemPosition() : Single<Int> {

        return selectedUrl
            .firstOrError()
            .map { urls.indexOf(it) }
    }

    fun refreshUrls() : Single<List<UrlItem>> {
       return urlsGateway.getUrls()
           .map { it.sortedBy { item -> item.displayUrl } }
           .doOnSuccess {
               urls = it.toMutableList()
               urlsProcessor.onNext(it)

               // Only the first refresh after creation or cleanUrls selects item 0; an empty
               // result selects nothing.
               if( selectedUrlItem == null ){
                   selectUrl(0)
               }
           }
    }
}
