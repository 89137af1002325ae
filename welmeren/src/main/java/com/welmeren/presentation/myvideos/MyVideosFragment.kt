/*
 * Shows the user's downloads and watchlist as ViewPager pages, choosing which pages exist from two
 * feature flags read through the view model once the activity is created. Only with both flags on
 * is the tab strip made visible and wired to the pager, and the selected tab position then decides
 * whether the toolbar edit action may show. Downloaded series screens are pushed onto the child
 * fragment manager, and a back callback pops them before letting back presses reach the activity.
 * Edit and refresh requests are routed to the downloads page and to any series screen that is
 * showing.
 */
package com.welmeren.presentation.myvideos

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.welmeren.common.di.DaggerUtils
import com.welmeren.common.di.SSViewModelUtils
import com.welmeren.presentation.base.BaseFragment
import com.welmeren.presentation.downloads.DownloadedSeriesFragment
import com.welmeren.presentation.downloads.DownloadsFragment
import com.welmeren.presentation.main.MainActivity
import com.welmeren.presentation.main.MainActivityComponent
import com.welmeren.watchlist.WatchlistFragment
import com.zalvilin.R

class MyVideosFragment : BaseFragment(), TabLayout.OnTabSelectedListener,
        DownloadsFragment.UpdatesToolbarWithEditAction {

    private lateinit var viewModel: MyVideosViewModel
    /**
     * Assigned only when the watchlist flag is on; being lateinit, reading it with the flag off
     * would throw.
     */
    private lateinit var watchlistFragment: WatchlistFragment
    /**
     * Stays null when neither flag is on, which leaves the pager without an adapter.
     */
    private var pagerAdapter: MyVideosFragmentPagerAdapter? = null
    /**
     * Null unless downloads are enabled; every use goes through a safe call, so downloads actions
     * become no-ops then.
     */
    private var downloadsFragment: DownloadsFragment? = null
    /**
     * Page order is downloads before watchlist when both exist, matching tab positions; null when
     * both flags are off.
     */
    private var fragments: Array<Fragment>? = null
    private var downloadsEnabled: Boolean = false
    private var watchlistEnabled: Boolean = false
    /**
     * Null until the first tab selection; shouldShowEditAction treats null like a non-downloads
     * tab.
     */
    private var selectedTabPosition: Int? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle? ): View? =
        inflater.inflate(R.layout.fragment_my_videos, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed when this fragment's view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Entries here are series screens added by showDownloadedSeries; popping
                        // returns to the pager, so the edit action is recomputed for it.
                        if (childFragmentManager.backStackEntryCount > 0) {
                            childFragmentManager.popBackStack()
                            setEditActionVisible(false)
                        } else {
                            // Disabling first stops activity.onBackPressed from dispatching
                            // straight back into this callback, so the press reaches the next
                            // handler or the default behaviour; it stays disabled for the rest of
                            // this view's life.
                            isEnabled = false
                            activity?.onBackPressed()
                        }
                    }
                })

        // Needs the host to be an Activity that provides MainActivityComponent, since the view
        // model is built from that component.
        viewModel = SSViewModelUtils
                .getViewModel(MyVideosViewModel::class.java,  DaggerUtils.getComponent(activity as Activity,
                        MainActivityComponent::class.java), this)

        // Flags are read once here; a later flag change does not rebuild the pages.
        downloadsEnabled = viewModel.featureFlagDataSource.areDownloadsEnabled()
        watchlistEnabled = viewModel.featureFlagDataSource.isWatchlistEnabled()

        // Three page layouts: both flags give two tabs, one flag gives a single page, and neither
        // gives no pages at all.
        if (downloadsEnabled && watchlistEnabled) {
            requireView().findViewById<TabLayout>(com.welmeren.R.id.tabLayout).apply {
                visibility = View.VISIBLE
                setupWithViewPager(requireView().findViewById(
                        com.welmeren.R.id.viewPagerMyVideos) as ViewPager)
                addOnTabSelectedListener(this@MyVideosFragment)
            }
            (activity as AppCompatActivity?)?.supportActionBar?.elevation = 0f
            downloadsFragment = DownloadsFragment.newInstance()
            watchlistFragment = WatchlistFragment.newInstance()
            fragments = downloadsFragment?.let {
                arrayOf(it, watchlistFragment)
            }
        } else if (downloadsEnabled) {
            downloadsFragment = DownloadsFragment.newInstance()
            fragments = downloadsFragment?.let { arrayOf(it) }
        } else if (watchlistEnabled) {
            watchlistFragment = WatchlistFragment.newInstance()
            fragments = arrayOf(watchlistFragment)
        }

        val fragmentManager = childFragmentManager

        fragments?.let {
            // Titles are always downloads then watchlist and are read by page position, so
            // position 0 takes the downloads title whatever page sits there.
            val titles = arrayOf(viewModel.resourceProvider.getString(R.string.downloads),
                    viewModel.resourceProvider.getString(R.string.watchlist))
            pagerAdapter = MyVideosFragmentPagerAdapter(fragmentManager, it, titles)
        }
        val viewPager = requireView().findViewById<ViewPager>(com.welmeren.R.id.viewPagerMyVideos)
        // With both flags off this sets a null adapter and the pager stays empty.
        viewPager.adapter = pagerAdapter
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Recorded before recomputing so shouldShowEditAction sees the newly selected tab.
        selectedTabPosition = tab?.position
        setEditActionVisible(false)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun setEditActionVisible(visible: Boolean) {
        // The argument is not read: the action shows only if downloads exist and
        // shouldShowEditAction agrees. Example: both flags on with tab 1 selected gives false;
        // downloads only, with items, gives true. The cast requires the host to be MainActivity.
        val show = if (downloadsFragment?.hasDownloads() == true) {
            shouldShowEditAction()
        } else {
            false
        }
        (activity as MainActivity).setEditMode(show)
    }

    override fun onEditClicked() {
        // Does nothing when downloads are disabled.
        downloadsFragment?.setEditMode(true)
    }

    override fun refreshContent() {
        // The series screen is refreshed only if one is currently attached under the
        // "downloadedSeries" tag used by showDownloadedSeries.
        downloadsFragment?.refresh()
        childFragmentManager?.findFragmentByTag("downloadedSeries")?.apply {
            (this as DownloadedSeriesFragment).refresh()
        }
    }

    override fun showDownloadedSeries(showName: String) {
        // Adds rather than replaces, so the pager stays beneath the series screen; the back stack
        // entry is what the back callback pops. The animations are enter, exit, pop-enter and
        // pop-exit in that order.
        childFragmentManager.beginTransaction().
                setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right).
                add(com.welmeren.R.id.fragment_container,
                DownloadedSeriesFragment.newInstance(showName),
                "downloadedSeries")
                .addToBackStack("").commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // With the watchlist tab present, the edit action only applies once the downloads tab is selected
    private fun shouldShowEditAction(): Boolean {
        // Downloads only gives true on any tab; both flags give true only for position 0, and a
        // null position gives false; watchlist only always gives false.
        if (watchlistEnabled) {
            if (selectedTabPosition != 0 || !downloadsEnabled) {
                return false
            }
        }
        return true
    }

    /**
     * Serves the prebuilt page instances; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
     * visible page is resumed, while the others go no further than STARTED.
     */
    class MyVideosFragmentPagerAdapter(fm: FragmentManager,
            private val fragments: Array<Fragment>,
            private val tabTitles: Array<String>) :
                FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int) = fragments[position]

        override fun getCount() = fragments.size

        /**
         * tabTitles needs at least as many entries as there are pages, or this index goes out of
         * bounds.
         */
        override fun getPageTitle(position: Int): CharSequence? =
                tabTitles[position]
    }

    companion object {
        @JvmStatic
        fun newInstance() = MyVideosFragment()
    }
}
