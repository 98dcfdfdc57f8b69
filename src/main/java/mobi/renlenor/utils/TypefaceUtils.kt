/*
 * Returns the platform's sans-serif typeface in normal style.
 */
package mobi.renlenor.utils

import android.content.Context
import android.graphics.Typeface

object TypefaceUtils {

    fun getRegularFont(context: Context): Typeface = Typeface.create("sans-serif", Typeface.NORMAL)
}
