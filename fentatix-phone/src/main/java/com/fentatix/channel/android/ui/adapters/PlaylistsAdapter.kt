/*
 * Fills the home screen's vertical list of playlists, where each row is either a featured header
 * or a horizontal carousel of videos. getItemViewType picks a layout resource from the playlist
 * type and position, and onCreateViewHolder inflates that same id, so the view type is the layout.
 * Each PlaylistViewHolder loads its videos through a VideosViewModel shared by all holders and
 * observes the LiveData with the hosting activity as lifecycle owner, then fills a nested
 * VideosAdapter. Clicks leave through NavigationInterface (open a playlist, open a video, go to an
 * offer) or hand the header player fragment to PlayerListener. PlaylistViewHolder.create must run
 * before any bind, because it sets the shared navigation interface the holders use.
 */
package com.fentatix.channel.android.ui.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.config.GlideApp
import com.fentatix.channel.android.ui.interfaces.NavigationInterface
import com.fentatix.channel.android.ui.player.ExoPlayerFragment
import com.fentatix.channel.android.ui.player.PlayerActivity
import com.fentatix.channel.android.ui.viewmodels.VideosViewModel
import com.fentatix.channel.android.ui.viewmodels.VideosViewModelFactory
import com.fentatix.commons.database.Playlist
import com.fentatix.commons.database.Video
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.NetworkManager
import com.fentatix.commons.utils.StringHelper
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * The host activity is the Context used here; item views are cast to FragmentActivity later, so
 * the list must be shown inside one. playerListener is optional, and when it is null, tapping the
 * header player never hands the fragment out.
 */
