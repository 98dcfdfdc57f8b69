/*
 * Shows a line chart of rank history for one URL, either for a term passed in the arguments or for
 * the URL currently selected in the shared home view model. onViewCreated sets up the views, calls
 * setupChart to fix the axis settings from the duration argument, and subscribes to the view
 * model's history stream before calling refreshChart. refreshChart turns the duration into a
 * from/to date range and asks the view model for single-term or multi-term history. Each emitted
 * list of (term, data-set index) pairs goes to mapChartDatas, which rebuilds the chart lines and
 * the keyword list. A keyword's list position is used as the chart data-set index, so tapping a
 * keyword toggles the line at that index.
 */
package mobi.renlenor.rankhistorygraph.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import java.util.Random
import mobi.renlenor.R
import mobi.renlenor.app.extensions.parseTime
import mobi.renlenor.calendar.api.Term
import mobi.renlenor.home.ui.HomeViewModel
import mobi.renlenor.rankhistorygraph.api.TermGraphData
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import timber.log.Timber

class IndividualGraphFragment : Fragment(R.layout.fragment_rank_history_graph), KodeinAware {

    override val kodein: Kodein by kodein()
    private val viewModel: RankingHistoryViewModel by lazy(IndividualGraphFragmentViewModelClosure(this, null, this))
    private val homeViewModel: HomeViewModel by lazy(IndividualGraphFragmentSharedViewModelClosure(this, null))
    private val keywordAdapter: KeywordAdapter by lazy(IndividualGraphFragmentKeywordAdapterClosure)
    /**
     * One generator is shared by every call to createSet, so each line gets a fresh random colour
     * each time the chart is rebuilt.
     */
    private val random = Random()

