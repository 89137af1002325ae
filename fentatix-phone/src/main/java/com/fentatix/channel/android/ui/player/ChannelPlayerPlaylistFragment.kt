/*
 * Shows a playlist's videos in a horizontal list and keeps the video now playing marked as
 * selected. Arguments (playlist id, current sku, title, playlist, layout type) are read in
 * onCreate and setArguments. observe() then loads that playlist's videos from the view model once
 * and marks the entry whose sku matches. Player events on the event bus move the selection and
 * scroll the list, and cast-connection broadcasts re-pad it. Picking a video hands a fresh bundle
 * to the parent ChannelPlayerFragment and asks it to reload, and the subscriptions made in
 * onCreate are released in onDestroy.
 */
package com.fentatix.channel.android.ui.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.cast.CastController
import com.fentatix.channel.android.databinding.FragmentHeaderGridBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.channel.android.ui.adapters.VideosAdapter
import com.fentatix.channel.android.ui.interfaces.NavigationInterface
import com.fentatix.channel.android.ui.viewmodels.VideosViewModel
import com.fentatix.channel.android.ui.viewmodels.VideosViewModelFactory
import com.fentatix.commons.database.Playlist
import com.fentatix.commons.database.Video
import com.fentatix.commons.events.EventBus
import com.fentatix.commons.events.PlayerEvent
import com.fentatix.commons.model.Child
import com.fentatix.commons.model.VideoProps
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.NetworkManager
import com.squareup.otto.Subscribe

