// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the members the app calls; the values are computed for real, the drawing is plain.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.charts.PieChart

open class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}

open class IndexAxisValueFormatter : ValueFormatter()

// The value of a slice as a percentage of the pie's sum
class PercentFormatter(private val pieChart: PieChart) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        String.format("%.1f %%", value * 100f / pieChart.data.yValueSum)
}
