/*
 * Shows a tabbed pager of a show's seasons, built from state the activity-scoped VODViewModel
 * already holds rather than loaded here. After injection, onViewCreated builds a
 * BoxsetPagerAdapter from the view model's currentShow, seasonGroups and seasons. setupPager then
 * attaches the adapter to the pager, links the tab strip and selects the current show's season.
 * The view model must have completed fetchBoxsetItems before this view is created, since
 * currentShow is dereferenced with !!. A page listener passes each reported position to
 * updateTabTitle, which sends the chosen tab's label to updateTitle.
 */
package com.zalvilin.presentation.fragments.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zalvilin.R
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.presentation.activities.detail.DetailComponent
import com.zalvilin.presentation.adapters.BoxsetPagerAdapter
import com.zalvilin.presentation.base.BaseFragment
import javax.inject.Inject

class BoxsetFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: VODViewModel
    private lateinit var fragmentPagerAdapter: BoxsetPagerAdapter
    private lateinit var tabListener: TabLayout.TabLayoutOnPageChangeListener

    companion object {

        /**
         * Arguments are an empty Bundle; all data comes from the shared view model.
         */
        fun newInstance(): BoxsetFragment {
            val args = Bundle()
            val fragment = BoxsetFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_boxsets, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection must come first, because viewModelFactory is lateinit and is read on the next
        // line.
        DaggerUtils.getComponent(activity, DetailComponent::class.java).inject(this)

        // Scoped to the activity, so this is the same instance that VODReleatedFragment fills
        // through fetchBoxsetItems.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(VODViewModel::class.java)

        fragmentPagerAdapter = BoxsetPagerAdapter(childFragmentManager, viewModel.currentShow!!, viewModel.seasonGroups, viewModel.seasons)
        setupPager()
    }

    private fun setupPager() {
        tabListener = object : TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById(R.id.tabs)) {
            override fun b(position: Int) {
                updateTabTitle(position)
            }

            override fun a(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        }

        requireView().findViewById<ViewPager>(R.id.pager).adapter = fragmentPagerAdapter
        requireView().findViewById<ViewPager>(R.id.pager).a(tabListener)
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(requireView().findViewById(R.id.pager))
        // post defers the selection until after this setup has returned; indexOf yields -1 when
        // the season is not in the list.
        requireView().findViewById<ViewPager>(R.id.pager).post { requireView().findViewById<ViewPager>(R.id.pager).currentItem = getSeasonIndex() }
    }

    // Position of the current show's season among the grouped seasons
    private fun getSeasonIndex() = viewModel.seasons.indexOf(viewModel.currentShow?.season())

    private fun updateTabTitle(position: Int) {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabs)
        // The guard means activity!! is only reached while the fragment is attached and tabs
        // exist.
        if (tabLayout.tabCount > 0 && isAdded) {
            updateTitle(activity!!, requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(position)?.e().toString())
        }
    }
}
