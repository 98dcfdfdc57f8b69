/*
 * Shows ranking statistics for one chosen URL: today's counts per ranking bucket, up/down/equal
 * change counts for yesterday, last week and last month, a colored day-over-day difference per
 * bucket, and a pie chart of today's buckets. On resume it fills the URL spinner from the list
 * cached in homeViewModel, or fetches that list when it is empty, then subscribes to the stats
 * stream of statsViewModel. Each emitted Stats is rendered by setValues, setDiffValues and
 * setChartData on the main thread. Picking a spinner item stores the choice in homeViewModel and
 * asks statsViewModel to refresh, which feeds new stats into the same stream.
 */
package mobi.renlenor.stats.ui

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import mobi.renlenor.R
import mobi.renlenor.home.ui.HomeViewModel
import mobi.renlenor.stats.domain.Stats
import mobi.renlenor.stats.domain.TopPerDay
import mobi.renlenor.urls.domain.UrlItem
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

class StatsFragment: Fragment(R.layout.fragment_account_stats), KodeinAware {

    override val kodein: Kodein by kodein()
    /**
     * Created lazily on first access, which in practice is onResume.
     */
    private val statsViewModel: StatsViewModel by lazy(StatsFragmentViewModelClosure(this, null))
    /**
     * Holds the URL list and the selected position that this fragment reads on every resume, so a
     * selection survives leaving and returning.
     */
    private val homeViewModel: HomeViewModel by lazy(StatsFragmentSharedViewModelClosure(this, null))
    /**
     * Assigned only in mapUrlsToSpinner, just before setupUrlsSpinner reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var spinnerAdapter: ArrayAdapter<String>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Static chart settings are applied once per created view; data arrives later through
        // setChartData.
        val chart: PieChart = requireView().findViewById(R.id.pieChart)
        setupChart(chart)
    }

    override fun onResume() {
        super.onResume()
        // An empty cached list means nothing has been loaded yet, so it is fetched; otherwise the
        // cached list is reused without another request.
        if (homeViewModel.urlSpinnerList.isEmpty()) {
            refreshUrlList()
        } else {
            mapUrlsToSpinner(homeViewModel.urlSpinnerList)
        }
        // Work runs on the io scheduler, but results are observed on the main thread because every
        // handler below touches views; AutoDispose ends the subscription at the lifecycle event
        // matching resume, that is pause.
        statsViewModel.listenToStatsChanges()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
            .subscribe({ stats ->
                setValues(stats)
                // Differences are computed from topToday and topYesterday of the same emission.
                setDiffValues(stats)
                setChartData(stats)
            }, StatsFragmentOnResumeErrorHandler)
    }

    private fun refreshUrlList() {
        homeViewModel.refreshUrlList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
            .subscribe({ urls ->
                mapUrlsToSpinner(urls)
            }, StatsFragmentRefreshUrlListErrorHandler)
    }

    /**
     * Copies the string counts straight into their TextViews; the top101 field goes to the view
     * with the 101Plus id.
     */
    private fun setValues(stats: Stats) {
        requireView().findViewById<TextView>(R.id.top1ValueTextView).text = stats.topToday.top1
        requireView().findViewById<TextView>(R.id.top3ValueTextView).text = stats.topToday.top3
        requireView().findViewById<TextView>(R.id.top10ValueTextView).text = stats.topToday.top10
        requireView().findViewById<TextView>(R.id.top20ValueTextView).text = stats.topToday.top20
        requireView().findViewById<TextView>(R.id.top100ValueTextView).text = stats.topToday.top100
        requireView().findViewById<TextView>(R.id.top101PlusValueTextView).text = stats.topToday.top101

        requireView().findViewById<TextView>(R.id.yesterdayUpValueTextView).text = stats.changesYesterday.changesUp
        requireView().findViewById<TextView>(R.id.yesterdayDownValueTextView).text = stats.changesYesterday.changesDown
        requireView().findViewById<TextView>(R.id.yesterdayEqValueTextView).text = stats.changesYesterday.changesEq

        requireView().findViewById<TextView>(R.id.lastWeekUpValueTextView).text = stats.changesLastWeek.changesUp
        requireView().findViewById<TextView>(R.id.lastWeekDownValueTextView).text = stats.changesLastWeek.changesDown
        requireView().findViewById<TextView>(R.id.lastWeekEqValueTextView).text = stats.changesLastWeek.changesEq

        requireView().findViewById<TextView>(R.id.lastMonthUpValueTextView).text = stats.changesLastMonth.changesUp
        requireView().findViewById<TextView>(R.id.lastMonthDownValueTextView).text = stats.changesLastMonth.changesDown
        requireView().findViewById<TextView>(R.id.lastMonthEqValueTextView).text = stats.changesLastMonth.changesEq
    }

