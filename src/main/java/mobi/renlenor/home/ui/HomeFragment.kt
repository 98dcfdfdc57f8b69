/*
 * Shows three child screens in a ViewPager2 whose swiping is turned off, so the bottom navigation
 * bar is the only way to change page. onViewCreated sets up the status bar, the navigation
 * listener, the pager and the starting page, in that order. When a tab is chosen, the listener
 * swaps the icons, moves the pager and stores the tab in three fields. onResume reads those fields
 * back to restore the indicator and the selection, and setupInitialFragment reads
 * initialFragmentState to pick the first page.
 */
package mobi.renlenor.home.ui

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.iterator
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import mobi.renlenor.app.extensions.hideKeyboard

import kotlinx.parcelize.Parcelize

import mobi.renlenor.R
import mobi.renlenor.about.ui.AboutFragment
import mobi.renlenor.app.extensions.hideLoading
import mobi.renlenor.app.ui.MainActivity
import mobi.renlenor.bottomnavigation.BottomNavigationViewIndicator
import mobi.renlenor.bottomnavigation.ListenableBottomNavigationView
import mobi.renlenor.rankings.ui.RankingsFragment
import mobi.renlenor.stats.ui.StatsFragment

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

@Suppress("UNCHECKED_CAST")
class HomeFragment : Fragment(R.layout.fragment_home), KodeinAware {

    override val kodein by kodein()
    /**
     * Pager position of the last tab chosen, from 0 to 2; onResume passes it to the indicator.
     */
    private var selectedBottomNavigationItem: Int = 0
    /**
     * Menu id of the last tab chosen; it stays 0 until the listener accepts a selection.
     */
    private var selectedItemId: Int = 0

    /**
     * The list order sets the pager positions: rankings 0, stats 1, about 2. The adapter returns
     * these same instances, so each screen is created once for each HomeFragment object.
     */
    private val fragments: List<Pair<Int, Fragment>> by lazy {
        listOf(
            Pair(R.id.rankingsMenu, RankingsFragment()),
            Pair(R.id.statsMenu, StatsFragment()),
            Pair(R.id.aboutMenu, AboutFragment())
        )
    }

    /**
     * The listener updates this value, so a view rebuilt on the same fragment instance opens on
     * the last tab chosen.
     */
    private var initialFragmentState =
        InitialFragmentState.RANKINGS

