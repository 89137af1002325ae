/*
 * Shows the videos saved for offline viewing. Each time the fragment resumes, checkDownloads reads
 * every entry in the ExoPlayer download index and decodes each entry's request data into a video
 * name. addVideo then looks that name up through the view model and adds the matching Video to a
 * list the adapter shows. Because lookups arrive through LiveData, the list fills after
 * checkDownloads returns, and each arrival refreshes the adapter. Removal and action callbacks
 * from the adapter rerun the same scan, which relies on binding and mAdapter having been set in
 * onViewCreated.
 */
package com.fentatix.channel.android.ui.home

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.FragmentDownloadedBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.channel.android.ui.adapters.VideosAdapter
import com.fentatix.channel.android.ui.interfaces.DownloadInterface
import com.fentatix.channel.android.ui.interfaces.NavigationInterface
import com.fentatix.channel.android.ui.nav.NavigationActivity
import com.fentatix.channel.android.ui.viewmodels.VideosViewModel
import com.fentatix.channel.android.ui.viewmodels.VideosViewModelFactory
import com.fentatix.commons.database.Playlist
import com.fentatix.commons.database.Video
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.views.ItemInbetweenDecoration
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadCursor
import com.google.android.exoplayer2.util.Util
import java.io.IOException
import kotlin.jvm.JvmStatic

class DownloadsFragment : BaseFragment(),DownloadInterface,NavigationInterface {

    private lateinit var binding: FragmentDownloadedBinding
    private lateinit var mAdapter: VideosAdapter

    /**
     * Created lazily on first use, with a factory that wraps the application's videos repository.
     */
    private val videosViewModel: VideosViewModel by viewModels {
        val videosRepository = (requireActivity().application as HumanityApplication).videosRepository
        VideosViewModelFactory(videosRepository)
    }

    /**
     * Cleared by checkDownloads and filled by addVideo's observers; the same instance is handed to
     * the adapter.
     */
    private val videos: ArrayList<Video> = ArrayList<Video>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logScreen("Downloads")

