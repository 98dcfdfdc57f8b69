/*
 * Keeps a view's minimum height in its ConstraintLayout equal to its latest laid-out height.
 */
package mobi.renlenor.app.extensions

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

fun View.fixHeightAfterScreenRendering(constraintLayout: ConstraintLayout) {
    // The listener is never removed, so the constraints are cloned and re-applied after every
    // layout change.
    this.addOnLayoutChangeListener { view1: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
        val animationHeight = bottom - top
        val cs = ConstraintSet()
        cs.clone(constraintLayout)
        cs.constrainMinHeight(view1.id, animationHeight)
        cs.applyTo(constraintLayout)
    }
}
