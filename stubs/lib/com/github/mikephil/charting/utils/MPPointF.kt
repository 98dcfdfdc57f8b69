// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the members the app calls; the values are computed for real, the drawing is plain.
package com.github.mikephil.charting.utils

class MPPointF(@JvmField var x: Float, @JvmField var y: Float) {
    companion object {
        @JvmStatic
        fun recycleInstance(instance: MPPointF) {
            // instances are not pooled in the stand-in
        }
    }
}