    /**
     * Color rule per bucket: a one-character text can only be "-" from calculateDiff, meaning
     * equal; otherwise the signed number is parsed, so "+2" becomes 2 and shows the up color, "-2"
     * becomes -2 and shows the down color.
     */
    private fun setDiffValues(stats: Stats) {
        val diff = countDiffBetweenDays(stats.topToday, stats.topYesterday)

        requireView().findViewById<TextView>(R.id.top1DiffTextView).text = diff.top1
        requireView().findViewById<TextView>(R.id.top1DiffTextView)
                .setTextColor(when {
                    // This check must come first, because "-".toInt() would throw
                    // NumberFormatException.
                    diff.top1.length == 1 -> ContextCompat.getColor(requireContext(), R.color.txt_eq_color)
                    diff.top1.toInt() > 0 -> ContextCompat.getColor(requireContext(), R.color.txt_up_color)
                    else -> ContextCompat.getColor(requireContext(), R.color.txt_down_color)
                })

        requireView().findViewById<TextView>(R.id.top3DiffTextView).text = diff.top3
        requireView().findViewById<TextView>(R.id.top3DiffTextView)
                .setTextColor(when {
                    diff.top3.length == 1 -> ContextCompat.getColor(requireContext(), R.color.txt_eq_color)
                    diff.top3.toInt() > 0 -> ContextCompat.getColor(requireContext(), R.color.txt_up_color)
                    else -> ContextCompat.getColor(requireContext(), R.color.txt_down_color)
                })

        requireView().findViewById<TextView>(R.id.top10DiffTextView).text = diff.top10
        requireView().findViewById<TextView>(R.id.top10DiffTextView)
                .setTextColor(when {
                    diff.top10.length == 1 -> ContextCompat.getColor(requireContext(), R.color.txt_eq_color)
                    diff.top10.toInt() > 0 -> ContextCompat.getColor(requireContext(), R.color.txt_up_color)
                    else -> ContextCompat.getColor(requireContext(), R.color.txt_down_color)
                })

        requireView().findViewById<TextView>(R.id.top20DiffTextView).text = diff.top20
        requireView().findViewById<TextView>(R.id.top20DiffTextView)
                .setTextColor(when {
                    diff.top20.length == 1 -> ContextCompat.getColor(requireContext(), R.color.txt_eq_color)
                    diff.top20.toInt() > 0 -> ContextCompat.getColor(requireContext(), R.color.txt_up_color)
                    else -> ContextCompat.getColor(requireContext(), R.color.txt_down_color)
                })

        requireView().findViewById<TextView>(R.id.top100DiffTextView).text = diff.top100
        requireView().findViewById<TextView>(R.id.top100DiffTextView)
                .setTextColor(when {
                    diff.top100.length == 1 -> ContextCompat.getColor(requireContext(), R.color.txt_eq_color)
                    diff.top100.toInt() > 0 -> ContextCompat.getColor(requireContext(), R.color.txt_up_color)
                    else -> ContextCompat.getColor(requireContext(), R.color.txt_down_color)
                })

        requireView().findViewById<TextView>(R.id.top101PlusDiffTextView).text = diff.top101
        requireView().findViewById<TextView>(R.id.top101PlusDiffTextView)
                .setTextColor(when {
                    diff.top101.length == 1 -> ContextCompat.getColor(requireContext(), R.color.txt_eq_color)
                    diff.top101.toInt() > 0 -> ContextCompat.getColor(requireContext(), R.color.txt_up_color)
                    else -> ContextCompat.getColor(requireContext(), R.color.txt_down_color)
                })
    }

