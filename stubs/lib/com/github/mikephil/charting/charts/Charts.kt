// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the members the app calls; the values are computed for real, the drawing is plain.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

abstract class Chart(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val description = Description()
    val legend = Legend()
    val contentRect = RectF()
    var marker: IMarker? = null
    var isHighlightPerTapEnabled = true
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: OnChartValueSelectedListener? = null
    private var highlighted: Pair<Entry, Highlight>? = null

    fun setOnChartValueSelectedListener(listener: OnChartValueSelectedListener) {
        this.listener = listener
    }

    /**
     * Sets the values as view padding in whole pixels and drops any fractions. The library instead
     * adds them in dp to its own chart offsets and leaves the padding alone.
     */
    fun setExtraOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        setPadding(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
    }

    // The stand-in draws the final state at once
    fun animateY(durationMillis: Int, easing: Easing.EasingFunction? = null) = invalidate()

    fun highlightValue(highlight: Highlight?) {
        highlighted = highlight?.let { entryOf(it)?.to(it) }
        invalidate()
    }

    protected abstract fun entryAt(x: Float, y: Float): Highlight?
    protected abstract fun entryOf(highlight: Highlight): Entry?
    protected abstract fun positionOf(entry: Entry, highlight: Highlight): MPPointF
    protected abstract fun drawChart(canvas: Canvas)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && isHighlightPerTapEnabled) {
            // A tap on the value that is already selected selects it again here. The library
            // clears the selection on such a second tap.
            val highlight = entryAt(event.x, event.y)
            highlightValue(highlight)
            highlighted?.let { (entry, h) ->
                marker?.refreshContent(entry, h)
                listener?.onValueSelected(entry, h)
            } ?: listener?.onNothingSelected()
            performClick()
        }
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        contentRect.set(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        drawChart(canvas)
        highlighted?.let { (entry, highlight) ->
            val position = positionOf(entry, highlight)
            marker?.draw(canvas, position.x, position.y)
        }
    }
}

class PieChart(context: Context, attrs: AttributeSet?) : Chart(context, attrs) {
    lateinit var data: PieData
    var dragDecelerationFrictionCoef = 0.9f
    var isDrawHoleEnabled = true
    var rotationAngle = 270f
    /**
     * Touches never turn the pie here, whatever this flag says. The library rotates the pie on
     * drag when the flag is on.
     */
    var isRotationEnabled = true
    var isUsePercentValuesEnabled = false
        private set
    private var holeColor = Color.WHITE

    fun setUsePercentValues(enabled: Boolean) {
        isUsePercentValuesEnabled = enabled
    }

    fun setHoleColor(color: Int) {
        holeColor = color
    }

    fun setDrawCenterText(enabled: Boolean) {
        // the stand-in draws no text
    }

    fun setDrawEntryLabels(enabled: Boolean) {
        // the stand-in draws no text
    }

    private fun sliceAngles(): List<Pair<Float, Float>> {
        var start = rotationAngle
        return data.dataSet.entries.map { entry ->
            val sweep = if (data.yValueSum == 0f) 0f else entry.y / data.yValueSum * 360f
            (start to sweep).also { start += sweep }
        }
    }

    override fun drawChart(canvas: Canvas) {
        if (!::data.isInitialized) return
        val radius = min(contentRect.width(), contentRect.height()) / 2
        val oval = RectF(contentRect.centerX() - radius, contentRect.centerY() - radius, contentRect.centerX() + radius, contentRect.centerY() + radius)
        sliceAngles().forEachIndexed { index, (start, sweep) ->
            paint.color = data.dataSet.colors[index % data.dataSet.colors.size]
            canvas.drawArc(oval, start, sweep, true, paint)
        }
        if (isDrawHoleEnabled) {
            paint.color = holeColor
            canvas.drawCircle(contentRect.centerX(), contentRect.centerY(), radius / 2, paint)
        }
    }

    override fun entryAt(x: Float, y: Float): Highlight? {
        if (!::data.isInitialized) return null
        // Only the angle is checked, so a tap outside the circle still picks the slice in that
        // direction; the library clears the selection for taps beyond the radius. For example,
        // with rotationAngle 270, a tap straight above the centre gives (-90 - 270 + 720) % 360 =
        // 0, which is the first slice.
        val angle = (Math.toDegrees(atan2((y - contentRect.centerY()).toDouble(), (x - contentRect.centerX()).toDouble())).toFloat() - rotationAngle + 720f) % 360f
        var start = 0f
        sliceAngles().forEachIndexed { index, (_, sweep) ->
            if (angle >= start && angle < start + sweep) return Highlight(index.toFloat(), data.dataSet.entries[index].y, 0)
            start += sweep
        }
        return null
    }

