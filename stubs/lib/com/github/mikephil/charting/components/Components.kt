// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the members the app calls; the values are computed for real, the drawing is plain.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

open class ComponentBase {
    var isEnabled = true
    var textSize = 10f
}

class Description : ComponentBase()

class Legend : ComponentBase() {
    enum class LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    enum class LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    enum class LegendOrientation { HORIZONTAL, VERTICAL }
    enum class LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    var verticalAlignment = LegendVerticalAlignment.BOTTOM
    var horizontalAlignment = LegendHorizontalAlignment.LEFT
    var orientation = LegendOrientation.HORIZONTAL
    var form = LegendForm.SQUARE
    var formSize = 8f
    var xEntrySpace = 6f
    var isDrawInsideEnabled = false
        private set

    fun setDrawInside(enabled: Boolean) {
        isDrawInsideEnabled = enabled
    }
}

open class AxisBase : ComponentBase() {
    var granularity = 1f
    var labelCount = 6
        private set
    var valueFormatter = ValueFormatter()
    /**
     * The bounds of 0 and 100 stay fixed unless they are set, and LineChart places y values
     * against them. The library computes the bounds from the data when none are set.
     */
    var axisMinimum = 0f
    var axisMaximum = 100f
    var isDrawGridLinesEnabled = true
        private set
    var isDrawAxisLineEnabled = true
        private set
    var isCenterAxisLabelsEnabled = false
        private set

    /**
     * Stores the count as given and ignores force. The library clamps the count to between 2 and
     * 25.
     */
    fun setLabelCount(count: Int, force: Boolean = false) {
        labelCount = count
    }

    fun setDrawGridLines(enabled: Boolean) {
        isDrawGridLinesEnabled = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        isDrawAxisLineEnabled = enabled
    }

    fun setCenterAxisLabels(enabled: Boolean) {
        isCenterAxisLabelsEnabled = enabled
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position = XAxisPosition.TOP
}

class YAxis : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
    enum class YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    var position = YAxisLabelPosition.OUTSIDE_CHART
    var spaceTop = 10f
    var isInverted = false
}

interface IMarker {
    fun refreshContent(e: Entry, highlight: Highlight)
    fun getOffset(): MPPointF
    fun draw(canvas: Canvas, posX: Float, posY: Float)
}

// A marker drawn from a layout, filled by refreshContent
open class MarkerView(context: Context, layoutResource: Int) : RelativeLayout(context), IMarker {

    init {
        val inflated = LayoutInflater.from(context).inflate(layoutResource, this)
        inflated.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    override fun getOffset(): MPPointF = MPPointF(0f, 0f)

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset = getOffset()
        val saveId = canvas.save()
        canvas.translate(posX + offset.x, posY + offset.y)
        draw(canvas)
        canvas.restoreToCount(saveId)
    }
}
