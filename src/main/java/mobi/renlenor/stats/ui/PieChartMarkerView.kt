/*
 * Marker popup for a pie chart that shows the selected sector's label and its value rounded to a
 * whole number, placed centred above the touched point. The text is set before the base class
 * refresh runs, and the offset is worked out from the view's size on first request and then
 * reused.
 */
package mobi.renlenor.stats.ui

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import mobi.renlenor.R
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class PieChartMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {

    private val sectorNameAndValueTextView = findViewById<TextView>(R.id.pieSectorNameAndValueTextView)
    private var pointOffset: MPPointF? = null

    override fun refreshContent(entry: Entry, highlight: Highlight) {

        // Entries that are not PieEntry leave the previous text unchanged.
        if (entry is PieEntry) {
            sectorNameAndValueTextView.text = context.getString(
                    R.string.tv_content_chart,
                    entry.label,
                    entry.y.roundToInt()
            )
        }

        super.refreshContent(entry, highlight)
    }

    override fun getOffset(): MPPointF {

        if (pointOffset == null) {
            // Shifts left by half the width and up by the full height: a 200 by 80 view gives
            // (-100, -80). The value is cached, so later size changes are not picked up.
            pointOffset = MPPointF(-(width / 2).toFloat(), -height.toFloat())
        }

        return pointOffset!!
    }

}