class ChannelPlayerPlaylistFragment : BaseFragment(), OnDownload, NavigationInterface {
    private lateinit var binding: FragmentHeaderGridBinding
    private var network = true
    lateinit var mAdapter: VideosAdapter
    private var channelTitle: String? = null
    private var playListType: String? = null
    private var playlist: Playlist? = null
    private var layoutManager: LinearLayoutManager? = null
    private var mPlaylistId: String? = null
    /**
     * Sku of the current video, read only in onCreate; observe() matches it against loaded videos
     * to find the selected position.
     */
    private var mCurVideoSku: String? = null
    /**
     * Responses received, successful or failed, since getProducts last reset it; onNext compares
     * it with the number of resumed entries to know when the batch is done.
     */
    private var count = 0
    /**
     * Created lazily on first use through a factory that needs the application's videos
     * repository, so the host application must be a HumanityApplication or the cast throws.
     */
    private val videosViewModel: VideosViewModel by viewModels {
        val application = requireActivity().application as HumanityApplication
        VideosViewModelFactory(application.videosRepository)
    }
    /**
     * Products fetched for the "UserVideos" playlist collect here; the list is cleared before each
     * new fetch.
     */
    private val videos: MutableList<Child> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // parseArguments already reads PlaylistId; the lines below read it again and also read
        // Sku, which parseArguments leaves alone.
        parseArguments()
        if (arguments != null) {
            mPlaylistId = requireArguments().getString("PlaylistId")
            mCurVideoSku = requireArguments().getString("Sku")
        }
        EventBus.getInstance().register(this)
        network = NetworkManager.isNetworkAvailable(requireContext())
        HCNXLog.i(TAG, "onCreate " + mPlaylistId + " " + mCurVideoSku + " isNetworkAvailable: " + network + " ")
        // For the "UserVideos" id, resumed videos from preferences are also fetched; observe()
        // still asks the view model for this id as well.
        if (mPlaylistId != null && mPlaylistId == "UserVideos") {
            HCNXLog.i(TAG, "onCreate USerVIdeos!!!!$mPlaylistId $mCurVideoSku")
            checkUserVideos()
        } else {
            HCNXLog.i(TAG, "onCreate mPlaylistId $mPlaylistId")
        }
        // One receiver serves both actions and onReceive tells them apart; the single unregister
        // call in onDestroy drops both registrations.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(mMessageReceiver, IntentFilter("CastConn"))
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(mMessageReceiver, IntentFilter("notify-data-set-changed"))
    }

    /**
     * Every key missing from the bundle becomes null, so new arguments also clear any earlier
     * title, playlist or layout type.
     */
    override fun parseArguments() {
        val args = arguments
        mPlaylistId = args?.getString("PlaylistId")
        playlist = args?.getParcelable("Playlist")
        channelTitle = args?.getString("channelTitle")
        playListType = args?.getString("ARG_PLAYLIST_TYPE")
        HCNXLog.i(TAG, "parseArguments $mPlaylistId")
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        parseArguments()
        // Re-runs observe() so that new arguments change the title, cell layout and playlist
        // shown; before the view exists, onViewCreated runs it.
        if (view != null) observe()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHeaderGridBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.recycler.layoutManager = layoutManager
        mAdapter = VideosAdapter(requireContext(), this)
        binding.recycler.adapter = mAdapter
        binding.recycler.setHasFixedSize(true)
        // Divider tinted to the body background when custom colors exist; SRC_ATOP keeps the
        // shape's alpha but replaces its color.
        var decoration =
            DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        var divider = resources.getDrawable(R.drawable.divider_shape)
        if (preferences.haveColors() && !TextUtils.isEmpty(
                preferences.getColors().bodyBg
            )
        ) {
            divider.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor(preferences.colors.bodyBg),
                BlendModeCompat.SRC_ATOP
            )
        }
        decoration.setDrawable(divider)
        // Replacing whatever sits at index 0 keeps a single divider if this setup runs again on
        // the same RecyclerView.
        if (binding.recycler.itemDecorationCount > 0) {
            binding.recycler.removeItemDecoration(
                binding.recycler.getItemDecorationAt(0)
            )
        }
        binding.recycler.addItemDecoration(decoration, 0)
        if (preferences.haveColors()) {
            if (!TextUtils.isEmpty(preferences.getColors().bodyBg)) binding.root.setBackgroundColor(Color.parseColor(preferences.getColors().bodyBg))
            // Tint lists on drawables and progress bars need API 21 or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val accent = ColorStateList.valueOf(preferences.colorAccent)
                binding.img.drawable.setTintList(accent)
                binding.progress.setProgressTintList(accent)
                binding.progress.setIndeterminateTintList(accent)
            }
            if (!TextUtils.isEmpty(preferences.getColors().txtPrimary)) {
                val txtPrimary = Color.parseColor(preferences.getColors().txtPrimary)
                binding.emptyPlaylist.setTextColor(txtPrimary)
                binding.emptyDesc.setTextColor(txtPrimary)
            }
        }
        // Padding is set from the current cast state before any data arrives; later changes come
        // through the CastConn broadcast.
        adjustCastController()
        observe()
    }

    /**
     * The title prefers the playlist name, then channelTitle, and is left unchanged when both are
     * null. With no playlist id, no data is requested and the progress view stays visible.
     */
    private fun observe() {
        var data: LiveData<List<Video>>? = null
        if (playlist != null) {
            binding.title.text = playlist!!.name
        } else if (channelTitle != null) {
            binding.title.text = channelTitle
        }
        if (playListType == "vertical") {
            (binding.recycler.adapter as? VideosAdapter)?.setViewType(R.layout.cell_video_playlist_vertical)
        } else {
            (binding.recycler.adapter as? VideosAdapter)?.setViewType(R.layout.cell_video)
        }
        mPlaylistId?.let {
            data = videosViewModel.getByPlaylist(it)
        }
        HCNXLog.i(TAG, "observe $mPlaylistId ")
        data?.let { liveData ->
            // one-shot observer: removed after the first delivery
            liveData.observe(requireActivity(), { videos: List<Video> ->
                binding.progress.visibility = View.GONE
                // Example: skus [a, b, c] with current sku b gives pos 1; with no match pos stays
                // -1.
                var pos = -1
                for ((index, video) in videos.withIndex()) {
                    if (video.sku == mCurVideoSku) {
                        pos = index
                        break
                    }
                }
                HCNXLog.i(TAG, "observe $mPlaylistId ${videos.size} pos: $pos for $mCurVideoSku")
                mAdapter.selectedPos = pos
                mAdapter.submitList(videos)
                binding.emptyView.visibility = View.GONE
                // The observer is bound to the activity, not the fragment's view, so it is removed
                // here by hand; later database changes therefore do not replace the list or reset
                // the selection.
                liveData.removeObservers(requireActivity())
            })
        }
    }

    /**
     * Redraws and rebinds the existing list after a configuration change instead of reloading
     * data.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.let {
            if (it.recycler != null) {
                if (it.recycler != null && mAdapter != null) {
                    binding.recycler.refreshDrawableState()
                    mAdapter.notifyDataSetChanged()
                    binding.recycler.requestLayout()
                }
            }
        }
    }

    override fun onDestroy() {
        HCNXLog.w(TAG, "onDestroy")
        // The adapter exists only once onViewCreated has run, so a fragment destroyed without a
        // view skips finalize.
        if (this::mAdapter.isInitialized) {
            mAdapter.finalize()
        }
        EventBus.getInstance().unregister(this)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mMessageReceiver)
        hideProgress()
        super.onDestroy()
    }

    /**
     * CastConn re-applies the list padding; any other action, such as notify-data-set-changed, is
     * only logged.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "CastConn") {
                adjustCastController()
            } else {
                HCNXLog.e(TAG, "onMessageReceived, will restart loader ")
            }
        }
    }

    /**
     * Otto delivers these because the fragment registers in onCreate. The event's position becomes
     * the selection; scrolling happens only when it lies between 0 and itemCount, so -1 clears the
     * mark without scrolling.
     */
    @Subscribe
    fun onAction(event: PlayerEvent) {
        when (event.id) {
            R.id.action_autonext_vid, R.id.exo_next_skip, R.id.exo_prev_skip -> {
                val position = event.position
                mAdapter.selectedPos = position
                mAdapter.notifyDataSetChanged()
                if (position >= 0 && position <= mAdapter.itemCount) {
                    binding.recycler.smoothScrollToPosition(position)
                }
            }
            else -> {
                HCNXLog.e(TAG, "onAction tab fragment unhandled!")
            }
        }
    }

    /**
     * Actions by id are ignored here; player actions arrive through the PlayerEvent overload
     * above.
     */
    override fun onAction(id: Int) {}
    /**
     * Tablets get a top padding of margin_large_med, and while casting the list gets
     * bottom_bar_height_padding at the bottom; otherwise both are 0.
     */
    private fun adjustCastController() {
        val heightPadding =
            if (resources.getBoolean(R.bool.tablet)) resources.getDimensionPixelSize(R.dimen.margin_large_med) else 0
        var bottomPadding = 0
        if (CastController.getInstance(activity).isCasting) {
            bottomPadding = resources.getDimensionPixelSize(R.dimen.bottom_bar_height_padding)
        }
        binding.recycler.setPadding(0, heightPadding, 0, bottomPadding)
    }

    /**
     * Starts empty; checkUserVideos replaces it with the preferences list, which may be null.
     */
    private var resumed: List<VideoProps>? = ArrayList()
    /**
     * Nothing is fetched when there are no resumed videos.
     */
    private fun checkUserVideos() {
        resumed = preferences.videosResumed
        if (resumed != null && !resumed!!.isEmpty()) {
            HCNXLog.i(TAG, "checkUserVideos $resumed")
            videos.clear()
            getProducts(resumed!!)
        }
    }

    /**
     * One product request per resumed sku; results are appended to videos in the order responses
     * arrive, not in resumed order.
     */
    private fun getProducts(resumed: List<VideoProps>) {
        count = 0
        for (props in resumed) {
            RequestHelper.getInstance(activity).getProduct(
                props.sku, 256, 170,
                requestCallback
            )
        }
    }

    /**
     * The refresh and hiding of the progress view happen only in onNext, when count reaches the
     * resumed size. Example: with 3 resumed entries, the third success triggers it.
     */
    private val requestCallback: RequestCallback<Child?> = object : RequestCallback<Child?> {
        override fun onNext(response: Child?) {
            HCNXLog.i(TAG, "onNext get Product $count ${resumed!!.size}")
            videos.add(response!!)
            count++
            if (count == resumed!!.size) {
                // The callback may arrive off the main thread, so view updates are posted to the
                // UI thread.
                activity?.runOnUiThread {
                    mAdapter.notifyDataSetChanged()
                    if (binding.progress != null) binding.progress.visibility = View.GONE
                }
            }
        }

        override fun onError(t: Throwable) {
            HCNXLog.e(TAG, "onError while get Product $count")
            count++
            t.printStackTrace()
        }
    }

    /**
     * Loads the stored video by sku, stores the download url and saves it. The observer is removed
     * after the first delivery, so the change emitted by update does not run this again.
     */
    override fun download(sku: String, url: String) {
        HCNXLog.i(TAG, "download $sku  $url")
        val data = videosViewModel.get(sku)
        data.observe(this, { video: Video->
            HCNXLog.i(TAG, "download observe ${video.name} ${video.downloadUrl}")
            video.downloadUrl = url
            videosViewModel.update(video)
            data.removeObservers(this)
        })
    }

    override fun onPlaylist(playlist: Playlist) {
        navToPlaylist(playlist)
    }

    /**
     * The bundle uses the same keys that parseArguments and onCreate read. The parent must be a
     * ChannelPlayerFragment or the cast throws.
     */
    override fun onVideo(
        video: Video,
        playlist: Playlist?,
        isRemoving: Boolean,
        playlistTitle: String?,
        playlistType: String?
    ) {
        val bdl = Bundle()
        bdl.putParcelable("VideoObj", video)
        bdl.putParcelable("Playlist", playlist)
        bdl.putString("Sku", video.sku)
        bdl.putString("PlaylistId", video.playlistId)
        bdl.putString("ARG_PLAYLIST_TYPE", playlistType)
        (parentFragment as ChannelPlayerFragment).apply {
            setArguments(bdl)
            reload()
        }
    }

    companion object {
        private const val TAG = "ChannelPlayerPlaylist"
        @JvmStatic
        fun newInstance(bdl: Bundle): ChannelPlayerPlaylistFragment {
            val fragment = ChannelPlayerPlaylistFragment()
            // Assigning arguments goes through the setArguments override, which parses them at
            // once; with no view yet, observe() waits for onViewCreated.
            fragment.arguments = bdl
            return fragment
        }
    }
}
