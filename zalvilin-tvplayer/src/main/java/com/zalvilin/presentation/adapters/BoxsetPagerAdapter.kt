/*
 * Pages through a show's seasons with one fragment per entry in seasonNumbers. Every page is
 * either a recording season fragment or a catch-up season fragment, chosen from the first episode
 * of the first listed season.
 */
package com.zalvilin.presentation.adapters

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zalvilin.common.data.datasources.remote.models.Show
import com.zalvilin.presentation.fragments.catchup.boxset.CatchupSeasonFragment
import com.zalvilin.presentation.fragments.recordings.boxset.RecordingSeasonFragment
import java.util.TreeMap

class BoxsetPagerAdapter(fm: FragmentManager, private val parentShow: Show, private val seasons: TreeMap<Int, ArrayList<Show>>, private val seasonNumbers: ArrayList<Int>) : FragmentPagerAdapter(fm) {

    /**
     * Decided once, at construction, from the first show of seasonNumbers[0]. An empty map, or a
     * first season that is missing from the map, gives false, so every page uses the catch-up
     * fragment.
     */
    private val isRecording = seasons.isNotEmpty() && seasons[seasonNumbers[0]]?.get(0)?.isRecording() ?: false

    override fun getPageTitle(position: Int): CharSequence =
            if (seasonNumbers[position] == -1) "Other" else "Series ${seasonNumbers[position]}"

    override fun getItem(position: Int): androidx.fragment.app.Fragment {
        return if (isRecording) RecordingSeasonFragment.newInstance(seasonNumbers[position]) else CatchupSeasonFragment.newInstance(seasonNumbers[position])
    }

    override fun getCount(): Int = seasonNumbers.count()
}
