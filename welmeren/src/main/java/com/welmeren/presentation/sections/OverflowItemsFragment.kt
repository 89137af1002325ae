/*
 * Lists every OverflowMenuItems value in a RecyclerView and turns a tapped item into a destination
 * screen. createFragmentForItem maps the item's type, feature flags and a base EPG URL from
 * resources to a fragment and a tag. onItemClick then swaps that fragment into the parent's
 * section container with a back stack entry. Items that yield no fragment, such as web pages or
 * features that are switched off, cause no transaction. Dependencies are injected in onAttach,
 * before the list is built.
 */
package com.welmeren.presentation.sections

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welmeren.common.SSApplication
import com.welmeren.common.data.datasources.FeatureFlagDataSource
import com.welmeren.common.utils.ResourceProvider
import com.welmeren.presentation.base.BaseFragment
import com.welmeren.presentation.configuration.MenuItemTypes
import com.welmeren.presentation.configuration.OverflowMenuItems
import com.welmeren.presentation.details.RadioFragment
import com.welmeren.presentation.downloads.DownloadsFragment
import com.welmeren.presentation.live.EpgLiveFragment
import com.welmeren.presentation.live.LiveEventsFragment
import com.welmeren.presentation.live.LiveFragment
import com.welmeren.presentation.main.MainActivity
import com.welmeren.presentation.main.tvguide.TVGuideFragment
import com.welmeren.presentation.myvideos.MyVideosFragment
import com.welmeren.presentation.webview.WebViewActivity
import com.welmeren.watchlist.WatchlistFragment
import com.zalvilin.R
import javax.inject.Inject

class OverflowItemsFragment :  BaseFragment(), OverflowSectionItemAdapter.OverflowItemClickListener {
    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var featureFlagDataSource: FeatureFlagDataSource

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection has to happen here, before onActivityCreated reads resourceProvider; otherwise
        // the lateinit fields would throw.
        DaggerSectionsComponent.builder().appComponent(
            SSApplication.getAppComponent(context)).build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.overflow_items_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Menu order is the enum's declaration order, and the list passed in is unfiltered; flag
        // checks happen only when an item is tapped.
        val overflowMenuItems = OverflowMenuItems.values().toList()
        val adapter = OverflowSectionItemAdapter(
                overflowMenuItems, resourceProvider, this)

        val recyclerView = view?.findViewById<RecyclerView>(com.welmeren.R.id.overflowSectionRecycler)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    override fun onItemClick(item: OverflowMenuItems) {
        // When hosted by OverflowFragment, parentFragmentManager is its child manager, so the new
        // screen lands in that container and its back callback sees the entry.
        val fragmentToAdd = createFragmentForItem(item)
        // A null fragment (web page, disabled feature or unmatched type) means no transaction and
        // no back stack entry.
        fragmentToAdd.first?.let {
            parentFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
                )
                .replace(com.welmeren.R.id.sectionFragmentContainer, it, fragmentToAdd.second)
                .addToBackStack("").commit()
        }
    }

    /**
     * The tag stays empty except for downloads, whose "downloads" tag is what OverflowFragment
     * looks up to edit and refresh it.
     */
    private fun createFragmentForItem(item: OverflowMenuItems): Pair<Fragment?, String> {
        var fragment: Fragment? = null
        val url = item.url
        var tag = ""

        when(item.type) {
            MenuItemTypes.LIVE -> {
                // EPG URLs join the base_epg_url text and the item's url with no separator added,
                // so base B and url U become BU; the flag picks the EPG live screen over the plain
                // live one.
                if (featureFlagDataSource.isEpgLive()) {
                    fragment = EpgLiveFragment.newInstance(
                        "${resourceProvider.getText(R.string.base_epg_url)}$url")
                } else {
                    fragment = LiveFragment.newInstance(
                        "${resourceProvider.getText(R.string.base_epg_url)}$url")
                }
            }
            MenuItemTypes.SECTION -> {
                // The cast requires the host activity to be MainActivity; any other host throws
                // ClassCastException here.
                fragment = SectionsFragment.newInstance(url, "Featured").apply {
                    setListener(this@OverflowItemsFragment.activity as MainActivity)
                }
            }
            MenuItemTypes.RADIO -> fragment =
                RadioFragment.newInstance(url)
            MenuItemTypes.LIVE_EVENTS -> fragment =
                LiveEventsFragment.newInstance()
            MenuItemTypes.MY_VIDEOS -> fragment =
                MyVideosFragment.newInstance()
            MenuItemTypes.EPG -> fragment =
                TVGuideFragment.newInstance(
                    "${resourceProvider.getText(R.string.base_epg_url)}$url")
            MenuItemTypes.WATCHLIST -> {
                // With the flag off the item stays tappable but opens nothing.
                if (featureFlagDataSource.isWatchlistEnabled()) {
                    fragment = WatchlistFragment.newInstance()
                }
            }
            MenuItemTypes.WEB_VIEW -> {
                // Starts a separate activity instead of a fragment, leaving fragment null so
                // onItemClick does nothing more.
                requireContext().apply {
                    WebViewActivity.start(this, url)
                }
            }
            MenuItemTypes.DOWNLOADS -> {
                if (featureFlagDataSource.areDownloadsEnabled()) {
                    fragment = DownloadsFragment.newInstance()
                    tag = "downloads"
                }
            }
            // Opens another copy of this list, pushed onto the same back stack.
            MenuItemTypes.OVERFLOW -> fragment = OverflowItemsFragment()
            else -> {
            }
        }

        return Pair(fragment, tag)
    }

    /**
     * Supplies the injected provider to BaseFragment.
     */
    override fun provideResourceProvider(): ResourceProvider = resourceProvider

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
