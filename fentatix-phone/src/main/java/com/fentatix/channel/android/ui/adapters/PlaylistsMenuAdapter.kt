/*
 * Lists playlists in a menu where each row either opens its playlist or acts as a header. A header
 * row belongs to a playlist of type "selection" and shows and plays that playlist's first video.
 * getItemViewType returns a layout resource id, which onCreateViewHolder passes straight to the
 * inflater, so the playlist type chooses the row kind and bind or bindHeader draws it. List
 * updates go through ListAdapter and the comparator below. Holders share one preferences instance,
 * one VideosViewModel and one navigation callback, all held in the holder's companion object.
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
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.config.GlideApp
import com.fentatix.channel.android.ui.interfaces.NavigationInterface
import com.fentatix.channel.android.ui.player.PlayerActivity
import com.fentatix.channel.android.ui.viewmodels.VideosViewModel
import com.fentatix.channel.android.ui.viewmodels.VideosViewModelFactory
import com.fentatix.commons.database.Playlist
import com.fentatix.commons.database.Video
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.NetworkManager

class PlaylistsMenuAdapter(val context: Context, val navigationInterface: NavigationInterface) :
    ListAdapter<Playlist, PlaylistsMenuAdapter.PlaylistViewHolder>(PLAYLISTS_COMPARATOR) {

    companion object {
        private const val TAG = "PlaylistsMenuAdapter"

        /**
         * Rows match by sku and count as unchanged while the name is equal. For example, old {sku
         * "a", name "News"} and new {sku "a", name "Live"} is the same row rebound, while a change
         * to other fields alone does not rebind it.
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

    class PlaylistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleTv: TextView = itemView.findViewById(R.id.titleTv)
        private val viewMoreTv: ImageView = itemView.findViewById(R.id.viewMoreTv)

        /**
         * Shared by every holder of every adapter: navInterface is replaced each time a holder is
         * created, so all holders call the callback passed most recently.
         */
        companion object {
            val preferences: ProjectPreferences = ProjectPreferences.getInstance(HumanityApplication.get())
            val videosViewModel = VideosViewModelFactory(HumanityApplication.get().videosRepository)
                .create(VideosViewModel::class.java)
            lateinit var navInterface: NavigationInterface
            fun create(parent: ViewGroup, viewType:Int, navigationInterface: NavigationInterface): PlaylistViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(viewType, parent, false)
                navInterface = navigationInterface

                return PlaylistViewHolder(view)
            }
        }

        /**
         * Null or empty gives null so callers can skip the color; any other text goes to
         * Color.parseColor, which throws if it cannot parse it.
         */
        private fun parseColorOrNull(value: String?): Int? {
            if (value.isNullOrEmpty()) return null
            return Color.parseColor(value)
        }

        fun bind(playlist: Playlist?, position: Int) {
            titleTv.text = playlist?.name

            // Palette entries that are missing or empty leave the layout's colors.
            parseColorOrNull(preferences.colors?.navTextPrimary)?.let { titleTv.setTextColor(it) }
            parseColorOrNull(preferences.colors?.txtPrimary)?.let { viewMoreTv.imageTintList = ColorStateList.valueOf(it) }
        }

        /**
         * Requires a non-null playlist and a host context that is a FragmentActivity. The row's
         * click does nothing until the observed list has delivered a first video into videoX.
         */
        fun bindHeader(playlist: Playlist?) {
            var videoX: Video? = null
            val iv_background: ImageView = itemView.findViewById(R.id.iv_background)
            parseColorOrNull(preferences.colors?.navTextPrimary)?.let { titleTv.setTextColor(it) }
            parseColorOrNull(preferences.colors?.txtPrimary)?.let { viewMoreTv.imageTintList = ColorStateList.valueOf(it) }

            // The activity is the lifecycle owner, so if no non-empty list ever arrives the
            // observation lasts until the activity is destroyed.
            val activity = itemView.context as FragmentActivity
            val videoLiveData = videosViewModel.getByPlaylist(playlist!!.sku)

            // Shows the first video of the playlist, then stops observing
            videoLiveData.observe(activity) { list ->
                HCNXLog.w(TAG, "Retrieved Header.. " + list.size)

                if (list.isNotEmpty()) {
                    videoX = list[0]
                    val urlTxt = list[0].cover
                    titleTv.text = videoX?.name
                    // An empty cover leaves the background image as the layout set it.
                    if (!TextUtils.isEmpty(urlTxt)) {
                        GlideApp.with(activity).load(urlTxt)
                            .into(iv_background)
                    }

                    videoLiveData.removeObservers(activity)
                }
            }


            itemView.setOnClickListener {
                videoX?.let {
                    post(itemView.context, it)
                }
            }
        }


        /**
         * When offline, a video with no download URL is refused with a toast, but only if the
         * context is a PlayerActivity. In every other case the video is passed to navInterface.
         */
        private fun post(context: Context, video: Video) {
            HCNXLog.i(TAG, "onClick on: ${video.name} ${video.sku} ${video.playlistId}")
            if (!NetworkManager.isNetworkAvailable(context)) {
                if (context is PlayerActivity && TextUtils.isEmpty(video.downloadUrl)) {
                    Toast.makeText(context, R.string.offline_no_network, Toast.LENGTH_LONG).show()
                    return
                }
            }

            navInterface.onVideo(video, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        return PlaylistViewHolder.create(parent, viewType, navigationInterface)
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        val playlist = getItem(position)
        HCNXLog.i(TAG, "onBindViewHolder ${playlist.name} ${playlist.type}")
        // Header rows set their own click listener in bindHeader; other rows open their playlist.
        if(playlist.type == "selection") {
            holder.bindHeader(playlist)
        }else {
            holder.bind(playlist, position)
            holder.itemView.setOnClickListener { onPlaylist(playlist)  }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val playlist: Playlist = getItem(position)
        if(playlist.type == "selection") {
            return R.layout.home_header_player
        }
        return R.layout.cell_playlist_menu
    }

    private fun onPlaylist(playlist: Playlist) {
        HCNXLog.i(TAG, "sendToPlaylist ${playlist.sku} ${playlist.name}")
        navigationInterface.onPlaylist(playlist)
    }

}
