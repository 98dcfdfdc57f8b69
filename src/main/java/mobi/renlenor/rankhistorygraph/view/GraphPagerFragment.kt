/*
 * Shows a rank-history screen made of a toolbar, a tab strip of six fixed time ranges, and a
 * ViewPager2 with one IndividualGraphFragment per range. When the view model reports an empty
 * term, it also shows a spinner of URLs. setupPages fills MainGraphHistoryViewModel's tabTitles
 * first, and both the pager adapter and the tab labels read that list by position. The URL spinner
 * talks to the activity-scoped HomeViewModel both ways: picking an item calls selectUrl, and
 * selectedItemPosition emissions move the spinner. The fragment's own argument Bundle feeds every
 * page and is reused, with the current range added, when opening the calendar.
 */
package mobi.renlenor.rankhistorygraph.view

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import mobi.renlenor.R
import mobi.renlenor.home.ui.HomeViewModel
import mobi.renlenor.ui.CMTextView
import mobi.renlenor.ui.CustomTabLayout
import mobi.renlenor.urls.domain.UrlItem

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.android.x.kodein
import org.kodein.di.direct

import timber.log.Timber

class GraphPagerFragment : Fragment(R.layout.fragment_main_graphics_history), KodeinAware {

  override val kodein: Kodein by kodein()

  private var viewPagerAdapter: ScreenSlidePagerAdapter? = null

  /**
   * Kodein supplies a factory that takes a Bundle, and it is invoked with requireArguments(). The
   * first access must therefore come after arguments are attached. The instance is scoped to this
   * fragment.
   */
  private val viewModel: MainGraphHistoryViewModel by lazy {
    ViewModelProviders.of(
        this,
        object : ViewModelProvider.Factory {
          override fun <T : ViewModel?> create(modelClass: Class<T>): T =
              this@GraphPagerFragment.direct.Factory(
                  TT(object : TypeReference<Bundle>() {}),
                  TT(object : TypeReference<MainGraphHistoryViewModel>() {}))
                  .invoke(requireArguments()) as T
        }).get(MainGraphHistoryViewModel::class.java)
  }

  /**
   * Scoped to the hosting activity, so other fragments in the same activity share this instance
   * and its URL selection.
   */
  private val homeViewModel: HomeViewModel by lazy {
    ViewModelProviders.of(requireActivity(),
        object : ViewModelProvider.Factory {
          override fun <T : ViewModel?> create(modelClass: Class<T>): T =
              this@GraphPagerFragment.direct.Instance(TT(object : TypeReference<HomeViewModel>() {})) as T
        }).get(HomeViewModel::class.java)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupViews()
  }

  override fun onResume() {
    super.onResume()

    // AutoDispose ties this subscription to the lifecycle, so it is disposed on pause. Each resume
    // subscribes again.
    if (viewModel.isTermEmpty) {
      listenToUrlChanges()
    }
  }

  private fun setupViews() {
    requireView().findViewById<AppCompatSpinner>(R.id.urlsSpinner).dropDownVerticalOffset = 100
    setupToolbar()
    setupPages()
    // Uses the same empty-term condition as onResume, so the spinner is only wired when URL
    // updates will be listened to.
    if (viewModel.isTermEmpty) {
      setupUrlsSpinner()
    }
  }

  private fun listenToUrlChanges() {
    homeViewModel.listenToUrlChanges()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
        .subscribe({ mapUrlsToSpinner(it) }, { Timber.e(it) })
  }

