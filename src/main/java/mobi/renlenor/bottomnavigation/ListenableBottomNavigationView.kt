/*
 * Extends the material bottom navigation view so that several parties can hear about selections
 * while the usual single selection listener keeps working. init installs one internal listener on
 * the superclass. That listener first asks the listener stored through the overridden setter, and
 * accepts the selection when none is set. Only when the selection is accepted does it pass the
 * item id to each added listener, in the order they were added. Because the setter is overridden,
 * later callers replace only the stored listener and never the internal one.
 */
package mobi.renlenor.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * A [BottomNavigationView] that, beside its own listener, tells every added listener
 * which item was selected once that listener accepted the selection.
 */
class ListenableBottomNavigationView(context: Context, attrs: AttributeSet?) : BottomNavigationView(context, attrs) {

    /**
     * The listener set through the public setter; its return value decides whether a selection is
     * accepted and reported.
     */
    private var onNavigationItemSelectedListener: OnNavigationItemSelectedListener? = null
    /**
     * Removal works by equality, so a caller must pass the same lambda instance that it added.
     */
    private val selectionListeners = mutableListOf<(Int) -> Unit>()

    init {
        // Going through super registers this listener on the base class rather than in the
        // overridden setter below.
        super.setOnNavigationItemSelectedListener { item ->
            val isSelected = onNavigationItemSelectedListener?.onNavigationItemSelected(item) ?: true
            // A rejected selection is not reported to the added listeners, and the base view
            // receives the same false.
            if (isSelected) {
                selectionListeners.forEach { it(item.itemId) }
            }
            isSelected
        }
    }

    override fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener?) {
        onNavigationItemSelectedListener = listener
    }

    fun addOnItemSelectedListener(listener: (Int) -> Unit) {
        selectionListeners.add(listener)
    }

    fun removeOnItemSelectedListener(listener: (Int) -> Unit) {
        selectionListeners.remove(listener)
    }
}
