/*
 * Shows one season's catch-up episodes as a single-column list. The season number in the arguments
 * picks that season's videos from the activity-scoped VODViewModel. The current show from that
 * same view model is used to highlight the playing episode and scroll to it. A click marks the
 * chosen card selected and passes it to the activity's playable-changer callback with autoplay on.
 */
package com.zalvilin.presentation.fragments.catchup.boxset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zalvilin.R
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.data.datasources.remote.models.Show
import com.zalvilin.common.data.datasources.remote.models.Video
import com.zalvilin.common.utils.TVPlayerUtils
import com.zalvilin.presentation.activities.detail.DetailActivity
import com.zalvilin.presentation.activities.detail.DetailComponent
import com.zalvilin.presentation.base.BaseCatchupCardAdapter
import com.zalvilin.presentation.fragments.catchup.base.BaseCatchUpFragment
import com.zalvilin.presentation.fragments.catchup.base.BaseCatchUpFragmentContract
import com.zalvilin.presentation.fragments.detail.VODViewModel
import com.zalvilin.presentation.widgets.AdapterCallback
import javax.inject.Inject

class CatchupSeasonFragment : BaseCatchUpFragment(), AdapterCallback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: VODViewModel
    private lateinit var videos: ArrayList<Video>
    private lateinit var videoChangerCallback: TVPlayerUtils.OnPlayableChangerCallback

    private fun updateSelection() {
        // indexOf returns -1 when the current show is not in this season. The adapter then
        // highlights nothing and no scroll happens.
        val selectedIndex = videos.indexOf(viewModel.getCurrentShow())
        (adapter as CatchUpBoxsetAdapter).setSelectedIndex(selectedIndex)
        if (selectedIndex >= 0) mGridRecyclerView.j(selectedIndex)
    }

    override fun onShowClicked(show: Show) {
        // Walks every position and marks only the card equal to the clicked show as selected,
        // storing that index. Positions whose view is null are skipped. If the show is not found,
        // the previous selected index is kept.
        for (i in 0..(adapter as BaseCatchupCardAdapter<*>).getShows().count() - 1) {
                mGridRecyclerView.getLayoutManager()!!.c(i)?.isSelected = (adapter as BaseCatchupCardAdapter<*>).getShows()[i] == show
                if ((adapter as BaseCatchupCardAdapter<*>).getShows()[i] == show) (adapter as CatchUpBoxsetAdapter).setSelectedIndex(i)

        }
        // The rebind is what applies the stored selectedIndex to the cards. Only after it does the
        // activity get the show to play with autoplay on.
        adapter.notifyDataSetChanged()
        videoChangerCallback.onPlayableChanged(show, true)
    }

    override fun onItemSelected(position: Int) {
        (adapter as CatchUpBoxsetAdapter).setSelectedIndex(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is lateinit, and both onShowClicked and onVideoChanged use it. It must therefore be
        // set before either of them can run.
        videoChangerCallback = TVPlayerUtils.getPlayableChangerActivityCallback(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pager_instance_playables, container, false)
        setupViews(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DaggerUtils.getComponent(activity, DetailComponent::class.java).inject(this)
        // createAdapter reads viewModel, so viewModel has to be assigned before anything calls it.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(VODViewModel::class.java)
        super.onViewCreated(view, savedInstanceState)
        // The key is the Int stored by newInstance. The cast fails if the view model has no group
        // for that season or if the group is not an ArrayList.
        videos = viewModel.getSeasonGroups()[arguments!!["season"]] as ArrayList<Video>
        onVideosLoaded(videos)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When this page becomes visible, clears the selected state of every card whose video id
        // differs from the activity's current video. When there is no current video, it clears all
        // of them.
        if (isVisibleToUser) {
            if (adapter != null) {
                (0..adapter.getShows().count() - 1).forEach {
                    val id = (adapter.getShows()[it] as Video).id()
                    val currentId = (activity as DetailActivity).getCurrentVideoId()
                    if(currentId == null || id != currentId) {
                        mGridRecyclerView.getLayoutManager()?.c(it)?.isSelected = false
                    }
                }
            }
        }
    }

    override fun getColumnCount(): Int = 1

    /**
     * There is no presenter. The videos are handed over directly from the view model in
     * onViewCreated.
     */
    override fun createPresenter(): BaseCatchUpFragmentContract.BaseCatchUpFragmentPresenter<*>? = null

    override fun createAdapter(): BaseCatchupCardAdapter<*> = CatchUpBoxsetAdapter(this, viewModel.isAuthenticated())

    override fun onVideosLoaded(videos: List<Video>) {
        super.onVideosLoaded(videos)
        updateSelection()
    }

    override fun onEmptyState() {
        // Intentionally left empty
    }

    override fun onVideoChanged(video: Video, autoPlay: Boolean) {
        videoChangerCallback.onPlayableChanged(video, autoPlay)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Stores the season under "season", the key that onViewCreated reads to find this page's
         * videos.
         */
        fun newInstance(season: Int): CatchupSeasonFragment {
            val args = Bundle()
            val fragment = CatchupSeasonFragment()
            args.putInt("season", season)
            fragment.arguments = args
            return fragment
        }

    }
}