class PlaylistsAdapter(val context: Context, private val navigationInterface: NavigationInterface, private val playerListener: PlayerListener?= null) :
    ListAdapter<Playlist, PlaylistsAdapter.PlaylistViewHolder>(
        PLAYLISTS_COMPARATOR
    ) {

    /**
     * Set from outside and read only when position 0 is bound as a header. If it is null at that
     * time, a tap on the header just hides the play icon.
     */
    var exoPlayerHeaderFragment: ExoPlayerFragment? = null

    /**
     * Receives the header's player fragment when a user who is not a prospect taps the header at
     * position 0.
     */
    interface PlayerListener {
        fun onPlayerClick(fragment: ExoPlayerFragment)

    }

    /**
     * viewType here is a layout resource id from getItemViewType, so the holder inflates exactly
     * the layout chosen for that position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        return PlaylistViewHolder.create(parent, viewType, navigationInterface)
    }

    /**
     * Only a "selection" playlist at position 0 gets the real player header; a later "selection"
     * gets the look-alike header. Every other type becomes a carousel row whose whole row opens
     * the playlist.
     */
    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        val current = getItem(position)
        HCNXLog.i(TAG, "onBindViewHolder ${current.name} ${current.type}")

        if (current.type.equals("selection")) {
            if (position == 0) {
                holder.bindHeader(current, exoPlayerHeaderFragment, playerListener)
            } else {
                holder.bindFakeHeader(current)
            }
        } else {
            holder.bind(current, position)
            holder.itemView.setOnClickListener {
                onPlaylist(current)
            }
        }
    }

    /**
     * Returns a layout id rather than a small integer, which lets RecyclerView keep header and
     * carousel holders in separate pools. Example: "selection" at position 0 gives
     * home_header_player, "selection" at position 3 gives home_fake_header_player, and "vertical"
     * at any position gives cell_playlist.
     */
    override fun getItemViewType(position: Int): Int {
        val playlist = getItem(position)

        return if (playlist.type.equals("selection")) {
            if (position == 0) {
                R.layout.home_header_player
            } else {
                R.layout.home_fake_header_player
            }
        } else {
            R.layout.cell_playlist
        }
    }


    /**
     * The same holder class serves all three layouts, so fields found by id may be missing from
     * some of them. That is why the title layout, modify text and container are nullable.
     */
    class PlaylistViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val titleTv: TextView
        private val viewMoreTv: ImageView
        private val titleLayout: View?
        private val modifyTv: TextView?
        private val containerLayout: View?


        companion object {
            // These companion values are created once and shared by every holder and every adapter
            // instance, so all rows query the same view model.
            val preferences = ProjectPreferences.getInstance(HumanityApplication.get())
            val stringHelper = StringHelper.getInstance(HumanityApplication.get())
            // It is reassigned on every create call, so holders always use the navigation
            // interface of the adapter that created the most recent holder. Binding before any
            // create would throw because the property is uninitialized.
            lateinit var navInterface: NavigationInterface
            // The view model is built straight from its factory, not through a ViewModelProvider,
            // so it is not scoped to any activity or fragment.
            val videosViewModel = VideosViewModelFactory(
                HumanityApplication.get().videosRepository,
            ).create(VideosViewModel::class.java)


            fun create(
                parent: ViewGroup,
                viewType: Int,
                navigationInterface: NavigationInterface
            ): PlaylistViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                navInterface=navigationInterface
                return PlaylistViewHolder(view)
            }
        }

        init {
            titleTv = itemView.findViewById(R.id.titleTv)
            viewMoreTv = itemView.findViewById(R.id.viewMoreTv)
            titleLayout = itemView.findViewById(R.id.title_layout)
            modifyTv = itemView.findViewById(R.id.modifyTv)
            containerLayout = itemView.findViewById(R.id.container_layout)
        }

        /**
         * Shows the first video of the playlist as a static banner with no player. Tapping it
         * opens that video through post, and only once the data has arrived. playlist must be
         * non-null.
         */
        fun bindFakeHeader(
            playlist: Playlist?
        ) {
            val imageView = itemView.findViewById<ImageView>(R.id.iv_background)
            val titleTextView = itemView.findViewById<TextView>(R.id.titleTv)
            val playView = itemView.findViewById<ImageView>(R.id.exo_play)
            val viewMoreView = itemView.findViewById<ImageView>(R.id.viewMoreTv)
            val titleLayout = itemView.findViewById<View>(R.id.title_layout)
            val fragmentActivity = itemView.context as FragmentActivity


            val videosLiveData = videosViewModel.getByPlaylist(playlist!!.sku)
            var ve: Video? = null
            viewMoreView.visibility = View.VISIBLE
            // LiveData may emit an empty list first. The observer stays attached until a non-empty
            // list arrives, then fills the banner once and detaches.
            videosLiveData.observe(fragmentActivity) { videos ->
                HCNXLog.w(TAG, "Retrieved Header.. " + videos.size)
                if (!videos.isEmpty()) {
                    ve = videos[0]
                    val url = videos[0].cover
                    titleTextView.text = ve?.name
                    titleLayout.visibility = View.VISIBLE
                    if (preferences.haveColors()) {
                        val headingsColor = preferences.colors.headingsColor
                        val textColor = preferences.colors.txtPrimary
                        if (!TextUtils.isEmpty(headingsColor)) {
                            titleTextView.setTextColor(Color.parseColor(headingsColor))
                        }
                        if (!TextUtils.isEmpty(textColor)) {
                            viewMoreView.imageTintList =
                                ColorStateList.valueOf(Color.parseColor(textColor))
                            playView.imageTintList =
                                ColorStateList.valueOf(Color.parseColor(textColor))
                        }
                    }
                    playView.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(url)) {
                        GlideApp.with(fragmentActivity).load(url)
                            .transform(RoundedCorners(24))
                            .fitCenter()
                            .into(imageView)
                    }

                    // ve is captured by reference, so the click uses whatever first video was
                    // stored when the data arrived.
                    itemView.setOnClickListener {
                        ve?.let { post(itemView.context, it) }
                    }
                    videosLiveData.removeObservers(fragmentActivity)
                }
            }

        }

        /**
         * Binds a carousel row. playlist.type chooses the title visibility, the divider and the
         * cell layout, while playlist.sku chooses where the videos come from. The same holder is
         * reused for different playlists, so each visibility and decoration is reset here rather
         * than assumed.
         */
        fun bind(
            playlist: Playlist?,
            position: Int
        ) {
            val skus = listOf(
                "market",
                "marketMid",
                "marketBottom",
            )
            // Worked cases: "market" gives isMarket true and isTitle false; "marketMid" gives true
            // and true; "vertical" gives false and true.
            val isMarket = skus.contains(playlist?.type)
            //Title should be hidden if isMarket but not marketMid
            val isTitle = !isMarket || playlist?.type == "marketMid"
            // A recycled holder may have had its container hidden by the empty "UserVideos" case
            // below, so it is shown again before the new content loads.
            containerLayout?.visibility=View.VISIBLE

            titleTv.text = playlist?.name
            viewMoreTv.visibility=View.GONE
            if (preferences.haveColors()){
                if (!TextUtils.isEmpty(preferences.colors.headingsColor)){
                    titleTv.setTextColor(Color.parseColor(preferences.colors.headingsColor))
                }
                if (!TextUtils.isEmpty(preferences.colors.txtPrimary)){
                    viewMoreTv.imageTintList= ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
                }
                if (!TextUtils.isEmpty(preferences.colors.txtSecondary)){
                    modifyTv?.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
                }

            }
            titleLayout?.visibility = if (isTitle) View.VISIBLE else View.GONE
            val fragmentActivity = itemView.context as FragmentActivity
            val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)

            val dividerItemDecoration =
                DividerItemDecoration(fragmentActivity, DividerItemDecoration.HORIZONTAL)
            val decoration = fragmentActivity.resources.getDrawable(R.drawable.divider_shape)
            // SRC_ATOP tints the divider drawable in the body background colour, so the gap
            // between cells matches the row background.
            if (preferences.haveColors() && !TextUtils.isEmpty(preferences.colors.bodyBg)) {
                val color = Color.parseColor(preferences.colors.bodyBg)
                itemView.setBackgroundColor(color)
                decoration.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
            }
            dividerItemDecoration.setDrawable(decoration)
            // Recycled holders keep the decoration added by an earlier bind. Removing the one at
            // index 0 stops dividers from stacking each time the row is bound.
            if (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0))
            }
            // Same condition as isTitle: plain rows and "marketMid" get dividers, while "market"
            // and "marketBottom" do not.
            if (!isMarket || playlist?.type == "marketMid") {
                recyclerView.addItemDecoration(dividerItemDecoration,0)
            }


            recyclerView.layoutManager = LinearLayoutManager(
                fragmentActivity,
                LinearLayoutManager.HORIZONTAL, false
            )
            // A new nested adapter is built on every bind, so the carousel's earlier contents are
            // dropped rather than diffed.
            val videosAdapter = VideosAdapter(fragmentActivity, navInterface)
            videosAdapter.playlistTitle = playlist?.name ?: ""
            videosAdapter.playlistType = playlist?.type ?: ""


            // The cell layout follows type: "vertical" uses vertical cells, "marketMid" uses
            // cell_market, the other market types use cell_market_single, and the rest use
            // cell_video.
            if (playlist?.type.equals("vertical")) {

                videosAdapter.setViewType(R.layout.cell_video_playlist_vertical)
            } else if (isMarket) {
                if (playlist?.type=="marketMid"){
                    videosAdapter.setViewType(R.layout.cell_market)
                }else{
                    videosAdapter.setViewType(R.layout.cell_market_single)
                }

            } else {
                videosAdapter.setViewType(R.layout.cell_video)
            }
            if (modifyTv != null) {
                modifyTv.text=stringHelper.modify
                modifyTv.setOnClickListener {
                    videosAdapter.triggerModify()
                }
            }
            recyclerView.adapter = videosAdapter
            when {
                // Market rows are built locally from StringHelper strings instead of the database.
                // A row with sku "market" at position 0 gets the top item when marketTop is set.
                // At a later position, a "marketMid" row gets up to three items, one per non-empty
                // middle string; any other row there gets the bottom item.
                playlist!!.sku == "market" -> {
                    modifyTv?.visibility=View.GONE
                    viewMoreTv.visibility=View.GONE
                    // prepare market item
                    val list: MutableList<Video> = mutableListOf()
                    var ve1: Video? = null
                    var ve2: Video? = null
                    var ve3: Video? = null

                    if (position == 0 && stringHelper.marketTop.isNotEmpty()) {
                        ve1= Video("market" , "market", "market", stringHelper.marketTop, "market")
                    } else if (position > 0 && playlist.type=="marketMid"){
                        if (stringHelper.marketMiddle1.isNotEmpty()) {
                            ve1 = Video("market" , "marketMid", "market", stringHelper.marketMiddle1, "market")

                        }
                        if (stringHelper.marketMiddle2.isNotEmpty()) {
                            ve2 = Video("market" , "marketMid", "market", stringHelper.marketMiddle2, "market")

                        }
                        if (stringHelper.marketMiddle3.isNotEmpty()) {
                            ve3 = Video("market" , "marketMid", "market", stringHelper.marketMiddle3, "market")

                        }

                    }else if (position > 0 && stringHelper.marketBottom.isNotEmpty()) {
                        ve1 = Video("market" , "marketBottom", "market", stringHelper.marketBottom, "market")

                    }
                    HCNXLog.i(TAG,"onBind Market $position  "+ ve1?.cover+" ")
                    // Only the items that were created are added, so the list holds between zero
                    // and three entries. With all strings empty the carousel is empty.
                    ve1?.let { list.add(it) }
                    ve2?.let { list.add(it) }
                    ve3?.let { list.add(it) }
                    videosAdapter.submitList(list)
                }
                // For this sku the container is visible only while the observed list is non-empty.
                // The observer keeps listening through empty results, so the row appears once
                // resume data shows up, and it detaches after the first non-empty list.
                playlist.sku == "UserVideos" -> { // Continue Watching
                    viewMoreTv.visibility=View.GONE
                    modifyTv?.visibility=View.VISIBLE
                    val videosLiveData = videosViewModel.getResumeVideos("UserVideos")
                    videosLiveData.observe(fragmentActivity) { videos ->
                        HCNXLog.w(TAG, "getVideosViews Retrieved.. " + videos.size)
                        videosAdapter.submitList(videos)
                        if (videos.isNotEmpty()) {
                            containerLayout?.visibility=View.VISIBLE
                            videosLiveData.removeObservers(fragmentActivity)
                        }else{
                            containerLayout?.visibility=View.GONE
                        }
                    }
                }
                else -> {
                    viewMoreTv.visibility=View.VISIBLE
                    modifyTv?.visibility=View.GONE
                    val videosLiveData = videosViewModel.getByPlaylist(playlist.sku)
                    videosLiveData.observe(fragmentActivity) { videos ->
                        HCNXLog.w(TAG, " ${playlist.name} Retrieved.. " + videos.size)
                        // Caps the carousel at ten cells; for example, 25 videos submit indices 0
                        // to 9. subList is a view of the emitted list, not a copy.
                        val cappedList: List<Video> = if (videos.size > 10) {
                            videos.subList(0, 10)
                        } else {
                            videos
                        }
                        videosAdapter.submitList(cappedList)
                        // After the first non-empty emission the observer detaches, so later
                        // database changes do not refresh this row until it is bound again.
                        if (videos.isNotEmpty()) {
                            videosLiveData.removeObservers(fragmentActivity)
                        }
                    }
                }
            }
        }

        /**
         * The offline toast blocks navigation only when all three hold: there is no network, the
         * context is a PlayerActivity, and the video has no downloadUrl. Offline in any other
         * activity, or with a download URL, the video still opens.
         */
        private fun post(context: Context, ve: Video) {
            HCNXLog.i(TAG, "onClick on: ${ve.name} ${ve.sku} ${ve.playlistId}")
            if (!NetworkManager.isNetworkAvailable(context) &&
                (context is PlayerActivity && TextUtils.isEmpty(ve.downloadUrl))){
                Toast.makeText(context, R.string.offline_no_network, Toast.LENGTH_LONG).show()
                return
            }
            navInterface.onVideo(ve, null)
        }

        /**
         * Binds the real player header at position 0. The first video supplies the title and
         * cover, and the click behaviour depends on whether the user is a prospect. playlist must
         * be non-null.
         */
        fun bindHeader(
            playlist: Playlist?,
            exoPlayerHeaderFragment: ExoPlayerFragment?,
            playerListener: PlayerListener?
        ) {
            val imageView = itemView.findViewById<ImageView>(R.id.iv_background)
            val titleTextView = itemView.findViewById<TextView>(R.id.titleTv)
            val playView = itemView.findViewById<ImageView>(R.id.exo_play)
            val viewMoreView = itemView.findViewById<ImageView>(R.id.viewMoreTv)
            val titleLayout = itemView.findViewById<View>(R.id.title_layout)
            val fragmentActivity = itemView.context as FragmentActivity


            val videosLiveData = videosViewModel.getByPlaylist(playlist!!.sku)
            var ve: Video? = null
            viewMoreView.visibility = View.VISIBLE
            videosLiveData.observe(fragmentActivity) { videos ->
                HCNXLog.w(TAG, "Retrieved Header.. " + videos.size)
                if (!videos.isEmpty()) {
                    ve = videos[0]
                    val url = videos[0].cover
                    titleTextView.text = ve?.name
                    titleLayout.visibility = View.VISIBLE
                    if (preferences.haveColors()) {
                        val headingsColor = preferences.colors.headingsColor
                        val textColor = preferences.colors.txtPrimary
                        if (!TextUtils.isEmpty(headingsColor)) {
                            titleTextView.setTextColor(Color.parseColor(headingsColor))
                        }
                        if (!TextUtils.isEmpty(textColor)) {
                            viewMoreView.imageTintList =
                                ColorStateList.valueOf(Color.parseColor(textColor))
                            playView.imageTintList =
                                ColorStateList.valueOf(Color.parseColor(textColor))
                        }
                    }
                    playView.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(url)) {
                        GlideApp.with(fragmentActivity).load(url)
                            .transform(RoundedCorners(24))
                            .fitCenter()
                            .into(imageView)
                    }

                    itemView.setOnClickListener {
                        if (preferences.isProspect) {
                            HCNXLog.e(TAG,"User isProspect, send to Offer")
                            // Multi-channel prospects go to the offer screen; the others take the
                            // redirect action.
                            if (preferences.isMultiChannel) {
                                navInterface.onAction(R.id.action_go_to_offer)
                            } else {
                                navInterface.onAction(R.id.action_go_to_offer_redirect)
                            }
                        } else {
                            if (exoPlayerHeaderFragment != null && playerListener!=null) {
                                playerListener.onPlayerClick(exoPlayerHeaderFragment)
                            }
                            // The play icon is hidden even when no listener or fragment is
                            // available to start playback.
                            playView.visibility = View.GONE
                        }
                    }
                    videosLiveData.removeObservers(fragmentActivity)

                }
            }
            // This listener is installed synchronously. Until the observer above has data, ve is
            // null and a tap does nothing.
            itemView.setOnClickListener {
                ve?.let { it1 -> post(itemView.context, it1) }
            }
        }




    }

    /**
     * Tapping a carousel row opens the whole playlist; the NavigationInterface decides how.
     */
    private fun onPlaylist(playlist: Playlist) {
        HCNXLog.i(TAG, "sendToPlaylist ${playlist.sku} ${playlist.name}")
        navigationInterface.onPlaylist(playlist)
    }

    companion object {
        private const val TAG = "PlaylistsAdapter"
        private val COVER =
            "https://media-cdn.example/image/v1/core-src/4054/home_market-top_sm.jpg"
        /**
         * Rows are matched by sku and counted as unchanged while the name is the same. A playlist
         * that changes only its type or other fields is not rebound by a diff.
         */
        private val PLAYLISTS_COMPARATOR = object : DiffUtil.ItemCallback<Playlist>() {

            override fun areItemsTheSame(oldItem: Playlist, newItem: Playlist): Boolean {
                return oldItem.sku == newItem.sku
            }

            override fun areContentsTheSame(oldItem: Playlist, newItem: Playlist): Boolean {
                return oldItem.name == newItem.name
            }
        }
    }


}
