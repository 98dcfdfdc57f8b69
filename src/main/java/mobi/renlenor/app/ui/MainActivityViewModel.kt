package mobi.renlenor.app.ui

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds a CompositeDisposable that is disposed when the ViewModel is cleared.
 */
class MainActivityViewModel : ViewModel() {
    private var compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        // A disposed composite disposes anything added to it right away, so a fresh one replaces
        // it.
        compositeDisposable = CompositeDisposable()
    }
}