    /**
     * Reuses TopPerDay as a carrier of signed difference strings rather than counts, one per
     * bucket.
     */
    private fun countDiffBetweenDays(today: TopPerDay, yesterday: TopPerDay): TopPerDay {
        return TopPerDay(
            top1 = calculateDiff(today.top1, yesterday.top1),
            top3 = calculateDiff(today.top3, yesterday.top3),
            top10 = calculateDiff(today.top10, yesterday.top10),
            top20 = calculateDiff(today.top20, yesterday.top20),
            top100 = calculateDiff(today.top100, yesterday.top100),
            top101 = calculateDiff(today.top101, yesterday.top101)
        )
    }

    /**
     * Builds five slices from today's counts; top101 has no slice.
     */
    private fun setChartData(stats: Stats) {
        val entries = ArrayList<PieEntry>()
        // toFloat throws NumberFormatException if a count is not numeric.
        entries.add(PieEntry(stats.topToday.top1.toFloat(), getString(R.string.top_1)))
        entries.add(PieEntry(stats.topToday.top3.toFloat(), getString(R.string.top_from_2_to_3)))
        entries.add(PieEntry(stats.topToday.top10.toFloat(), getString(R.string.top_from_4_to_10)))
        entries.add(PieEntry(stats.topToday.top20.toFloat(), getString(R.string.top_from_11_to_20)))
        entries.add(PieEntry(stats.topToday.top100.toFloat(), getString(R.string.top_from_21_to_100)))

        val dataSet = PieDataSet(entries, getString(R.string.account_stats))

        dataSet.apply {
            setDrawIcons(false)
            sliceSpace = 3f
            iconsOffset = MPPointF(0f, 40f)
            selectionShift = 5f
        }


        // Colors map to slices by index, so this order must match the order of the entries above;
        // alpha 127 makes each roughly half transparent.
        val colors = ArrayList<Int>()
        colors.add(ColorUtils.setAlphaComponent(Color.RED, 127))
        colors.add(ColorUtils.setAlphaComponent(Color.GREEN, 127))
        colors.add(ColorUtils.setAlphaComponent(Color.YELLOW, 127))
        colors.add(ColorUtils.setAlphaComponent(Color.BLUE, 127))
        colors.add(ColorUtils.setAlphaComponent(Color.rgb(255, 127, 0), 127))

        dataSet.colors = colors

        val data = PieData(dataSet)
        data.apply {
            // Values are not drawn on the slices themselves.
            setDrawValues(false)
            setValueFormatter(PercentFormatter(requireView().findViewById(R.id.pieChart)))
            setValueTextSize(11f)
            setValueTextColor(Color.WHITE)
            setValueTypeface(Typeface.DEFAULT)
        }

        val chart: PieChart = requireView().findViewById(R.id.pieChart)
        chart.data = data

        // Clears any highlight left from the previous data, since the same index now points to a
        // new value.
        chart.highlightValue(null)

        // Replaces the 5/10/5/5 offsets set in setupChart with none once data is shown.
        chart.setExtraOffsets(0f, 0f, 0f, 0f)

        // Resizes the chart's content rectangle in place to the view's current width and height.
        val bounds = chart.contentRect
        bounds.set(0f, 0f, chart.width.toFloat(), chart.height.toFloat())

        chart.marker = PieChartMarkerView(requireContext(), R.layout.partial_stats_chart)
        chart.invalidate()

        // A sum of zero means every bucket is empty, so the chart is hidden instead of drawing an
        // empty ring.
        val dataSets = chart.data
        if (dataSets.yValueSum != 0f) {
            chart.visibility = View.VISIBLE
        } else {
            chart.visibility = View.GONE
        }
    }