        // The cast assumes the host activity is a NavigationActivity.
        if (activity != null) {
            (activity as NavigationActivity).supportActionBar?.title =
                stringHelper.downloadsTitle
        }

    }

    override fun onResume() {
        super.onResume()
        checkDownloads()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentDownloadedBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mAdapter = VideosAdapter(requireActivity(),this).apply {
            downloadInterface = this@DownloadsFragment
        }

        mAdapter.setViewType(R.layout.cell_video_search)
        mAdapter.showPlay(true)

        val layoutManager = LinearLayoutManager(activity)
        // The body background is tinted only when a colour string is configured; Color.parseColor
        // throws IllegalArgumentException if the string cannot be parsed.
        if(preferences.colors != null && preferences.colors.bodyBg != null) {
            val parsedColor = Color.parseColor(preferences.colors.bodyBg)
            binding.downloadedsView.setBackgroundColor(parsedColor)
        }
        binding.recyclerView.clipToPadding = false
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = mAdapter

        val marginPx = resources.getDimensionPixelSize(R.dimen.margin_small)
        binding.recyclerView.addItemDecoration(ItemInbetweenDecoration(marginPx, 1))

        // Both buttons lead back to the home destination.
        binding.btnDownload.setOnClickListener { onDownloadClick(it) }
        binding.btnDownloadMore.setOnClickListener { onDownloadClick(it) }

        binding.btnDownloadMore.setBackgroundColor(preferences.colorAccent)

        binding.emptyPlaylist.text = stringHelper.emptyList
        binding.browse.text = stringHelper.emptyBrowse
        binding.btnDownloadMore.text = stringHelper.appDownloadMore
        binding.btnDownload.text = stringHelper.appDownload

    }

    private fun checkDownloads() {

        val downloadManager = HumanityApplication.get().downloadManager
        HCNXLog.i(TAG, "checkDownloads MaxParallelDownloads: " + downloadManager.maxParallelDownloads)
        val downloadIndex = downloadManager.downloadIndex
        var cursor: DownloadCursor? = null

        // If reading the index throws IOException, cursor stays null and the scan behaves as if
        // there were no downloads.
        try {
            cursor = downloadIndex.getDownloads()
        } catch (io: IOException) {
            HCNXLog.i(TAG, "checkDownloads IOException")
            io.printStackTrace()
        }

        // Clearing first keeps repeated scans from onResume, onVideoRemoved and onAction from
        // duplicating rows.
        videos.clear()
        mAdapter.notifyDataSetChanged()

        var count = 0
        if (cursor != null) {

            // count is the number of index rows, not the number of videos that will appear: with 3
            // downloads where one name has no matching Video, count is 3 but only 2 rows are
            // added.
            count = cursor.count
            HCNXLog.w(TAG, "checkDownloads count: " + cursor.count)
            while (cursor.moveToNext()) {
                // The request data holds the video name as UTF-8 bytes; it is the key for the view
                // model lookup.
                val videoName = Util.fromUtf8Bytes(cursor.download.request.data)
                HCNXLog.w(TAG, "checkDownloads id: " + videoName + " : " + cursor.download.request.id
                        + "  " + cursor.download.percentDownloaded + "%   contentLength: " +
                        cursor.download.contentLength + " state: " + cursor.download.state)

                val downloadUri =cursor.download.request.uri.toString()
                addVideo(videoName, downloadUri,cursor.download)

            }


        } else {
            HCNXLog.w(TAG, "checkDownloads, no downloads")
        }

        // The cursor is closed only after every row has been read.
        cursor?.close()


        // Only an index with no rows at all shows the empty view; when it has rows, the list is
        // shown even if no name matched a Video.
        if (count==0 && binding.emptyView != null) {
            showEmpty(true)
        }else{
            showEmpty(false)

            // At this point the list may still be empty; rows added later by the observers are
            // displayed through the notifyDataSetChanged call in addVideo.
            mAdapter.submitList(videos)

        }

    }

    private fun addVideo(name: String,uri:String,download: Download) {

        HCNXLog.w(TAG, "addVideo $name $uri  ${download.state}")

        val videoLiveData = videosViewModel.name(name)

        // The observer uses the activity as its lifecycle owner, so it is tied to the activity
        // rather than to this fragment's view.
        videoLiveData.observe(requireActivity(), Observer { video: Video? ->
            HCNXLog.i(TAG, "add Video from videosViewModel ${video?.name} ")

            // A null result adds nothing, but the observer is still removed and the adapter still
            // refreshed.
            if (video != null) {
                video.downloadUrl = uri
                video.downloadState = download.state;
                videos.add(video)

            }

            // Only the first emitted value is needed
            videoLiveData.removeObservers(requireActivity())

            mAdapter.notifyDataSetChanged()

        })

    }



    private fun showEmpty(show: Boolean) {
        HCNXLog.i(TAG, "showEmpty..")

        // The empty view and the download button are shown in opposite states.
        binding.emptyView.visibility = if (show) View.VISIBLE else View.GONE
        binding.btnDownload.visibility = if (show) View.GONE else View.VISIBLE

    }

    private fun onDownloadClick(v:View) {
        HCNXLog.i(TAG, "onDownloadClick..")
        findNavController().navigate(R.id.action_go_to_home)

    }

    /**
     * Rebuilds the whole list from the download index instead of removing just the one row.
     */
    override fun onVideoRemoved(vid: Video) {
        HCNXLog.i(TAG, "onVideoRemoved " + vid.name)
        checkDownloads()

    }

    override fun onPlaylist(playlist: Playlist) {
        TODO("Not yet implemented")
    }

    /**
     * Opens the player for the chosen video, passing the playlist details on unchanged.
     */
    override fun onVideo(video: Video, playlist: Playlist?, isRemoving: Boolean, playlistTitle: String?, playlistType: String?) {
        navToPlayer(video, playlist, playlistTitle,playlistType)
    }

    /**
     * Every action id triggers the same full rescan.
     */
    override fun onAction(id: Int) {
        checkDownloads()

    }

    companion object {
        private const val TAG = "DownloadsFragment"


        @JvmStatic
        fun newInstance(): DownloadsFragment {
            return DownloadsFragment()
        }
    }
}
