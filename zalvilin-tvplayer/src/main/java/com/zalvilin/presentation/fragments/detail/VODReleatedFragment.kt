/*
 * Loads the episodes related to a show passed in its arguments and shows them in a tabbed pager.
 * onViewCreated injects dependencies, takes the activity-scoped VODViewModel, starts
 * fetchBoxsetItems and observes itemsLiveData. Each non-null list rebuilds the pager with a fresh
 * VODRelatedPagerAdapter. Because the view model belongs to the activity, the season grouping it
 * computes is what BoxsetFragment later reads. A configuration change re-runs the fetch for the
 * same show, which again drives the observer and the pager setup, and tab positions flow through
 * updateTabTitle to the activity title.
 */
package com.zalvilin.presentation.fragments.detail

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zalvilin.R
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.data.datasources.remote.models.Show
import com.zalvilin.presentation.activities.detail.DetailComponent
import com.zalvilin.presentation.adapters.VODRelatedPagerAdapter
import com.zalvilin.presentation.base.BaseFragment
import javax.inject.Inject

class VODReleatedFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: VODViewModel
    private lateinit var tabListener: TabLayout.TabLayoutOnPageChangeListener

    private var currentPage: Int = 0

    companion object {

        /**
         * The "show" key must match the reads in onViewCreated and onConfigurationChanged, which
         * both throw through !! if it is absent.
         */
        fun newInstance(show: Show): VODReleatedFragment {
            val args = Bundle().apply { putParcelable("show", show) }
            val fragment = VODReleatedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        currentPage = requireView().findViewById<ViewPager>(R.id.pager).currentItem

        val show = arguments!!.getParcelable<Show>("show")!!
        // Refetching makes the observer rebuild the pager once the new list arrives.
        viewModel.fetchBoxsetItems(show)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_vod_related, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        DaggerUtils.getComponent(activity, DetailComponent::class.java).inject(this)

        val show = arguments!!.getParcelable<Show>("show")!!

        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(VODViewModel::class.java)

        viewModel.fetchBoxsetItems(show)
        viewModel.itemsLiveData.observe(this, Observer<ArrayList<out Show>> { items ->
            items?.let {
                // The list itself is not handed to the adapter, which gets the show instead; null
                // values are skipped by let.
                setupPager(VODRelatedPagerAdapter(resources, childFragmentManager, show))
            }
        })

        // A transparent drawable hides the selected-tab indicator.
        requireView().findViewById<TabLayout>(R.id.tabs).setSelectedTabIndicator(ColorDrawable(Color.TRANSPARENT))
    }

    private fun setupPager(adapter: FragmentPagerAdapter) {
        tabListener = object : TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById(R.id.tabs)) {
            override fun b(position: Int) {
                updateTabTitle(position)
            }

            override fun a(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        }

        // The listener and the tab link are set up before the adapter is assigned.
        requireView().findViewById<ViewPager>(R.id.pager).a(tabListener)
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(requireView().findViewById(R.id.pager))
        requireView().findViewById<ViewPager>(R.id.pager).adapter = adapter
    }

    private fun updateTabTitle(position: Int) {
        if (requireView().findViewById<TabLayout>(R.id.tabs).tabCount > 0 && isAdded) {
            updateTitle(activity!!, requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(position)?.e().toString())
        }
    }
}