    /**
     * Percent mode makes slices show shares of the total; entry labels, center text, description
     * and legend are all turned off, and tapping a slice highlights it. The Y animation runs for
     * 1400 ms from setup.
     */
    private fun setupChart(pieChart: PieChart) {
        pieChart.apply {
            setUsePercentValues(true)
            description.isEnabled = false
            setExtraOffsets(5f, 10f, 5f, 5f)
            dragDecelerationFrictionCoef = 0.95f
            isDrawHoleEnabled = true
            setHoleColor(Color.WHITE)
            setDrawCenterText(false)
            setDrawEntryLabels(false)
            rotationAngle = 0f
            isRotationEnabled = true
            isHighlightPerTapEnabled = true
            setOnChartValueSelectedListener(StatsFragmentSetupChartClosure())
            animateY(1400, Easing.EaseInOutQuad)
            val l: Legend = legend
            l.isEnabled = false
        }
    }

    // "+n" if today is higher, "-n" if today is lower, "-" if both are equal
    private fun calculateDiff(today: String, yesterday:String) : String {
        // Both inputs must parse as integers or NumberFormatException is thrown; for example today
        // "3" and yesterday "7" give "-4", and "7" against "3" gives "+4".
        return when {
            today.toInt() < yesterday.toInt() -> "-" + (yesterday.toInt() - today.toInt())
            today.toInt() > yesterday.toInt() -> "+" + (today.toInt() - yesterday.toInt())
            else -> "-"
        }
    }

    private fun mapUrlsToSpinner(urls: List<UrlItem>) {
        // The spinner shows displayUrl of each item in list order, so positions here line up with
        // positions in urls.
        spinnerAdapter = object: ArrayAdapter<String>(requireContext(), R.layout.support_simple_spinner_dropdown_item, urls.map { it.displayUrl }) {
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent) as TextView
                // The selected position is read at draw time, so the bold row follows the current
                // selection, not the one at adapter creation.
                val currentlySelectedItem = requireView().findViewById<AppCompatSpinner>(R.id.statsUrlsSpinner).selectedItemPosition
                if (position == currentlySelectedItem) {
                    view.typeface = Typeface.DEFAULT_BOLD
                }
                return view
            }
        }
        // Must run after spinnerAdapter is assigned above, since setupUrlsSpinner installs it.
        setupUrlsSpinner()
    }

    private fun setupUrlsSpinner() {
        requireView().findViewById<AppCompatSpinner>(R.id.statsUrlsSpinner).adapter = spinnerAdapter
        // Spinner drop-down width is given in pixels.
        requireView().findViewById<AppCompatSpinner>(R.id.statsUrlsSpinner).dropDownWidth = 8000
        // Restores the earlier choice if one exists; with null the spinner stays on position 0.
        homeViewModel.selectedUrlItemPosition?.let { requireView().findViewById<AppCompatSpinner>(R.id.statsUrlsSpinner).setSelection(it) }
        // The listener is installed after setSelection; Spinner still reports the current
        // selection to it after layout, which refreshes stats for the restored item.
        requireView().findViewById<AppCompatSpinner>(R.id.statsUrlsSpinner).onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                requireView().findViewById<AppCompatSpinner>(R.id.statsUrlsSpinner).setSelection(position)
                // Stores the position in the shared model so the next resume restores it and
                // refreshStats can read the chosen item.
                homeViewModel.selectUrl(position)
                refreshStats()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                //do nothing
            }

        }
        // The card becomes visible only once the spinner has its items.
        requireView().findViewById<CardView>(R.id.statsCardView).visibility = View.VISIBLE
    }

    private fun refreshStats() {
        // With no selected item an empty id is passed.
        statsViewModel.refreshStats(homeViewModel.selectedUrlItem?.id ?: "")
    }
}
