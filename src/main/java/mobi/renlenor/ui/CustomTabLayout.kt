/*
 * Tab layout that sets a regular font from TypefaceUtils on the label of each tab as it is added.
 * Every constructor fetches the font once through init and stores it in typeface, and each later
 * addTab call reuses it.
 */
package mobi.renlenor.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import mobi.renlenor.utils.TypefaceUtils

class CustomTabLayout : TabLayout {

    private var typeface: Typeface? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        typeface = TypefaceUtils.getRegularFont(context)
    }

    override fun addTab(tab: Tab) {
        // super must run first so the tab's view exists before its text is restyled.
        super.addTab(tab)
        // Child 0 is taken to be the strip that holds the tab views, and the new tab's view is
        // found there by its position.
        val viewGroup = getChildAt(0) as ViewGroup
        val childTab = viewGroup.getChildAt(tab.position) as ViewGroup
        childTab.run {
            // Only direct TextView children are restyled.
            for (i in 0 until childCount) {
                val tabViewChild = getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.setTypeface(typeface, Typeface.NORMAL)
                }
            }
        }
    }
}
