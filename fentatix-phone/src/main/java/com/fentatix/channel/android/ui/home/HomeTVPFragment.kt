/*
 * Shows a vertical list of playlists for the home screen, built from the local playlist store,
 * with an optional "Reprise" row of resumed videos, three "market" rows for prospects, and a
 * header player for the first "selection" playlist. When the view is created, the fragment either
 * asks the server for the home content or just observes the stored playlists. Either way, the list
 * is built by observePlaylists, then observeResumed, then submitPlaylists, which hands the result
 * to the adapter. Server callbacks, local broadcasts and delayed coroutines re-enter that chain.
 * Broadcast receivers are live only between onResume and onPause.
 */
package com.fentatix.channel.android.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.FragmentHomeSwipeBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.channel.android.ui.account.AuthActivity
import com.fentatix.channel.android.ui.adapters.PlaylistsAdapter
import com.fentatix.channel.android.ui.interfaces.NavigationInterface
import com.fentatix.channel.android.ui.nav.NavigationActivity
import com.fentatix.channel.android.ui.player.ExoPlayerFragment
import com.fentatix.channel.android.ui.viewmodels.PlaylistsViewModel
import com.fentatix.channel.android.ui.viewmodels.PlaylistsViewModelFactory
import com.fentatix.channel.android.ui.viewmodels.VideosViewModel
import com.fentatix.channel.android.ui.viewmodels.VideosViewModelFactory
import com.fentatix.commons.database.Playlist
import com.fentatix.commons.database.Video
import com.fentatix.commons.database.VideoRepository
import com.fentatix.commons.extensions.emptyDatabase
import com.fentatix.commons.extensions.emptyDatabaseExcept
import com.fentatix.commons.extensions.updateResumedState
import com.fentatix.commons.model.Child
import com.fentatix.commons.model.VideoProps
import com.fentatix.commons.model.Watchlist
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.NetworkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the adapter's listener for playlist, video and player clicks, and as the
 * swipe-to-refresh listener, so user actions on the list all come back into this class.
 */
class HomeTVPFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, NavigationInterface, PlaylistsAdapter.PlayerListener {

    lateinit var binding: FragmentHomeSwipeBinding


    /**
     * Set to true only when observeResumed inserts the Reprise row, and never reset afterwards.
     * The uservideos broadcast reads it to choose between refreshing row 1 and rebuilding the
     * whole list.
     */
    private var haveVideosViews: Boolean = false

    /**
     * Created in onCreate rather than onCreateView, so it outlives view recreation and can still
     * hold items when a new view is attached.
     */
    lateinit var mAdapter: PlaylistsAdapter

    /**
     * Built lazily on first access, from the application's playlist repository.
     */
    private val playlistsViewModel: PlaylistsViewModel by viewModels {
        PlaylistsViewModelFactory((requireActivity().application as HumanityApplication).playlistRepository)
    }

    /**
     * Assigned in onCreate and used by getProduct to build fetched products into the "UserVideos"
     * playlist.
     */
    private lateinit var videosRepository: VideoRepository
    private val videosViewModel: VideosViewModel by viewModels { VideosViewModelFactory((requireActivity().application as HumanityApplication).videosRepository) }

    /**
     * Position where the Reprise row is inserted and that is later refreshed with
     * notifyItemChanged. videoViews copies this value when it is constructed, so a later change
     * here does not reach that instance.
     */
    var repriseIndex = 1
    /**
     * A single instance, reused on every rebuild. observeResumed overwrites its name each time
     * before inserting it.
     */
    private val videoViews = Playlist("UserVideos", "Reprise", null, repriseIndex)

    /**
     * LiveData of the selection playlist currently feeding the header player. It is kept so its
     * observer can be removed before a new one is attached.
     */
    private var selectionVideos: LiveData<*>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is passed twice, so the adapter's callbacks arrive in this class.
        mAdapter = PlaylistsAdapter(requireActivity(), this, this)


