// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the members the app calls; the values are computed for real, the drawing is plain.
package com.github.mikephil.charting.animation

object Easing {
    fun interface EasingFunction {
        fun getInterpolation(input: Float): Float
    }

    @JvmField
    val EaseInOutQuad = EasingFunction { input ->
        if (input < 0.5f) 2 * input * input else 1 - (-2 * input + 2) * (-2 * input + 2) / 2
    }
}
