// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the members the app calls; the values are computed for real, the drawing is plain.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.MPPointF

open class Entry @JvmOverloads constructor(var x: Float, var y: Float, var data: Any? = null)

class PieEntry(value: Float, val label: String) : Entry(0f, value)

open class DataSet<T : Entry>(entries: List<T>?, val label: String) {
    val entries: MutableList<T> = entries.orEmpty().toMutableList()
    var colors: List<Int> = listOf(Color.BLUE)
    var color: Int
        get() = colors.first()
        set(value) {
            colors = listOf(value)
        }
    var isVisible = true
    var highLightColor = Color.BLACK
    var valueTextSize = 10f
    var valueTextColor = Color.BLACK
    var axisDependency = YAxis.AxisDependency.LEFT
    var isDrawValuesEnabled = true
        private set

    val entryCount: Int
        get() = entries.size

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }
}

class PieDataSet(entries: List<PieEntry>, label: String) : DataSet<PieEntry>(entries, label) {
    var sliceSpace = 0f
    var iconsOffset = MPPointF(0f, 0f)
    var selectionShift = 18f
    var isDrawIconsEnabled = true
        private set

    fun setDrawIcons(enabled: Boolean) {
        isDrawIconsEnabled = enabled
    }
}

class LineDataSet(entries: List<Entry>?, label: String) : DataSet<Entry>(entries, label) {
    enum class Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    /**
     * LineChart draws straight segments whatever the mode, while the library curves or steps the
     * line for the other modes.
     */
    var mode = Mode.LINEAR
    /**
     * LineChart uses this value as raw pixels. The library takes the width in dp and clamps it to
     * between 0.2 and 10.
     */
    var lineWidth = 1f
    var circleRadius = 4f
    var circleColor = Color.BLUE
        private set
    var isDrawCirclesEnabled = true
        private set

    fun setCircleColor(color: Int) {
        circleColor = color
    }

    fun setDrawCircles(enabled: Boolean) {
        isDrawCirclesEnabled = enabled
    }
}

class PieData(val dataSet: PieDataSet) {
    var valueFormatter: ValueFormatter = ValueFormatter()
        private set
    var isDrawValuesEnabled = true
        private set

    // The sum of every slice's value
    val yValueSum: Float
        get() = dataSet.entries.sumOf { it.y.toDouble() }.toFloat()

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    fun setValueFormatter(formatter: ValueFormatter) {
        valueFormatter = formatter
    }

    fun setValueTextSize(size: Float) {
        dataSet.valueTextSize = size
    }

    fun setValueTextColor(color: Int) {
        dataSet.valueTextColor = color
    }

    fun setValueTypeface(typeface: Typeface) {
        // the stand-in draws no values
    }
}
