/*
 * Shows the search rankings of one tracked URL as a paged list, with a spinner at the top for
 * choosing which URL to show. URL data and the current selection live in HomeViewModel, which is
 * scoped to the activity and so can be shared. The fetching of term pages is done through
 * RankingsViewModel. Setup runs in order: onCreate builds the list adapter, onViewCreated wires
 * the views, and onResume fills the spinner and loads the first page of terms. Each later page is
 * requested when the list is scrolled to its bottom. Tapping a row's graph or calendar action
 * passes that row's fields to another screen through navigation.
 */
package mobi.renlenor.rankings.ui

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import mobi.renlenor.R
import mobi.renlenor.app.ui.MainActivity
import mobi.renlenor.home.ui.HomeViewModel
import mobi.renlenor.rankings.domain.UrlTerm
import mobi.renlenor.urls.domain.UrlItem

import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.android.x.kodein

import timber.log.Timber

class RankingsFragment : Fragment(R.layout.fragment_rankings), KodeinAware {

    override val kodein by kodein()

    /**
     * Scoped to the activity, so every fragment in it gets the same instance and its stored URL
     * list and selection. The factory ignores the requested class and always returns Kodein's
     * HomeViewModel. The unchecked cast holds only because get asks for HomeViewModel.
     */
    internal val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders
            .of(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel?> create(aClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return kodein.direct.instance<HomeViewModel>() as T
                    }
                })
            .get(HomeViewModel::class.java)
    }

    private val rankingsViewModel: RankingsViewModel by lazy(RankingsFragmentViewModelClosure(this, null))

    private var spinnerAdapter: ArrayAdapter<String>? = null
    /**
     * Both are nullable because they are built from the context or activity in onCreate. Every use
     * goes through ?., so if either is null the list or dialog work is silently skipped.
     */
    internal var rankingAdapter: RankingAdapter? = null
    internal var rankingsProgressDialog: RankingsProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRankingAdapter()
        rankingsProgressDialog = activity?.let { RankingsProgressDialog(it) }
    }

    private fun setupRankingAdapter() {
        rankingAdapter = context?.let {
            RankingAdapter(object : RankingAdapter.ContentEventListener {
                override fun onGraphClick(rankingContent: RankingContent) {
                    // The destination reads these keys by name. createdAtDate is sent as
                    // "duration" here, but as "dateCreated" in the calendar bundle below.
                    val bundle = bundleOf(
                        "name" to rankingContent.name,
                        "term" to rankingContent.termCombination,
                        "url" to rankingContent.url,
                        "urlId" to rankingContent.urlIndex,
                        "termId" to rankingContent.index,
                        "rank" to rankingContent.rank,
                        "duration" to rankingContent.createdAtDate
                    )
                    findNavController().navigate(
                        R.id.action_homeFragment_to_mainGraphicsHistoryFragment,
                        bundle
                    )
                }

                override fun onCalendarClick(rankingContent: RankingContent) {
                    val bundle = bundleOf(
                        "name" to rankingContent.name,
                        "term" to rankingContent.termCombination,
                        "url" to rankingContent.url,
                        "urlId" to rankingContent.urlIndex,
                        "termId" to rankingContent.index,
                        "dateCreated" to rankingContent.createdAtDate
                    )
                    findNavController().navigate(
                        R.id.action_homeFragment_to_calendarFragment,
                        bundle
                    )
                }
            }, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupGraphicButton()
        setupTermsRecycler()
        // The card holding the spinner stays hidden until a URL has been selected.
        // setupUrlsSpinner makes it visible once the spinner has data.
        requireView().findViewById<CardView>(R.id.cardView).visibility =
            if (homeViewModel.selectedUrlItem != null) View.VISIBLE else View.GONE
        (activity as MainActivity).setStatusBarAppearance(
            0, true,
            false
        )
    }

    override fun onResume() {
        super.onResume()

        // An empty cached list triggers a network load. Otherwise the cached list is reused.
        // Either way the terms are reloaded, so the ranking list restarts from its first page on
        // every resume.
        if (homeViewModel.urlSpinnerList.isEmpty()) {
            refreshUrlList()
        } else {
            mapUrlsToSpinner(homeViewModel.urlSpinnerList)
            refreshTerms()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Android calls this only when the activity handles configuration changes itself. In other
        // cases the view is rebuilt, and setupTermsRecycler applies the orientation instead.
        setupAdapterOrientation(newConfig.orientation)
    }

    private fun refreshUrlList() {
        // Runs the load on the IO scheduler and delivers results on the main thread. It is
        // disposed with the view lifecycle, so the callback never touches a destroyed view. The
        // spinner must be filled before the terms are refreshed.
        homeViewModel
            .refreshUrlList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
            .subscribe({
                mapUrlsToSpinner(it)
                refreshTerms()
            }, RankingsFragmentRefreshUrlListErrorHandler)
    }

    private fun mapUrlsToSpinner(
        it: List<UrlItem>
    ) {
        // Labels come from displayUrl in list order, so a spinner position is the index of that
        // URL in the list. That position is what selectUrl receives.
        spinnerAdapter = object : ArrayAdapter<String>(
            requireContext(), R.layout.support_simple_spinner_dropdown_item,
            it.map { urlItem ->
                urlItem.displayUrl
            }
        ) {
            // Bolds the row matching the spinner's current selection and leaves the others in the
            // normal typeface. The spinner is looked up again on each call.
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent) as TextView
                val spinner = requireView().findViewById<AppCompatSpinner>(R.id.urlsSpinner)
                view.typeface = if (position == spinner.selectedItemPosition) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                return view
            }
        }
        setupUrlsSpinner()
    }

    private fun setupUrlsSpinner() {
        requireView().findViewById<AppCompatSpinner>(R.id.urlsSpinner).adapter = spinnerAdapter
        requireView().findViewById<AppCompatSpinner>(R.id.urlsSpinner).dropDownWidth = 8000
        // Restores the stored selection before the listener is attached. The listener's guard then
        // ignores the callback for a position that is already stored.
        homeViewModel.selectedUrlItemPosition?.let {
            requireView().findViewById<AppCompatSpinner>(R.id.urlsSpinner).setSelection(
                it
            )
        }
        requireView()
            .findViewById<AppCompatSpinner>(R.id.urlsSpinner)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Order matters here. Rows are cleared and paging is reset before the new URL is
                // stored. selectUrl must run before getTermNextPage, because that method reads the
                // selection stream.
                if (homeViewModel.selectedUrlItemPosition != position) {
                    rankingsProgressDialog?.show()
                    rankingAdapter?.clear()
                    rankingAdapter?.notifyDataSetChanged()
                    rankingsViewModel.refreshTerms()
                    homeViewModel.selectUrl(position)
                    getTermNextPage()
                    requireView().findViewById<AppCompatSpinner>(R.id.urlsSpinner).setSelection(
                        position
                    )
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        requireView().findViewById<CardView>(R.id.cardView).visibility = View.VISIBLE
    }

    private fun getTermNextPage() {
        rankingsProgressDialog?.show()
        // Takes only the first emission of the selection stream and requests a page of terms for
        // its id. If the stream completes empty, firstOrError fails. Errors are logged, and the
        // dialog is dismissed on both paths.
        homeViewModel
            .listenToUrlSelection()
            .firstOrError()
            .flatMap { rankingsViewModel.getTermNextPage(it.id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
            .subscribe({
                updateRankingAdapter(it)
                rankingsProgressDialog?.dismiss()
            }, {
                Timber.e(it)
                rankingsProgressDialog?.dismiss()
            })
    }

    private fun refreshTerms() {
        // Clears the rows without notifying the adapter. The notify happens in
        // updateRankingAdapter once the first page arrives.
        rankingsViewModel.refreshTerms()
        rankingAdapter?.clear()
        getTermNextPage()
    }

    private fun updateRankingAdapter(termList: List<UrlTerm>) {
        // A header is added only when the adapter is empty, so it always sits at position 0 after
        // a clear. For example, an empty adapter that receives three terms ends up with four
        // items, while a non-empty adapter receiving three terms gains just three.
        if (rankingAdapter?.isEmpty == true) {
            rankingAdapter?.add(createRankingHeader())
        }
        for (term in termList) {
            rankingAdapter?.add(createRankingContent(term))
        }
        rankingAdapter?.notifyDataSetChanged()
    }

    private fun setupAdapterOrientation(orientation: Int) {
        // Any orientation other than landscape, including undefined, is treated as portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rankingAdapter?.setLandscapeOrientation(true)
        } else {
            rankingAdapter?.setLandscapeOrientation(false)
        }
        rankingAdapter?.notifyDataSetChanged()
    }

    private fun setupTermsRecycler() {
        // The orientation is applied before the adapter is attached, so the first layout already
        // uses it.
        setupAdapterOrientation(resources.configuration.orientation)
        val linearLayoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rankingRecyclerView).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rankingRecyclerView).adapter = rankingAdapter
        requireView().findViewById<RecyclerView>(R.id.rankingRecyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Continues only when the list can no longer scroll down but can scroll up,
                // meaning it sits at the bottom of a list taller than the screen. A first page
                // that fits on screen never requests more.
                if (requireView().findViewById<RecyclerView>(R.id.rankingRecyclerView).canScrollVertically(1)) return
                else if (!requireView().findViewById<RecyclerView>(R.id.rankingRecyclerView).canScrollVertically(-1)) return
                // No page is requested while no URL with an id is selected.
                if (homeViewModel.selectedUrlItem?.id == null) return
                getTermNextPage()
            }
        })
    }

    private fun createRankingHeader(): RankingHeader {
        // Every field is blank. This row only marks the top of the list.
        return RankingHeader(rank = "", yesterdayRank = "", weekAgoRank = "", index = "", url = "", urlIndex = "", engine = "")
    }

    /**
     * A field-for-field copy of the term into a row. The only rename is yesterdaysRank to
     * yesterdayRank.
     */
    private fun createRankingContent(urlTerm: UrlTerm): RankingContent {
        return RankingContent(
            name = urlTerm.name,
            termCombination = urlTerm.termCombination,
            rank = urlTerm.rank,
            yesterdayRank = urlTerm.yesterdaysRank,
            weekAgoRank = urlTerm.weekAgoRank,
            monthAgoRank = urlTerm.monthAgoRank,
            index = urlTerm.index,
            urlIndex = urlTerm.urlIndex,
            url = urlTerm.url,
            engine = urlTerm.engine,
            createdAtDate = urlTerm.createdAtDate
        )
    }

    private fun setupGraphicButton() {
        // The menu is inflated each time the view is created. Its item clicks go to
        // RankingsFragmentSetupGraphicButtonClosure.
        requireView().findViewById<Toolbar>(R.id.rankingsToolbar).inflateMenu(R.menu.menu_ranks)
        requireView().findViewById<Toolbar>(R.id.rankingsToolbar)
            .setOnMenuItemClickListener(RankingsFragmentSetupGraphicButtonClosure(this))
    }
}
