/*
 * Backs a detail screen with exactly two tabs: episodes first, then "more like this". Both
 * fragments are built once in the constructor, and getItem returns those same instances every
 * time. The related tab is a catch-up fragment or a recordings fragment, depending on the kind of
 * show.
 */
package com.zalvilin.presentation.adapters

import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zalvilin.R
import com.zalvilin.common.data.datasources.remote.models.Show
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragment
import com.zalvilin.presentation.fragments.detail.BoxsetFragment
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragment

class VODRelatedPagerAdapter(private val resources: Resources, fm: FragmentManager, show: Show) : FragmentPagerAdapter(fm) {

    private val episodesFragment = BoxsetFragment.newInstance()
    private val relatedFragment = createRelatedFragment(show)

    override fun getPageTitle(position: Int): CharSequence =
            if (position == 0) resources.getString(R.string.episodes) else resources.getString(R.string.more_like_this)

    override fun getItem(position: Int): androidx.fragment.app.Fragment {
        return if (position == 0) episodesFragment else relatedFragment
    }

    /**
     * Runs during construction. For catch-up shows, category() must be non-null. For any other
     * show, channel must be non-null. Otherwise the !! throws and the adapter is never created.
     */
    private fun createRelatedFragment(show: Show): androidx.fragment.app.Fragment {
        return if (show.isCatchup()) {
            val category = show.category()!!
            CatchUpRelatedFragment.newInstance(category, show.id)
        } else {
            RecordingsRelatedFragment.newInstance("Available", show.id, show.channel!!.id, false)
        }
    }

    override fun getCount(): Int = 2
}
