/*
 * Shows one season's recordings as single-column boxset cards on the detail screen. It takes the
 * season's list from the activity-scoped VODViewModel rather than loading it. onViewCreated
 * fetches the view model and the list, then passes the list to onRecordingsLoaded, which marks the
 * card of the view model's current show as selected. Clicking a card moves the selection and hands
 * the show to the playable-changer callback. Removing a recording either plays a neighbour,
 * finishes the activity when the season empties, or recomputes the selection.
 */
package com.zalvilin.presentation.fragments.recordings.boxset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.zalvilin.R
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.data.datasources.remote.models.Recording
import com.zalvilin.common.data.datasources.remote.models.Show
import com.zalvilin.common.utils.TVPlayerUtils
import com.zalvilin.common.utils.TVPlayerUtils.OnPlayableChangerCallback
import com.zalvilin.presentation.activities.detail.DetailActivity
import com.zalvilin.presentation.activities.detail.DetailComponent
import com.zalvilin.presentation.fragments.detail.VODViewModel
import com.zalvilin.presentation.fragments.recordings.adapters.BaseRecordingAdapter
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragment
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragmentContract.BaseRecordingsFragmentPresenter
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragmentContract.RecordingsRelatedFragmentPresenter
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragmentContract.RecordingsRelatedFragmentView
import com.zalvilin.presentation.widgets.AdapterCallback

import javax.inject.Inject

class RecordingSeasonFragment : BaseRecordingsFragment(), RecordingsRelatedFragmentView, AdapterCallback {

    companion object {
        /**
         * The season number is stored under "season" and read back in onViewCreated as the key
         * into viewModel.seasonGroups.
         */
        fun newInstance(season: Int): RecordingSeasonFragment {
            val b = Bundle()
            b.putSerializable("season", season)
            val fragment = RecordingSeasonFragment()
            fragment.arguments = b
            return fragment
        }
    }

    @Inject
    lateinit var presenter: RecordingsRelatedFragmentPresenter

    @Inject
    lateinit var viewModelFactory : ViewModelProvider.Factory

    private lateinit var viewModel: VODViewModel

    private lateinit var videoChangerCallback: OnPlayableChangerCallback

    /**
     * updateSelection looks up the current show in this list, not in the adapter, and
     * onRecordingRemoved removes from it by position.
     */
    private lateinit var recordings: ArrayList<Recording>

    private var viewCache: HashMap<*, *>? = null

    private fun updateSelection() {
        // indexOf uses equals, so a current show from another season gives -1. That selects no
        // card and skips the guarded call below.
        val position = recordings.indexOf(viewModel.currentShow)
        (adapter as RecordingBoxsetAdapter).setSelectedPosition(position)

        if (position >= 0) mGridRecyclerView.j(position)
    }

    override fun injectDependencies() {
        DaggerUtils.getComponent(activity, DetailComponent::class.java).inject(this)
    }

    override fun onRecordingsLoaded(recordings: List<Recording>) {
        super.onRecordingsLoaded(recordings)

        updateSelection()
    }

    override fun onRecordingDeleted(recording: Recording?, position: Int) {
        deleteRecording(recording!!, position)
    }

    /**
     * Only records the position; the cards change on their next bind.
     */
    override fun selectPosition(position: Int) {
        (adapter as RecordingBoxsetAdapter).setSelectedPosition(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoChangerCallback = TVPlayerUtils.getPlayableChangerActivityCallback(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_pager_instance_playables, container, false)
        bindViews(root)
        return root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DaggerUtils.getComponent(activity, DetailComponent::class.java).inject(this)

        // The view model is scoped to the activity, so every season page of the detail screen
        // shares one view model and its currentShow.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(VODViewModel::class.java)

        super.onViewCreated(view, savedInstanceState)
        adapter.setRepository(null)
        // Looks up this page's season list using the number that newInstance stored in the
        // arguments.
        recordings = viewModel.seasonGroups.get(arguments!!.get("season")) as ArrayList<Recording>
        // Called directly with the list from the view model, so the season is shown and
        // updateSelection runs without a presenter load.
        onRecordingsLoaded(recordings)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (adapter != null) {
                var r = 0
                // Deselect every card except the one the detail screen has selected
                adapter.getShows().indices.forEach { _ ->
                    val recording = adapter.getShows()[r]
                    val id = (recording as Recording).id()
                    val detailActivity = activity as DetailActivity
                    val selectedId = detailActivity.getSelectedRecordingId()
                    // A null selected id deselects every card. With selected id 7 and ids [5, 7,
                    // 9], the cards at 0 and 2 are deselected and the one at 1 is left as it is.
                    if (selectedId == null || id != selectedId) {
                        val holder = mGridRecyclerView.layoutManager?.c(r)
                        holder?.isSelected = false
                    }
                    r++
                }
            }
        }
    }

    /**
     * Reads viewModel, so this must not run before onViewCreated has assigned it.
     */
    override fun createAdapter(): BaseRecordingAdapter<*> {
        return RecordingBoxsetAdapter(this, viewModel.isAuthenticated)
    }

    override fun createPresenter(): BaseRecordingsFragmentPresenter<*> {
        return presenter
    }

    override fun refresh() {
        loadRecordings(true)
    }

    override fun onPlayRecording(recording: Recording) {
        videoChangerCallback.onPlayableChanged(recording, false)
    }

    /**
     * Each position is compared with the clicked show. For example, clicking the second of three
     * cards marks only that card selected and records position 1 in the adapter.
     * notifyDataSetChanged then rebinds every card so the adapter's selected flag reaches them.
     */
    override fun onShowClicked(show: Show) {

        (adapter.getRecordings().indices).forEach {
            val holder = mGridRecyclerView.layoutManager!!.c(it)
            holder?.isSelected = (adapter.getRecordings()[it] == show)
            if (adapter.getShows()[it] == show) {
                (adapter as RecordingBoxsetAdapter).setSelectedPosition(it)
            }
        }

        adapter.notifyDataSetChanged()
        videoChangerCallback.onPlayableChanged(show, true)
    }

    override fun onRecordingRemoved(position: Int, programmeId: String) {
        super.onRecordingRemoved(position, programmeId)

        // Removes from the fragment's own list at the same position the base class was told about.
        this.recordings.removeAt(position)

        val show = viewModel.currentShow as Recording

        // If the removed programme is the one now shown, an emptied season closes the activity.
        // Otherwise the recording at index min(position, adapter size - 1) is played. For example,
        // position 4 plays index 4 when the adapter still holds five items and index 3 when it
        // holds four.
        if (programmeId == show.getProgrammeId()) {
            if (recordings.isEmpty()) activity?.finish()
            else
                videoChangerCallback.onPlayableChanged(adapter.getRecording(Math.min(position, adapter.getRecordings().size - 1)), false)
        } else {
            // Another programme was removed, so the current show's index may have moved down by
            // one and the selection is recomputed.
            updateSelection()
        }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun getSpanCount(): Int {
        // One span gives one card per row.
        return 1
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