  private fun setupToolbar() {
    // If the context is null, the navigation icon is set to null. Otherwise the home drawable is
    // tinted white.
    requireView().findViewById<Toolbar>(R.id.graphToolbar).navigationIcon =

        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_toolbar_home) }
            ?.apply {
              setTint(ContextCompat.getColor(requireContext(), android.R.color.white))
            }

    requireView().findViewById<Toolbar>(R.id.graphToolbar)
        ?.setNavigationOnClickListener { findNavController().popBackStack(R.id.mainGraphicsHistoryFragment, true) }
    with(requireView().findViewById<Toolbar>(R.id.graphToolbar)) {
      inflateMenu(R.menu.menu_graph)
    }
    requireView().findViewById<Toolbar>(R.id.graphToolbar).setOnMenuItemClickListener {
      when (it.itemId) {
        R.id.calendarMenuItem -> {
          // ARG_DURATION is written into this fragment's own arguments, so it stays there
          // afterwards. That same bundle is passed to the calendar. For example, with the pager on
          // index 1, the duration is the one-month title.
          requireArguments()
              .apply {
                val currentSelectedTab = viewModel.tabTitles[requireView().findViewById<ViewPager2>(R.id.graphicsViewPager).currentItem]
                putString(ARG_DURATION, currentSelectedTab)
              }
              .also {
                findNavController()
                    .navigate(R.id.action_mainGraphFragment_to_calendarFragment, it)
              }
          // Returning true marks the calendar click as consumed. Other items fall through as
          // unhandled.
          true
        }
        else -> {
          false
        }
      }
    }
  }

  private fun setupUrlsSpinner() {
    // Installs an empty adapter first, so the spinner and its card are set up before the first URL
    // list arrives.
    mapUrlsToSpinner(emptyList())

    requireView().findViewById<AppCompatSpinner>(R.id.urlsSpinner).apply {
      dropDownWidth = 8000
    }
    requireView().findViewById<AppCompatSpinner>(R.id.urlsSpinner)
        .onItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
          override fun onNothingSelected(parent: AdapterView<*>?) {
          }

          override fun onItemSelected(
            parent: AdapterView<*>,
            view: View,
            position: Int,
            id: Long
          ) {
            // The position indexes the list given to the current adapter, in the same order as
            // mapUrlsToSpinner received it.
            homeViewModel.selectUrl(position)
          }
        }

    setupSelectedUrl()
  }

  /**
   * Builds a new adapter from each URL's displayUrl on every call. The adapter and card visibility
   * are skipped when the fragment has no context, but setupSelectedUrl still subscribes.
   */
  private fun mapUrlsToSpinner(originUrls: List<UrlItem>) {
    val urls = originUrls.map { it.displayUrl }
    context?.let {
      spinnerAdapter =
          object : ArrayAdapter<String>(
              it, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
              urls
          ) {
            // Shows the currently selected url in bold inside the drop-down.
            override fun getDropDownView(
              position: Int,
              convertView: View?,
              parent: ViewGroup
            ): View {
              val view = super.getDropDownView(position, convertView, parent)
              val tv = view as TextView
              // Compares against the spinner's selection at the moment each drop-down row is
              // drawn, so only that row is bold.
              if (position == requireView().findViewById<AppCompatSpinner>(R.id.urlsSpinner).selectedItemPosition) {
                tv.setTypeface(Typeface.DEFAULT_BOLD)
              } else {
                tv.setTypeface(Typeface.DEFAULT)
              }
              return view
            }
          }
      requireView().findViewById<AppCompatSpinner>(R.id.urlsSpinner).adapter = spinnerAdapter
      requireView().findViewById<CardView>(R.id.cardView).visibility = View.VISIBLE
    }

    setupSelectedUrl()
  }
  /**
   * Holds the adapter most recently built by mapUrlsToSpinner.
   */
  private var spinnerAdapter: ArrayAdapter<String>? = null

  private fun setupSelectedUrl() {
    homeViewModel.selectedItemPosition
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
        .subscribe({

          requireView().findViewById<AppCompatSpinner>(R.id.urlsSpinner).setSelection(it)
        }, { Timber.e(it) })
  }

  private fun setupPages() {
    with(viewModel) {
      // Clearing first keeps the list at six entries when the view is recreated. List index equals
      // both pager position and tab position.
      tabTitles.clear()
      tabTitles.addAll(listOf(getString(R.string.one_week),
          getString(R.string.one_month), getString(R.string.three_month),
          getString(R.string.six_month),
          getString(R.string.past_year), getString(R.string.full_history)))


    }

    // Uses the child fragment manager and the view lifecycle, so page fragments follow this
    // fragment's view.
    viewPagerAdapter = ScreenSlidePagerAdapter(this)

    requireView().findViewById<ViewPager2>(R.id.graphicsViewPager).apply {
      adapter = viewPagerAdapter
      // Keeps two pages on each side alive. Swiping is disabled, so pages change only through the
      // tabs.
      offscreenPageLimit = 2
      isUserInputEnabled = false
    }

    // The mediator asks for one tab view per pager position and labels it from tabTitles.
    TabLayoutMediator(requireView().findViewById<CustomTabLayout>(R.id.tabRankGraph),
        requireView().findViewById<ViewPager2>(R.id.graphicsViewPager)) { tab, pos ->

      tab.customView = prepareTabView(pos)
    }.attach()
  }

  /**
   * Inflated without a parent because the tab takes ownership of the view.
   */
  private fun prepareTabView(pos: Int): View = LayoutInflater.from(requireContext()).inflate(R.layout.custom_tab, null, false)
      .apply {
        findViewById<CMTextView>(R.id.tabTextView).text = viewModel.tabTitles[pos]
      }

  private inner class ScreenSlidePagerAdapter(fragment: Fragment) :
      FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {
    /**
     * Six after setupPages. Zero if read before the list is filled.
     */
    override fun getItemCount(): Int = viewModel.tabTitles.size

    /**
     * Each page gets its range title plus the URL id, URL, term id and rank strings from this
     * fragment's arguments. Missing keys arrive as null.
     */
    override fun createFragment(position: Int): Fragment = IndividualGraphFragment
        .newInstance(
            viewModel.tabTitles[position],
            requireArguments().getString(ARG_URL_ID),
            requireArguments().getString(ARG_URL),
            requireArguments().getString(ARG_TERM_ID),
            requireArguments().getString(ARG_RANK)
        )

  }

  /**
   * Bundle keys shared with the fragments that build or read these arguments.
   */
  companion object {
    const val ARG_URL_ID = "urlId"
    const val ARG_URL = "url"
    const val ARG_TERM_ID = "termId"
    const val ARG_TERM = "term"
    const val ARG_RANK = "rank"
    const val ARG_DURATION = "duration"
    const val ARG_NAME = "name"

  }
}
