/*
 * Draws a filled bar, one menu item wide, under the selected item of a
 * ListenableBottomNavigationView and slides it there when the selection changes. The id of the
 * view to follow comes from the targetBottomNavigation layout attribute. The view itself is looked
 * up in the parent when the indicator is attached, and the selection listener is registered then
 * and removed on detach. Selection events and direct calls to updateRectByIndex both set a
 * fractional position, either at once or through a ValueAnimator. onDraw turns that position into
 * a rectangle using the current item count.
 */
package mobi.renlenor.bottomnavigation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import mobi.renlenor.R

/**
 * A bar under the selected item of the [ListenableBottomNavigationView] named by `targetBottomNavigation`.
 */
class BottomNavigationViewIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Resource id of the navigation view to follow, or NO_ID when the layout does not set the
     * attribute.
     */
    private val targetId: Int
    /**
     * The bar colour is read once, at construction, from the app's primary colour resource.
     */
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.color_primary) }
    /**
     * Null until the indicator is attached; while it is null, onDraw treats the menu as having one
     * item.
     */
    private var target: ListenableBottomNavigationView? = null
    /**
     * Index of the highlighted item, kept as a float so an animation can pass through values
     * between items; 1.5 draws the bar halfway between items 1 and 2.
     */
    private var position = 0f
    /**
     * The running slide is kept so that a later selection can cancel it.
     */
    private var animator: ValueAnimator? = null
    /**
     * This is held as one instance because removal on detach needs the same reference that was
     * added. It maps the selected item id to its menu index; first throws if no item has that id,
     * and target!! assumes the indicator is attached.
     */
    private val onItemSelected: (Int) -> Unit = { itemId ->
        val menu = target!!.menu
        val index = (0 until menu.size()).first { menu.getItem(it).itemId == itemId }
        updateRectByIndex(index, true)
    }

    init {
        // The attribute is read from this view's styleable, and recycle comes after the last read
        // from the typed array.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationViewIndicator)
        targetId = attributes.getResourceId(R.styleable.BottomNavigationViewIndicator_targetBottomNavigation, NO_ID)
        attributes.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The search starts at the parent, so the navigation view has to be a sibling of the
        // indicator or sit somewhere under the same parent.
        target = (parent as View).findViewById<ListenableBottomNavigationView>(targetId).apply {
            addOnItemSelectedListener(onItemSelected)
        }
    }

    override fun onDetachedFromWindow() {
        // Unregistering here stops the navigation view from calling into an indicator that is no
        // longer attached.
        target?.removeOnItemSelectedListener(onItemSelected)
        super.onDetachedFromWindow()
    }

    /**
     * Moves the bar to index. Cancelling first means a selection made mid-slide starts from
     * wherever the bar is now, and two animators never write position at once. For example, from 0
     * to 2 the animator feeds values between 0 and 2, and each update triggers a redraw.
     */
    fun updateRectByIndex(index: Int, animated: Boolean) {
        animator?.cancel()
        if (animated) {
            animator = ValueAnimator.ofFloat(position, index.toFloat()).apply {
                addUpdateListener {
                    position = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            position = index.toFloat()
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Each item gets an equal share of the width. A 300 px view with 3 items at position 1
        // draws from x 100 to x 200, over the full height.
        val itemWidth = width.toFloat() / (target?.menu?.size() ?: 1)
        canvas.drawRect(position * itemWidth, 0f, (position + 1) * itemWidth, height.toFloat(), paint)
    }
}
