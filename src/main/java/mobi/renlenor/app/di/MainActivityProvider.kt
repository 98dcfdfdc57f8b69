package mobi.renlenor.app.di

import java.lang.ref.WeakReference
import mobi.renlenor.app.ui.MainActivity

class MainActivityProvider {
    private var mainActivityReference: WeakReference<MainActivity>? = null

    /**
     * The activity is held weakly so that the DI container does not keep it alive.
     */
    fun setActivity(input: MainActivity) {
        mainActivityReference = WeakReference(input)
    }

    /**
     * Returns null before setActivity is called and after the activity has been garbage collected.
     */
    fun getActivity(): MainActivity? {
        return mainActivityReference?.get()
    }
}