    /**
     * setupViewPager must run before setupInitialFragment, because setCurrentItem needs the
     * adapter in place. The listener is also installed before the initial selectedItemId is
     * assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupStatusBar()
        setupBottomNavView()
        setupViewPager()
        setupInitialFragment()
    }

    override fun onResume() {
        super.onResume()
        // Brings the indicator and the navigation view back in line with the last tab the listener
        // recorded.
        requireView().findViewById<BottomNavigationViewIndicator>(R.id.mainBottomNavViewIndicator)
            .updateRectByIndex(selectedBottomNavigationItem, false)

        requireView().findViewById<ListenableBottomNavigationView>(R.id.mainBottomNavView).selectedItemId =
            selectedItemId
    }


    private fun setupStatusBar() {
        val color = ContextCompat.getColor(requireContext(), R.color.color_action_bar_and_status_bar)
        (activity as MainActivity).setStatusBarAppearance(
            color,
            isDarkIcons = true,
            isWindowUnderStatusBar = false
        )
    }


    private fun setupBottomNavView() {
        requireView().findViewById<ListenableBottomNavigationView>(R.id.mainBottomNavView).apply {
            // With no tint, the icons show the colours of their own drawables, so the active and
            // inactive images set below are what marks the selection.
            itemIconTintList = null
        }
        val menu: Menu =
            requireView().findViewById<ListenableBottomNavigationView>(R.id.mainBottomNavView).menu

        requireView().findViewById<ListenableBottomNavigationView>(R.id.mainBottomNavView)
            .setOnNavigationItemSelectedListener { selectedMenuItem ->

                menu.iterator().forEach { menuItem ->
                    setBottomBarIcons(menuItem, selectedMenuItem)
                }

                hideKeyboard()

                hideLoading()

                // The index in this list is also the pager position. For example, statsMenu gives
                // index 1.
                val pair = fragments.find { it.first == selectedMenuItem.itemId }
                if (pair != null) {
                    val index = fragments.indexOf(pair)
                    requireView().findViewById<ViewPager2>(R.id.fragmentViewPager)
                        .setCurrentItem(index, false)

                    selectedBottomNavigationItem = index
                    selectedItemId = selectedMenuItem.itemId

                    // Turns the chosen menu id back into the enum; any other id falls back to
                    // RANKINGS.
                    initialFragmentState = when (pair.first) {
                        R.id.rankingsMenu -> {
                            InitialFragmentState.RANKINGS
                        }
                        R.id.statsMenu -> {
                            InitialFragmentState.STATS
                        }
                        R.id.aboutMenu -> {
                            InitialFragmentState.ABOUT
                        }
                        else -> {
                            InitialFragmentState.RANKINGS
                        }
                    }

                    return@setOnNavigationItemSelectedListener true // indicates that we want to show new selected state
                }

                // An id that is not in fragments leaves the pager and the stored fields unchanged.
                return@setOnNavigationItemSelectedListener false // indicates that we don't want to show selected state and don't switch the current fragment
            }
    }

    /**
     * Ids other than the three tabs match no branch and keep their current icon.
     */
    private fun setBottomBarIcons(menuItem: MenuItem, selectedMenuItem: MenuItem) {
        if (menuItem.itemId == selectedMenuItem.itemId) {
            when (menuItem.itemId) {
                R.id.rankingsMenu -> menuItem.setIcon(R.drawable.ic_rankings_active)
                R.id.statsMenu -> menuItem.setIcon(R.drawable.ic_stats_active)
                R.id.aboutMenu -> menuItem.setIcon(R.drawable.ic_about_active)
            }
        } else {
            when (menuItem.itemId) {
                R.id.rankingsMenu -> menuItem.setIcon(R.drawable.ic_rankings_inactive)
                R.id.statsMenu -> menuItem.setIcon(R.drawable.ic_stats_inactive)
                R.id.aboutMenu -> menuItem.setIcon(R.drawable.ic_about_inactive)
            }
        }
    }


    private fun setupViewPager() {
        requireView().findViewById<ViewPager2>(R.id.fragmentViewPager).apply {
            isUserInputEnabled = false
        }
        val adapter = MyFragmentAdapter(this, fragments)
        requireView().findViewById<ViewPager2>(R.id.fragmentViewPager).adapter = adapter

        // The limit equals the page count (3), so all pages stay alive while you switch between
        // them.
        requireView().findViewById<ViewPager2>(R.id.fragmentViewPager).offscreenPageLimit =
            fragments.size
    }

    private fun setupInitialFragment() {
        // indexOfFirst returns -1 when nothing matches, but every enum id is in fragments, so the
        // result is 0 to 2. For example, STATS gives 1.
        val index = fragments.indexOfFirst { it.first == initialFragmentState.idRes }
        requireView().findViewById<ViewPager2>(R.id.fragmentViewPager)
            .setCurrentItem(index, false)

        requireView().findViewById<ListenableBottomNavigationView>(R.id.mainBottomNavView).selectedItemId =
            initialFragmentState.idRes
    }


    @Parcelize
    enum class InitialFragmentState(val idRes: Int) : Parcelable {
        RANKINGS(R.id.rankingsMenu), STATS(R.id.statsMenu), ABOUT(R.id.aboutMenu)
    }


    /**
     * Reads viewLifecycleOwner, which exists only once the view has been created, so this adapter
     * can only be built from onViewCreated or later.
     */
    class MyFragmentAdapter(
        fragment: Fragment,
        private val fragments: List<Pair<Int, Fragment>>
    ) :
        FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment {
            // Returns the prebuilt instance for that position rather than a new fragment.
            return fragments[position].second
        }
    }
}
