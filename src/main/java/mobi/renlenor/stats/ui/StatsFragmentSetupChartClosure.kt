/*
 * Chart selection listener whose two callbacks are both empty, so selecting or clearing a chart
 * value runs no code of its own.
 */
package mobi.renlenor.stats.ui

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class StatsFragmentSetupChartClosure internal constructor() : OnChartValueSelectedListener {

    override fun onNothingSelected() {}

    override fun onValueSelected(e: Entry?, h: Highlight?) {}

}