    override fun entryOf(highlight: Highlight): Entry? = data.dataSet.entries.getOrNull(highlight.x.toInt())

    override fun positionOf(entry: Entry, highlight: Highlight): MPPointF {
        val (start, sweep) = sliceAngles()[highlight.x.toInt()]
        val middle = Math.toRadians((start + sweep / 2).toDouble())
        val radius = min(contentRect.width(), contentRect.height()) * 3 / 8
        return MPPointF(contentRect.centerX() + radius * cos(middle).toFloat(), contentRect.centerY() + radius * sin(middle).toFloat())
    }
}

// Always shows the whole x range of its data
class LineChart(context: Context, attrs: AttributeSet?) : Chart(context, attrs) {
    var data: LineData? = null
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()

    fun setMaxVisibleValueCount(count: Int) {
        // the stand-in draws no values
    }

    fun setPinchZoom(enabled: Boolean) {
        // the stand-in does not zoom
    }

    fun setScaleEnabled(enabled: Boolean) {
        // the stand-in does not zoom
    }

    fun setDrawGridBackground(enabled: Boolean) {
        // the stand-in draws no grid
    }

    fun setVisibleXRangeMinimum(minimum: Float) {
        // the whole x range is always visible
    }

    fun moveViewTo(xValue: Float, yValue: Float, axis: YAxis.AxisDependency) {
        // the whole x range is always visible
    }

    fun notifyDataSetChanged() = invalidate()

    // The plot leaves room for the x labels under it
    private val plot: RectF
        get() = RectF(contentRect).apply { bottom -= 40f }

    private fun maxX() = data?.dataSets?.flatMap { it.entries }?.maxOfOrNull { it.x }?.coerceAtLeast(1f) ?: 1f

    fun getPosition(entry: Entry, axis: YAxis.AxisDependency): MPPointF {
        val yAxis = if (axis == YAxis.AxisDependency.LEFT) axisLeft else axisRight
        val fraction = (entry.y - yAxis.axisMinimum) / (yAxis.axisMaximum - yAxis.axisMinimum)
        val y = if (yAxis.isInverted) plot.top + fraction * plot.height() else plot.bottom - fraction * plot.height()
        // X positions are scaled from 0 rather than from the smallest x in the data, so x values
        // from 5 to 10 fill only the right half of the plot. The library spans the data's own
        // range.
        return MPPointF(plot.left + entry.x / maxX() * plot.width(), y)
    }

    override fun drawChart(canvas: Canvas) {
        paint.style = Paint.Style.STROKE
        paint.color = Color.GRAY
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint)
        data?.dataSets?.filter { it.isVisible && it.entries.isNotEmpty() }?.forEach { set ->
            val path = Path()
            set.entries.forEachIndexed { index, entry ->
                val point = getPosition(entry, set.axisDependency)
                if (index == 0) path.moveTo(point.x, point.y) else path.lineTo(point.x, point.y)
            }
            paint.color = set.color
            paint.strokeWidth = set.lineWidth
            canvas.drawPath(path, paint)
        }
        paint.style = Paint.Style.FILL
        paint.color = Color.DKGRAY
        paint.textSize = 14f
        paint.strokeWidth = 1f
        for (i in 0 until xAxis.labelCount) {
            val x = maxX() * i / (xAxis.labelCount - 1).coerceAtLeast(1)
            canvas.drawText(xAxis.valueFormatter.getFormattedValue(x), plot.left + x / maxX() * plot.width(), plot.bottom + 30f, paint)
        }
    }

    override fun entryAt(x: Float, y: Float): Highlight? {
        val sets = data?.dataSets ?: return null
        // A tap picks the point nearest in both axes, however far away it is. The library ignores
        // taps beyond its maximum highlight distance.
        return sets.withIndex()
            .filter { it.value.isVisible }
            .flatMap { (index, set) -> set.entries.map { index to it } }
            .minByOrNull { (index, entry) ->
                val point = getPosition(entry, sets[index].axisDependency)
                (point.x - x) * (point.x - x) + (point.y - y) * (point.y - y)
            }
            ?.let { (index, entry) -> Highlight(entry.x, entry.y, index) }
    }

    override fun entryOf(highlight: Highlight): Entry? =
        data?.getDataSetByIndex(highlight.dataSetIndex)?.entries?.firstOrNull { it.x == highlight.x }

    /**
     * Uses the left axis even for sets on the right axis, so the marker follows the left axis's
     * bounds. The library places the marker by the set's own axis.
     */
    override fun positionOf(entry: Entry, highlight: Highlight) = getPosition(entry, YAxis.AxisDependency.LEFT)
}