    /**
     * Each of these getters calls findViewById through requireView on every access, so they work
     * only while the fragment's view exists and throw before onViewCreated or after the view is
     * destroyed.
     */
    private val urlTextView get() = requireView().findViewById<TextView>(R.id.urlTextView)
    private val currentRankTextView get() = requireView().findViewById<TextView>(R.id.currentRankTextView)
    private val currentRankLayout get() = requireView().findViewById<View>(R.id.currentRankLayout)
    private val showKeywordsLayout get() = requireView().findViewById<View>(R.id.showKeywordsLayout)
    private val showKeywordsTextView get() = requireView().findViewById<TextView>(R.id.showKeywordsTextView)
    private val showKeywordsIcon get() = requireView().findViewById<ImageView>(R.id.showKeywordsIcon)
    private val keyWordRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.keyWordRecyclerView)
    private val tvKeywords get() = requireView().findViewById<TextView>(R.id.tvKeywords)
    private val lineChart get() = requireView().findViewById<LineChart>(R.id.lineChart)

    companion object {

        const val ARG_DURATION = "duration"

        const val ARG_URL_ID = "urlId"

        const val ARG_URL = "url"
        const val ARG_TERM_ID = "termId"
        const val ARG_RANK = "rank"

        const val SERVER_DATE_PATTERN = "yyyy-MM-dd"
        const val FULL_HISTORY_START_DATE = "2010-02-1"

        // Only duration is required; the other arguments may be null and are stored as null in the
        // bundle.
        fun newInstance(duration: String, urlId: String?, url: String?, termId: String?, rank: String?): IndividualGraphFragment {
            val fragment = IndividualGraphFragment()
            fragment.arguments = bundleOf(
                ARG_DURATION to duration,
                ARG_URL_ID to urlId,
                ARG_URL to url,
                ARG_TERM_ID to termId,
                ARG_RANK to rank
            )
            return fragment
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When a term was passed in, the header keeps showing the URL argument; otherwise it
        // follows the name of the URL selected in the home view model.
        homeViewModel.selectedUrlName
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner))
            .subscribe({
                urlTextView.text = if(!viewModel.isTermEmpty) viewModel.argumentUrl else it
            }, IndividualGraphFragmentUrlNameErrorHandler)

        var rankValue = ""
        // The rank argument is a string with two reserved codes: "501" shows the rank_101_plus
        // text and "502" shows the na text. A null rank gives an empty string, which hides the
        // layout below, and any other value such as "7" is shown as "#7".
        when {
            viewModel.argumentCurrentRank == "501" -> rankValue = getString(R.string.rank_101_plus)
            viewModel.argumentCurrentRank == "502" -> rankValue = requireContext().getString(R.string.na)
            viewModel.argumentCurrentRank == null -> rankValue = ""
            else -> rankValue = "#" + viewModel.argumentCurrentRank
        }


        currentRankTextView.text = rankValue
        currentRankLayout.visibility = if (rankValue.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The clicked position is used directly as the data-set index. This flips that line's
        // visibility and redraws the chart, so the keyword list order must match the order of the
        // chart's data sets.
        keywordAdapter.eventListener = object : KeywordAdapter.EventListener {
            override fun onItemClick(position: Int) {
                val data =  lineChart?.data
                val set = data?.getDataSetByIndex(position)
                set?.isVisible = !set!!.isVisible
                lineChart?.invalidate()
            }
        }

        // The visibility is read again after it is toggled, so the label and the arrow rotation
        // (180 degrees when open) always follow the new state.
        showKeywordsLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                keyWordRecyclerView.visibility = if (keyWordRecyclerView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                showKeywordsTextView.setText(if (keyWordRecyclerView.visibility == View.VISIBLE) R.string.switch_hide_keywords else R.string.switch_show_keywords)
                showKeywordsIcon.rotation = if (keyWordRecyclerView.visibility == View.VISIBLE) 180f else 0f
            }
        })

        keyWordRecyclerView.adapter = keywordAdapter
        keyWordRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // With no item animator, notifyDataSetChanged redraws the rows without animating them.
        keyWordRecyclerView.itemAnimator = null

        // This must run before any data arrives because it copies the view model's interval and
        // labelCount into the x axis only once.
        setupChart()

        // Each emission is a full list of (term, data-set index) pairs and rebuilds the whole
        // chart. When the stream completes, the keyword list is refreshed one last time.
        viewModel
            .rankHistoryItemProcessor
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                keywordAdapter.notifyDataSetChanged()
            }
            .autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner))
            .subscribe({ terms ->
                mapChartDatas(terms)
            }, IndividualGraphFragmentHistoryErrorHandler)

        // With no term argument, the chart reloads each time a URL is selected in the home view
        // model, using that URL's id. With a term argument, it loads only once, for the arguments
        // given.
        if (viewModel.isTermEmpty) {

            homeViewModel
                .listenToUrlSelection()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner))
                .subscribe({
                    viewModel.urlId = it.id
                    refreshChart()
                }, IndividualGraphFragmentUrlSelectionErrorHandler)

        } else {
            refreshChart()
        }

    }

    private fun refreshChart() {

        // The duration argument is compared with localized string resources, so it must equal one
        // of these strings exactly. If it matches none of them, from and to keep their earlier
        // values. Every branch ends the range today and formats both dates with
        // SERVER_DATE_PATTERN.
        if(viewModel.argumentDuration == getString(R.string.one_week)) {

            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -7)
            viewModel.from = parseTime(calendar.time.time, SERVER_DATE_PATTERN)
            viewModel.to = parseTime(Date().time, SERVER_DATE_PATTERN)

        } else if (viewModel.argumentDuration == getString(R.string.one_month)) {

            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.MONTH, -1)
            viewModel.from = parseTime(calendar.time.time, SERVER_DATE_PATTERN)
            viewModel.to = parseTime(Date().time, SERVER_DATE_PATTERN)

        } else if (viewModel.argumentDuration == getString(R.string.three_month)) {

            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.MONTH, -3)
            viewModel.from = parseTime(calendar.time.time, SERVER_DATE_PATTERN)
            viewModel.to = parseTime(Date().time, SERVER_DATE_PATTERN)

        } else if (viewModel.argumentDuration == getString(R.string.six_month)) {

            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.MONTH, -6)
            viewModel.from = parseTime(calendar.time.time, SERVER_DATE_PATTERN)
            viewModel.to = parseTime(Date().time, SERVER_DATE_PATTERN)

        } else if (viewModel.argumentDuration == getString(R.string.past_year)) {

            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -1)
            viewModel.from = parseTime(calendar.time.time, SERVER_DATE_PATTERN)
            viewModel.to = parseTime(Date().time, SERVER_DATE_PATTERN)

        } else if (viewModel.argumentDuration == getString(R.string.full_history)) {

            // The fixed start date is parsed with the server pattern and then formatted back with
            // the same pattern to become the lower bound of the range.
            val calendar = parseTime(FULL_HISTORY_START_DATE, SERVER_DATE_PATTERN)
            viewModel.from = parseTime(calendar.time, SERVER_DATE_PATTERN)
            viewModel.to = parseTime(Date().time, SERVER_DATE_PATTERN)

        }

        Timber.tag("CHART_DEBUG").d("refreshChart viewModel.from = ${viewModel.from}, viewModel.to = ${viewModel.to}")

        //CMRanks View can give urlId and termId altogether, but in case of only urlId is given,
        // the call should be made for multiple term history request.
        when {

            // If urlId is null, neither branch runs and no request is made.
            viewModel.argumentUrlId != null && viewModel.argumentTermId != null -> {
                viewModel.refreshRankingHistory()
            }
            viewModel.argumentUrlId != null && viewModel.argumentTermId == null -> {
                viewModel.refreshMultipleTermsHistory()
            }

        }

    }

    private fun setupChart() {

        // yValues is cleared on every setup. For full_history, interval and labelCount are left as
        // the view model already holds them.
        viewModel.apply {
            yValues.clear()
            if(argumentDuration == getString(R.string.one_week)) {
                interval= 1.0f
                labelCount= 6
            } else if (argumentDuration == getString(R.string.one_month)) {
                interval= 1.0f
                labelCount= 6
            } else if (argumentDuration == getString(R.string.three_month)) {
                interval= 1.0f
                labelCount= 6
            } else if (argumentDuration == getString(R.string.six_month)) {
                interval= 1.0f
                labelCount= 6
            } else if (argumentDuration == getString(R.string.past_year)) {
                interval= 5.0f
                labelCount= 6
            } else if (argumentDuration == getString(R.string.full_history)) {

            }
        }

        lineChart.setOnChartValueSelectedListener(object: OnChartValueSelectedListener {
            override fun onNothingSelected() {

            }
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                if(e == null) return
                val xInPixel = lineChart.getPosition(e, YAxis.AxisDependency.LEFT)
                MPPointF.recycleInstance(xInPixel)

            }

        })
        lineChart.description.isEnabled = false
        lineChart.setMaxVisibleValueCount(60)
        lineChart.setPinchZoom(false)
        lineChart.setScaleEnabled(false)
        lineChart.setDrawGridBackground(false)
        lineChart.isHorizontalScrollBarEnabled = true
        lineChart.isVerticalScrollBarEnabled = false

        lineChart.xAxis.also {
            it.position = XAxis.XAxisPosition.BOTTOM
            it.setDrawGridLines(false)
            it.setDrawAxisLine(true)
            // The x-axis granularity and label count come from the values chosen above, for
            // example a spacing of 5 for past_year and 1 for the shorter ranges.
            it.granularity = viewModel.interval
            it.setLabelCount(viewModel.labelCount)
            it.setCenterAxisLabels(false)
            // An x value is an entry's index in its line. With totalDataCount 8, value 7 gives an
            // offset of 0, so the label is endDate, and value 0 gives -7, so the label is seven
            // days earlier, shown as "dd MMM".
            it.valueFormatter = object : IndexAxisValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Labels count back in days from the end date
                    val cal = Calendar.getInstance()
                    cal.time = viewModel.endDate
                    cal.add(Calendar.DATE, ((viewModel.totalDataCount - 1 - value.toInt()) * (-1)))
                    return parseTime(cal.timeInMillis, "dd MMM")
                }
            }
        }

        // The axis runs from 0 to 110 and is inverted, so rank 1 is drawn near the top. Ranks
        // capped at 101 still fit, with space left below them.
        lineChart.axisLeft.also {
            it.setLabelCount(8, false)
            it.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            it.spaceTop = 15f
            it.setCenterAxisLabels(true)
            it.granularity = 1f
            it.axisMinimum = 0f
            it.axisMaximum = 110f
            it.setDrawGridLines(false)
            it.setDrawAxisLine(true)

            it.isInverted = true

        }

        lineChart.axisRight.isEnabled = false

        lineChart.legend.also {
            it.isEnabled = false
            it.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            it.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            it.orientation = Legend.LegendOrientation.VERTICAL
            it.setDrawInside(false)
            it.form = Legend.LegendForm.SQUARE
            it.formSize = 9f
            it.textSize = 11f
            it.xEntrySpace = 4f
        }

    }

    /**
     * The line, circles, highlight and value text all share one random opaque colour.
     * mapChartDatas reads this colour back to colour the keyword row, so each row matches its
     * line.
     */
    private fun createSet(title: String): LineDataSet {
        val set = LineDataSet(null, title)
        val color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256))
        set.color = color
        set.setCircleColor(color)
        set.highLightColor = color
        set.valueTextSize = 10f
        set.valueTextColor = color
        set.lineWidth = 2.5f
        set.circleRadius = 4.5f
        set.axisDependency = YAxis.AxisDependency.LEFT
        set.setDrawValues(false)
        set.setDrawCircles(false)
        set.mode = LineDataSet.Mode.CUBIC_BEZIER
        return set
    }

    private fun mapChartDatas(data: List<Pair<Term, Int>>) {

        Timber.tag("CHART_DEBUG").d("mapChartDatas $data")

        // This adds another subscription to the URL name every time data is mapped, and each one
        // updates the header in the same way as the one in onViewCreated.
        homeViewModel
            .selectedUrlName
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner))
            .subscribe({
                urlTextView.text = if(!viewModel.isTermEmpty) viewModel.argumentUrl else it
            }, IndividualGraphFragmentMapChartDatasErrorHandler)

        // In single-term mode, the rank shown in the header is replaced by the term's own rank,
        // and "NTH" is shown as the rank_101_plus text.
        if(!viewModel.isTermEmpty && data.size == 1) {
            val term = data.first().first
            if(term.rank == "NTH") {
                currentRankTextView.text = getString(R.string.rank_101_plus)
            } else {
                currentRankTextView.text = data.first().first.rank
            }
        }

        // An empty list hides the chart, but the data below is still rebuilt with no lines.
        lineChart.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE

        // The keyword heading shows "name (string)" for a single term and the all text otherwise.
        val metaData = if (!viewModel.isTermEmpty && data.size == 1) {
            data.first().first.let { "${it.name} (${it.string})" }
        } else {
            getString(R.string.all)
        }

        tvKeywords.text = metaData

        val dataSets = LineData()
        val keywordSet = arrayListOf<KeywordAdapter.Keyword>()

        data.forEach {

            val term = it.first
            val dataSetIndex = it.second

            // A line is created only when no data set exists at this index. New sets are appended,
            // so the indices must arrive as 0, 1, 2 and so on for the index and the position to
            // match.
            val dataSet = if(dataSets.getDataSetByIndex(dataSetIndex) == null) {
                createSet("${term.name}_${dataSetIndex}").also { dataSets.addDataSet(it) }
            } else {
                dataSets.getDataSetByIndex(dataSetIndex)
            }

            val mainTitle = "${term.name} (${term.string})"

            // One keyword row is added for each pair, even when the pair reuses an existing line.
            keywordSet.add(KeywordAdapter.Keyword(dataSet.color, mainTitle))

            term.historyList.forEach {

                val termGraphData = TermGraphData(
                    termCombination = mainTitle,
                    date = it.date
                )

                // Ranks above 101 are capped at 101
                val rank = if (it.rank > 101) 101 else it.rank
                // The set is looked up again because the one above may have just been created. If
                // the index still has no set, the history point is dropped.
                val correspondingDataSet = dataSets.getDataSetByIndex(dataSetIndex)

                correspondingDataSet?.let { dataSet ->

                    dataSets.addEntry(
                        Entry(dataSet.entryCount.toFloat(), rank.toFloat(),termGraphData),
                        dataSetIndex
                    )

                }

            }

        }

        lineChart.data = dataSets

        keywordAdapter.setAll(keywordSet)
        keywordAdapter.notifyDataSetChanged()
        // At least labelCount points stay visible. The view then scrolls so that the last points
        // are shown: with 30 entries and labelCount 6, it moves to x = 24, centred vertically on
        // rank 50.
        lineChart.setVisibleXRangeMinimum(viewModel.labelCount.toFloat())
        lineChart.moveViewTo(dataSets.entryCount.minus(viewModel.labelCount).toFloat(), 50f, YAxis.AxisDependency.LEFT)

        // The data and then the chart recompute their bounds from the new entries before the
        // redraw and the two-second Y animation.
        lineChart.data?.notifyDataChanged()
        lineChart.notifyDataSetChanged()

        lineChart.invalidate()
        lineChart.animateY(2000)

        // A new marker view is attached after every rebuild to show details for a selected point.
        val markerView = LineChartMarkerView(requireContext(), R.layout.partial_chat_markerview)
        lineChart.marker = markerView

    }
}
