/*
 * Text view that swaps its typeface for a medium-weight font loaded from the app's assets. Every
 * constructor runs init after the superclass has finished setting up, so the font is applied last.
 */
package mobi.renlenor.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import timber.log.Timber

class CMTextView : AppCompatTextView {

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context) : super(context) {
        init()
    }

    fun init() {
        // isInEditMode is true in the layout editor preview, and there the font is left unchanged.
        if (!isInEditMode) {
            try {
                setTypeface(getMedium(context))
            } catch (e: Exception) {
                Timber.e(e)
            }

        }
    }

    /**
     * Returns null after logging if the asset cannot be read.
     */
    private fun getMedium(c: Context): Typeface? {
        try {
            return Typeface.createFromAsset(c.assets, "Roboto-M.ttf")
        } catch (e: Exception) {
            Timber.e(e)
        }
        return null
    }
}