        videosRepository = (requireActivity().application as HumanityApplication).videosRepository
        parseArguments()
    }

    override fun onResume() {
        super.onResume()
        // Registered here and unregistered in onPause, so broadcasts are only handled while the
        // fragment is resumed.
        registerReceivers()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeSwipeBinding.inflate(inflater, container, false)
        val recycler = binding.recycler.findViewById<RecyclerView>(R.id.recycler)
        recycler.clipToPadding = false

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recycler.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(recycler.context, layoutManager.orientation)
        val divider = ResourcesCompat.getDrawable(recycler.context.resources, R.drawable.divider_shape, null)

        // With a custom body colour, the divider becomes a solid shape of that colour with a fixed
        // height, and the refresh layout takes the same colour. Color.parseColor throws on a
        // malformed colour string.
        if (preferences.haveColors() && !TextUtils.isEmpty(preferences.colors.bodyBg)) {
            val color: Int = Color.parseColor(preferences.colors.bodyBg)
            val shapeDrawable = ShapeDrawable()
            shapeDrawable.intrinsicHeight = recycler.resources.getDimensionPixelOffset(R.dimen.nav_header_vertical_spacing)
            shapeDrawable.paint.color = color
            dividerItemDecoration.setDrawable(shapeDrawable)
            binding.swiperefresh.setBackgroundColor(color)
        } else
            dividerItemDecoration.setDrawable(divider!!)
        // Keeps a single decoration at index 0 instead of stacking a new divider on top of an old
        // one.
        if (recycler.itemDecorationCount > 0)
            recycler.removeItemDecoration(recycler.getItemDecorationAt(0))
        recycler.addItemDecoration(dividerItemDecoration, 0)

        recycler.adapter = mAdapter

        // The cast throws if the host activity is not a NavigationActivity.
        val activity = (activity as NavigationActivity)

        if (preferences.isMultiChannel()) {
            activity.toolbarNav.logo = resources.getDrawable(R.drawable.logo_default)
        }

        activity.toolbarNav.setLogoGravity(Gravity.LEFT)


        binding.progress.indeterminateTintList = ColorStateList.valueOf(preferences.colorAccent)


        return binding.root

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        HCNXLog.i(TAG, "onViewCreated shouldUpdate " + preferences.shouldUpdate() + " Prospect " + preferences.isProspect())
        // The adapter may already hold items from an earlier view, in which case the spinner is
        // hidden immediately.
        if (mAdapter.itemCount > 0) {
            binding.progress.visibility = View.GONE
        }
        binding.swiperefresh.setOnRefreshListener(this)
        // A server fetch happens only when the network is up and preferences call for an update.
        // Otherwise the stored playlists are displayed as they are.
        if (NetworkManager.isNetworkAvailable(context) && preferences.shouldUpdate()) {
            getHome()
        } else {
            observePlaylists()
        }
        setDeleteObservation()
    }

    override fun onPause() {
        unregisterReceivers()
        super.onPause()
    }

    /**
     * Only logs the new orientation; the layout is not touched.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            HCNXLog.w(TAG, "onConfigurationChanged to Landscape")
        } else {
            HCNXLog.w(TAG, "onConfigurationChanged to Portrait")
        }
    }

    /**
     * Sorts by order, using the sku check as a tie-break: false sorts before true, so "UserVideos"
     * comes first among equal orders. For example, orders [2, 0, 1] become [0, 1, 2]. If a
     * "selection" playlist exists, the list is only submitted once that playlist's videos arrive
     * non-empty, and the first video becomes the header player. An empty emission leaves the
     * adapter unchanged.
     */
    private fun submitPlaylists(base: List<Playlist>) {
        val playlists = base.sortedWith(compareBy({ it.order }, { it.sku != "UserVideos" }))
        binding.progress.visibility = View.GONE
        mAdapter.exoPlayerHeaderFragment = null
        // Without this, every rebuild would add another observer on the selection videos, and each
        // one would resubmit the list.
        selectionVideos?.removeObservers(viewLifecycleOwner)
        playlists.firstOrNull {
            it.type == "selection"
        }?.let { playlist ->

            val liveData = videosViewModel.getByPlaylist(playlist.sku)
            selectionVideos = liveData
            // Runs on every emission from the selection videos, so each change creates a fresh
            // header ExoPlayerFragment and resubmits the list.
            liveData.observe(viewLifecycleOwner, {
                if (it.isNotEmpty()) {
                    val video = it[0]
                    val frag = Bundle()
                    frag.putString("Sku", video.sku)
                    frag.putParcelable("VideoObj", video)
                    frag.putBoolean("PlayerPlay", true)
                    frag.putString("channelTitle", video.name)
                    mAdapter.exoPlayerHeaderFragment = ExoPlayerFragment.newInstance(frag)
                    mAdapter.submitList(playlists)
                }
            })
        } ?: run {
            mAdapter.submitList(playlists)
        }
    }

    /**
     * Observe les playlists en base et les affiche, avec les emplacements prospect si besoin
     */
    internal fun observePlaylists() {
        // Returns when the fragment is detached, before viewLifecycleOwner is used.
        if (activity == null) return
        HCNXLog.w(TAG, "observePlaylists")
        // observePlaylists is called from refresh, broadcasts, deletions and delayed coroutines.
        // Removing earlier observers first keeps exactly one attached.
        playlistsViewModel.playlists.removeObservers(viewLifecycleOwner)
        playlistsViewModel.playlists.observe(viewLifecycleOwner, { it ->
            HCNXLog.w(TAG, "observe  ${it.size}  ${mAdapter.itemCount} ")
            if (it.isNotEmpty()) {
                HCNXLog.w(TAG, "observe ${it.size} Resumed: ${preferences.videosResumed?.size}")
                val mPlaylists = it.toMutableList()

                // bottomProspect's number is computed before any insertion, so three stored
                // playlists give 3 + 2 = 5. The list positions set here are provisional, because
                // submitPlaylists re-sorts by order.
                if (preferences.isProspect()) {
                    val topProspect = Playlist("market", stringHelper.discover, "market", 0)
                    val midProspect = Playlist("market", stringHelper.discover, "marketMid", 2)
                    val bottomProspect = Playlist("market", stringHelper.discover, "marketBottom", mPlaylists.size + 2)
                    mPlaylists.add(0, topProspect)
                    mPlaylists.add(2, midProspect)
                    mPlaylists.add(bottomProspect)
                }

                binding.progress.visibility = View.GONE


                observeResumed(mPlaylists)
            } else {
                // The observer stays attached, so the spinner keeps showing until a later
                // non-empty emission rebuilds the list.
                HCNXLog.e(TAG, "MEF! observe is empty!")
                binding.swiperefresh.isRefreshing = true
            }

        })
    }

    /**
     * Receives a non-empty list from observePlaylists, so inserting at index 1 is always within
     * bounds. The Reprise row is added only when preferences hold resumed skus and the store
     * returns resumed videos. The observer is removed after its first emission, even when that
     * emission is empty, so this runs once per call.
     */
    private fun observeResumed(mPlaylists: List<Playlist>) {
        val newList = mPlaylists.toMutableList()
        val resumeVideos = videosViewModel.getResumeVideos("UserVideos")
        resumeVideos.observe(viewLifecycleOwner, { videos ->
            if (preferences.videosResumed != null)
                if (preferences.videosResumed!!.isNotEmpty()) {
                    if (videos.isNotEmpty()) {
                        videoViews.name = stringHelper.userVideosTitle
                        newList.add(repriseIndex, videoViews)
                        haveVideosViews = true
                    }
                }

            submitPlaylists(newList)
            resumeVideos.removeObservers(viewLifecycleOwner)
        })
    }

    fun onToolbarCLick() {
        HCNXLog.i(TAG, "onToolbarCLick")
        // Requires binding to be initialised, so it only works once the view has been created.
        binding.recycler.scrollToPosition(0)

    }

    /**
     * Clears the stored data and the adapter before refetching, so the list stays empty until new
     * playlists are emitted.
     */
    override fun onRefresh() {
        HCNXLog.i(TAG, "onRefresh")
        emptyDatabase()
        mAdapter.submitList(null)
        playlistsViewModel?.apply {
            playlists.removeObservers(requireActivity())
        }
        CoroutineScope(Main).launch {
            getHome()
        }

    }


    /**
     * Récupère la home et les favoris depuis le serveur.
     */
    private fun getHome() {
        HCNXLog.i(TAG, "get Home.. shouldUpdate " + preferences.shouldUpdate() + "  " + preferences.lastHomeUpdated)
        view?.let {
            emptyDatabaseExcept()
        }



        val app = (requireActivity().application as HumanityApplication)

        favs()

        if (preferences.isMultiChannel()) {
            RequestHelper.getInstance(requireContext()).getHomeForRoom(
                    app.channelRepository,
                    app.videosRepository,
                    app.playlistRepository)
        } else {
            RequestHelper.getInstance(requireContext()).getHomeForRoomMonoChannel(
                    app.videosRepository,
                    app.playlistRepository)
        }

        resumed()
    }

    internal fun resumed() {
        // Passes the server's resume list to checkVideosInDb. Errors are only logged, so the
        // Reprise row keeps its previous state.
        RequestHelper.getInstance(activity)
            .resumed(object : RequestCallback<List<VideoProps>> {
                override fun onError(t: Throwable?) {
                    HCNXLog.e(TAG, "onError resumed")
                }

                override fun onNext(t: List<VideoProps>?) {
                    HCNXLog.i(TAG, "onNext resumed ${t?.size}")
                    checkVideosInDb(t)

                }
            })
    }

    /**
     * Adds every returned sku to the stored favourites without clearing earlier ones. A null
     * result changes nothing.
     */
    private fun favs() {
        RequestHelper.getInstance(activity)
            .getFavorites(object : RequestCallback<Watchlist> {
                override fun onError(t: Throwable?) {
                    HCNXLog.e(TAG, "onError resumed")
                }

                override fun onNext(t: Watchlist?) {
                    HCNXLog.i(TAG, "onNext resumed ${t?.total}")
                    if (t != null) {
                        for (child in t.results) {
                            preferences.addFavorite(child.sku)
                        }
                    }

                }
            })
    }

    /**
     * Reads each LiveData's current value without observing it. A video whose value has not
     * arrived yet takes the else branch and is fetched from the server. Every video found locally
     * schedules its own observePlaylists call a second later: three found videos give three
     * rebuilds, each replacing the previous observer.
     */
    private fun checkVideosInDb(t: List<VideoProps>?) {
        if (t == null) return
        for (props in t) {
            HCNXLog.i(TAG, "Resume checkVideosInDb")

            videosViewModel.get(props.sku).also { videoLiveData ->
                if (videoLiveData.value != null) {
                    val videoDB = videoLiveData.value
                    HCNXLog.w(TAG, "Resume Have Video ${videoDB?.name}")
                    // Marks the stored video as resumed using the server's props, then persists it
                    // through the view model.
                    videoDB?.updateResumedState(props, true)
                    videosViewModel.update(videoDB!!)

                    CoroutineScope(Main).launch {
                        delay(1000)
                        observePlaylists()
                    }
                } else {
                    HCNXLog.e(TAG, "Resume Havent Video ${props.sku}")
                    getProduct(props)
                }
            }
        }
    }

    /**
     * Builds the fetched product into "UserVideos", then refreshes the Reprise row 500 ms later. A
     * null product or an error leaves the list untouched.
     */
    private fun getProduct(prop: VideoProps) {
        HCNXLog.i(TAG, "Resume getProduct ${prop.sku}")
        RequestHelper.getInstance(activity)
            .getProduct(prop.sku, null, null, object : RequestCallback<Child> {
                override fun onError(t: Throwable?) {
                    t?.printStackTrace()
                    HCNXLog.e(TAG, "onError")
                }

                override fun onNext(t: Child?) {
                    HCNXLog.i(TAG, "Resume next ${t?.name}")
                    if (t != null) {
                        videosRepository.buildVideo("UserVideos", t)
                        CoroutineScope(Main).launch {
                            delay(500)
                            mAdapter.notifyItemChanged(repriseIndex)
                        }
                    }
                }
            })
    }

    /************************************ Fragments Callbacks *************************************/

    /**
     * Callback d'un clic sur une playlist de la liste
     */
    override fun onPlaylist(playlist: Playlist) {
        HCNXLog.i(TAG, "onPlaylist ${playlist.name} ${playlist.type}")
        navToPlaylist(playlist)
    }

    /**
     * Callback d'un clic sur une vidéo de la liste, ou de sa suppression des reprises
     */
    override fun onVideo(video: Video, playlist: Playlist?, isRemoving: Boolean, playlistTitle: String?, playlistType: String?) {
        HCNXLog.i(TAG, "onVideo $video ${playlist?.name}")
        if (isRemoving)
            deleteResume(video)
        else
            navToPlayer(video, playlist, playlistTitle, playlistType)

    }

    /**
     * Local state changes only after the server confirms the deletion. On error, the video stays
     * in preferences and in the store.
     */
    private fun deleteResume(video: Video) {
        RequestHelper.getInstance(context)
            .deleteVideoResume(video.sku, object : RequestCallback<String> {
                override fun onError(t: Throwable) {
                    HCNXLog.e(TAG, "onError deleteVideoResume ${video.sku}")
                    t.printStackTrace()
                }

                override fun onNext(t: String?) {
                    HCNXLog.i(TAG, "onNext deleteVideoResume ${video.sku}")
                    onDeleteVideoSuccess(video)
                }
            })
    }

    /**
     * Removes the sku from preferences and the video from the store, then waits a second. If the
     * view is gone by then, it stops. If no resumed videos remain, the whole list is rebuilt so
     * the Reprise row can disappear; otherwise only that row is refreshed.
     */
    internal fun onDeleteVideoSuccess(video: Video) {
        CoroutineScope(Main).launch {
            preferences.deleteFromResumed(video.sku)
            videosViewModel.delete(video)
            delay(1000)
            if (view == null) return@launch
            if (preferences.videosResumed.isEmpty()) {
                observePlaylists()
            } else {
                mAdapter.notifyItemChanged(repriseIndex)
            }
        }
    }

    /**
     * Applies the same rule as onDeleteVideoSuccess to every successful delete event from the view
     * model, for as long as the view lives.
     */
    private fun setDeleteObservation() {
        videosViewModel.singleDeleteEvent.observe(viewLifecycleOwner, { isSuccess ->
            if (isSuccess)
                if (preferences.videosResumed.isEmpty()) {
                    observePlaylists()
                } else {
                    mAdapter.notifyItemChanged(repriseIndex)
                }
        })
    }

    override fun onAction(id: Int) {
        HCNXLog.i(TAG, "onAction $id")
        // For a mono-channel user who is not logged in, the offer-redirect action opens
        // AuthActivity. Every other id goes to the navigation controller, which throws if the id
        // is unknown to the current graph.
        if (!preferences.isMultiChannel() && !preferences.isUserLogged() && id == R.id.action_go_to_offer_redirect) {
            activity?.let {
                startActivity(Intent(it, AuthActivity::class.java))
            }

        } else {
            findNavController().navigate(id)
        }

    }


    companion object {
        const val TAG = "HomeTVPFragment"
    }

    /**
     * One receiver is registered for both actions, so the single unregister call in
     * unregisterReceivers detaches both.
     */
    private fun registerReceivers() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(onNotification,
                IntentFilter("notify-uservideos-update"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(onNotification,
                IntentFilter("notify-homepage-changed"))
    }

    private fun unregisterReceivers() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(onNotification)
    }

    /**
     * "notify-homepage-changed" stops the spinner, then after a second re-requests resumed videos
     * and rebuilds the list. "notify-uservideos-update" is ignored while the adapter is empty.
     * Otherwise it refreshes row 1, matching the default repriseIndex, when the Reprise row
     * exists, and rebuilds the list when it does not.
     */
    private val onNotification: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            HCNXLog.i(TAG, "onReceive.. ${intent.action}..")
            if (intent.action == "notify-homepage-changed") {
                CoroutineScope(Main).launch {
                    binding.swiperefresh.isRefreshing = false
                    delay(1000)
                    resumed()
                    observePlaylists()
                }
            } else if (intent.action == "notify-uservideos-update") {
                if (mAdapter.itemCount > 0) {
                    HCNXLog.i(TAG, "onReceive. ${intent.action} ${mAdapter.itemCount} $haveVideosViews")

                        if (haveVideosViews)
                            mAdapter.notifyItemChanged(1)
                        else
                            observePlaylists()


                }

            }

        }
    }

    override fun onPlayerClick(fragment: ExoPlayerFragment) {
        // Replaces whatever is in fragment_container with the player fragment.
        // commitAllowingStateLoss lets this run after the state is saved, at the cost of losing
        // the transaction if the state is later restored.
        childFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, ExoPlayerFragment.TAG).commitAllowingStateLoss()
    }

}
