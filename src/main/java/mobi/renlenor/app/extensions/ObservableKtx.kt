/*
 * Extensions that tie a loading indicator to an Rx stream's lifecycle, either through the
 * fragment's showLoading and hideLoading or by pushing true and false into a subject. doFinally
 * fires once on success, error or disposal, so the indicator is cleared on every exit path.
 */
package mobi.renlenor.app.extensions

import androidx.fragment.app.Fragment
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

fun <T : Any> Single<T>.handleLoaderVisibility(fragment: Fragment): Single<T> =
    this.doOnSubscribe { fragment.showLoading() }
        .doFinally { fragment.hideLoading() }

/**
 * Each emitted item also shows the loader again before delivery and hides it after its downstream
 * handling.
 */
fun <T : Any> Observable<T>.handleLoaderVisibility(fragment: Fragment): Observable<T> =
    this.doOnSubscribe { fragment.showLoading() }
        .doOnNext { fragment.showLoading() }
        .doAfterNext { fragment.hideLoading() }
        .doFinally { fragment.hideLoading() }

fun <T : Any> Single<T>.handleLoaderVisibility(loadingSubject: PublishSubject<Boolean>): Single<T> =
    this.doOnSubscribe { loadingSubject.onNext(true) }
        .doFinally { loadingSubject.onNext(false) }

fun Completable.handleLoaderVisibility(fragment: Fragment): Completable =
        this.doOnSubscribe { fragment.showLoading() }
                .doFinally { fragment.hideLoading() }
