/*
 * MPAndroidChart marker that labels a highlighted point with its period and "term: #rank"; the
 * entry's data must be a TermGraphData, or the cast throws.
 */
package mobi.renlenor.rankhistorygraph.view

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import mobi.renlenor.R
import mobi.renlenor.rankhistorygraph.api.TermGraphData

class LineChartMarkerView(
  context: Context,
  layoutResource: Int
) : MarkerView(context, layoutResource) {

  private var pointOffset: MPPointF? = null
  private val content1TextView: TextView = findViewById(R.id.content1TextView)
  private val content2TextView: TextView = findViewById(R.id.content2TextView)

  override fun refreshContent(entry: Entry, highlight: Highlight) {
    val (period, term) = entry.data as TermGraphData
    content1TextView.text = period
    // Y values of 101 or more show the rank_101_plus string resource instead; lower values are
    // truncated, so y=12.7 shows #12.
    content2TextView.text = "$term: #${if (entry.y >= 101f) context.getString(R.string.rank_101_plus) else entry.y.toInt()}"

    super.refreshContent(entry, highlight)
  }

  override fun getOffset(): MPPointF {
    // Cached on first call from the view's size at that moment, placing the popup's bottom-right
    // corner 20 px above the point.
    if (pointOffset == null) {
      pointOffset = MPPointF((-width).toFloat(), (-height).toFloat() - 20)
    }
    return pointOffset!!
  }
}
