/*
 * Shows the videos of one playlist in a centered Flexbox list. Playlist id, title, cover,
 * description and type are read from the fragment arguments, or from the host activity's intent
 * extras, before the adapter is set up in onCreate. onViewCreated then picks a data source: type
 * "vertical" fetches the children once over the network, and any other type observes the local
 * videos view model. Both sources go through submitListVideos, which may put a header item built
 * from the cover and description in front of the videos. Taps come back through the
 * NavigationInterface callbacks and navigate to the player or to another playlist.
 */
package com.fentatix.channel.android.ui.playlist

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.FragmentPlaylistBinding
import com.fentatix.channel.android.extensions.setHomeAsUpIndicator
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.channel.android.ui.adapters.VideosAdapter
import com.fentatix.channel.android.ui.interfaces.NavigationInterface
import com.fentatix.channel.android.ui.nav.NavigationActivity
import com.fentatix.channel.android.ui.viewmodels.PlaylistsViewModel
import com.fentatix.channel.android.ui.viewmodels.PlaylistsViewModelFactory
import com.fentatix.channel.android.ui.viewmodels.VideosViewModel
import com.fentatix.channel.android.ui.viewmodels.VideosViewModelFactory
import com.fentatix.commons.database.Playlist
import com.fentatix.commons.database.Video
import com.fentatix.commons.model.AlcObject
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.views.ItemInbetweenDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class PlaylistFragment : BaseFragment(), NavigationInterface {

    /**
     * Both view models are created lazily on first access, using repositories held by the
     * application, so the application must be a HumanityApplication or the cast throws.
     */
    private val videosViewModel: VideosViewModel by viewModels {
        VideosViewModelFactory((requireActivity().application as HumanityApplication).videosRepository)
    }

    private val playlistsViewModel: PlaylistsViewModel by viewModels {
        PlaylistsViewModelFactory((requireActivity().application as HumanityApplication).playlistRepository)
    }

    /**
     * Created once per fragment in onCreate and attached again to each new view in onViewCreated.
     */
    private lateinit var mAdapter: VideosAdapter

    private lateinit var binding: FragmentPlaylistBinding

    /**
     * Playlist id: while it is null, onViewCreated loads nothing and only logs an error.
     */
    private var sku: String? = null
    private var title: String? = null
    private var cover: String? = null
    private var description: String? = null
    /**
     * The value "vertical" selects the network fetch, and any other value, null included, selects
     * the local view model.
     */
    private var type: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back arrow is tinted with the preference text color, and Color.parseColor throws
        // IllegalArgumentException if that string is not a valid color.
        val upArrow = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_tvp)
        val activity = activity
        if (activity is NavigationActivity) {
            if (upArrow != null) {
                activity.supportActionBar!!.setHomeAsUpIndicator(
                    upArrow,
                    Color.parseColor(
                        preferences.colors.txtPrimary
                    )
                )
            }
        }
        // Must run before the adapter lines below, because title and type feed the adapter and a
        // null value becomes "".
        parseArguments()

        mAdapter = VideosAdapter(requireContext(), this@PlaylistFragment)
        mAdapter.setViewType(R.layout.cell_video_playlist_big)
        mAdapter.playlistTitle = this.title ?: ""
        mAdapter.playlistType = this.type ?: ""
    }

    override fun onResume() {
        super.onResume()

        // On every resume, phones are locked to portrait, while tablets keep whatever orientation
        // they have.
        if (!resources.getBoolean(R.bool.tablet)) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun parseArguments() {
        // Explicit arguments win, and the intent extras are used only when the fragment was built
        // without arguments.
        var bundle = arguments
        if (bundle == null) {
            HCNXLog.e(TAG, "MEF! arguments null, get them from Activity's Intent!")
            bundle = requireActivity().intent.extras
        }
        // A bundle without "PlaylistId" leaves all five fields null, so no videos are loaded
        // later.
        if (bundle != null && bundle.containsKey("PlaylistId")) {
            sku = bundle.getString("PlaylistId")
            title = bundle.getString("PlaylistTitle")
            cover = bundle.getString("PlaylistCover")
            description = bundle.getString("PlaylistDescription")
            type = bundle.getString("ARG_PLAYLIST_TYPE")
            HCNXLog.i(TAG, "parse $sku")
        } else {
            HCNXLog.e(TAG, "MEF! arguments null!")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = FragmentPlaylistBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity
        if (activity is NavigationActivity) {
            // An empty or null title leaves the toolbar title unchanged.
            if (!TextUtils.isEmpty(title)) activity.toolbarNav.title = title
        }

        // Set up the RecyclerView.
        val spanCount = if (resources.getBoolean(R.bool.tablet)) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2
        } else {
            1
        }
        val manager = FlexboxLayoutManager(context)
        manager.justifyContent = JustifyContent.CENTER
        if (preferences.haveColors()) {
            if (!TextUtils.isEmpty(preferences.colors.bodyBg)) binding.root.setBackgroundColor(
                Color.parseColor(preferences.colors.bodyBg)
            )
            HCNXLog.w(
                TAG,
                "colors ${preferences.colors.bodyBg}  ${preferences.colors.navTextPrimary}"
            )
        }
        binding.recycler.layoutManager = manager
        binding.recycler.adapter = mAdapter
        binding.recycler.setEmptyView(binding.progress)
        binding.recycler.addItemDecoration(
            ItemInbetweenDecoration(
                resources.getDimensionPixelSize(R.dimen.margin_medium),
                spanCount
            )
        )
        binding.recycler.setPadding(
            resources.getDimensionPixelSize(R.dimen.margin_ten),
            resources.getDimensionPixelSize(R.dimen.margin_ten),
            resources.getDimensionPixelSize(R.dimen.margin_ten),
            resources.getDimensionPixelSize(R.dimen.margin_ten)
        )
        // Items can scroll through the padding area instead of being clipped at its edge.
        binding.recycler.clipToPadding = false

        if (sku != null) {
            if (type == "vertical") {
                // One request at offset 0. Each child becomes a Video whose playlist id is this
                // sku, and a null response or null children gives an empty list.
                RequestHelper.getInstance(context).getChildren(sku, 0, null, null, object: RequestCallback<AlcObject> {
                    override fun onNext(response: AlcObject?) {
                        if (view == null) return
                        val videos = response?.children?.map {
                            Video(it.sku, it.name, it.description, it.cover, sku ?: "")
                        }?:listOf()
                        submitListVideos(videos)
                    }
                    override fun onError(t: Throwable?) {
                    }
                })
            } else {
                // The observer is tied to the view lifecycle, so it stops with the view, and each
                // emission submits the whole list again.
                videosViewModel.getByPlaylist(sku!!).observe(viewLifecycleOwner) { videos ->
                    HCNXLog.w(TAG, "observe $sku ${videos.size}")
                    if (videos.isNotEmpty()) {
                        HCNXLog.w(
                            TAG,
                            "observe " + videos[0].name + " " + videos[0].playlistId
                        )
                        // The progress view is hidden here only when at least one video arrives.
                        binding.progress.visibility = View.GONE
                    }
                    for (v in videos) {
                        Log.i("[QEO] " + v.name, v.cover.toString())
                    }
                    submitListVideos(videos)
                }
            }
        } else {
            HCNXLog.e(TAG, "MEF, no parent!!!!!!!")
        }
    }

    override fun onAction(id: Int) {

    }

    override fun onPlaylist(playlist: Playlist) {
        navToPlaylist(playlist)
    }

    override fun onVideo(
        video: Video,
        playlist: Playlist?,
        isRemoving: Boolean,
        playlistTitle: String?,
        playlistType: String?
    ) {
        // Falls back to this fragment's title when the adapter passes a null or empty playlist
        // title.
        navToPlayer(video, playlist, if (playlistTitle.isNullOrEmpty()) title else playlistTitle, playlistType)
    }

    /**
     * With a sku and a non-empty cover and description from the arguments, two videos v1, v2
     * become [header, v1, v2]. Otherwise the plain list is shown at once, and the stored playlist
     * is observed in case it has both fields. Each call registers another observer on getById.
     */
    private fun submitListVideos(videos: List<Video>) {
        val videosList = videos.toMutableList()
        val sku = this.sku
        if ( sku != null) {
            if (!cover.isNullOrEmpty() && !description.isNullOrEmpty()) {
                // The header has an empty sku, and its playlist id is the marker string
                // "ADVANCED_PLAYLIST_ID", which tells it apart from real videos.
                videosList.add(0, Video("", title, description, cover, "ADVANCED_PLAYLIST_ID"))
            } else {
                mAdapter.submitList(videosList.toList())
                playlistsViewModel.getById(sku).observe(viewLifecycleOwner) { playlist ->
                    playlist?.let {
                        // The header is added only when the stored playlist has both a cover and a
                        // description. Without them, the plain list already submitted stays.
                        if (!it.cover.isNullOrEmpty() && !it.description.isNullOrEmpty()) {
                            mAdapter.submitList(listOf(Video(
                                    "",
                                    it.name,
                                    it.description,
                                    it.cover,
                                    "ADVANCED_PLAYLIST_ID"
                            )) + videosList)
                        }
                    }
                }
                // Skips the final submit, because the plain list was already submitted above.
                return
            }
        }
        // Reached when the arguments supplied the header, or when there is no sku, in which case
        // the list is shown as it is.
        mAdapter.submitList(videosList.toList())
    }

    companion object {
        private val TAG = PlaylistFragment::class.java.simpleName
        /**
         * The bundle may be null, and parseArguments then falls back to the activity intent.
         */
        fun newInstance(args: Bundle?): PlaylistFragment {
            val fragment = PlaylistFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
