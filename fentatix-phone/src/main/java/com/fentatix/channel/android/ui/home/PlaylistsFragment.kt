/*
 * Fragment that shows the playlists menu as a vertical list. Creating the view sends a request for
 * the "menu" type. Each menu list whose channelId is 0 then gets one request per child id, and
 * each reply becomes a Playlist. The two counters track how many replies, successful or failed,
 * have come back. When every reply is in, addHeaders sorts the collected playlists by their order
 * and hands them to the adapter, which is assigned in onViewCreated.
 */
package com.fentatix.channel.android.ui.home

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentatix.channel.android.databinding.FragmentPlaylistsBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.channel.android.ui.adapters.PlaylistsMenuAdapter
import com.fentatix.channel.android.ui.interfaces.NavigationInterface
import com.fentatix.channel.android.ui.nav.NavigationActivity
import com.fentatix.commons.database.Playlist
import com.fentatix.commons.database.Video
import com.fentatix.commons.model.AlcObject
import com.fentatix.commons.model.Child
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.StringHelper

class PlaylistsFragment : BaseFragment(), NavigationInterface {

    private lateinit var binding: FragmentPlaylistsBinding
    private lateinit var mAdapter: PlaylistsMenuAdapter

    /**
     * Number of child requests expected for the current menu.
     */
    var playlistsCount = 0
    /**
     * Number of child requests that have finished, whether they succeeded or failed.
     */
    var playlistsProcessed = 0
    /**
     * Playlists collected from successful child replies, in the order they arrived.
     */
    var playlists: MutableList<Playlist> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPlaylistsBinding.inflate(inflater, container, false)
        if (activity != null) {
            val navActivity = activity as NavigationActivity
            navActivity.toolbarNav.title = stringHelper.playlists
        }
        // Reading this property sends the menu request; its getter exists for that side effect.
        menu
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = PlaylistsMenuAdapter(requireContext(), this)
        val recyclerView = binding.playlistsMenuRecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.clipToPadding = false
        recyclerView.layoutManager =
            LinearLayoutManager(activity as Context?, RecyclerView.VERTICAL, false)
        recyclerView.adapter = mAdapter
        binding.allPlaylistsTitle.text = StringHelper.getInstance(requireContext()).allPlaylists
        // Color.parseColor throws IllegalArgumentException if the stored color string cannot be
        // parsed.
        binding.allPlaylistsTitle.setTextColor(Color.parseColor(preferences.colors.txtSecondary));
    }


    override fun onPlaylist(playlist: Playlist) {
        navToPlaylist(playlist)
    }

    override fun onVideo(
        video: Video,
        playlist: Playlist?,
        isRemoving: Boolean,
        playlistTitle: String?,
        playlistType: String?,
    ) {
    }

    override fun onAction(id: Int) {
    }


    override fun onResume() {
        super.onResume()
        if (null != activity) {
            // Portrait orientation is requested again on every resume, not only on first display.
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * A Unit property with a side-effecting getter, so each read sends a new request.
     */
    private val menu: Unit
        get() {
            RequestHelper.getInstance(context).getType("menu",object : RequestCallback<AlcObject> {
                override fun onError(t: Throwable?) {
                    t?.printStackTrace()
                    HCNXLog.e(TAG, "onError get type menu")
                }
                override fun onNext(response: AlcObject?) {
                    HCNXLog.i(TAG, "onNext get type menu count: " + response?.count + " size: "+ response?.children?.size)
                    response?.let {
                        for (list in it.children) {
                            // Only menu lists with channelId 0 are expanded. Each matching list
                            // resets the expected count, the processed count and the collected
                            // playlists before it sends its requests.
                            if(list.channelId == 0) {
                                playlistsCount = list.childIds.size
                                playlistsProcessed = 0
                                playlists.clear()
                                var order = 0
                                for (sku in list.childIds) {
                                    // The index follows the position in childIds, so ids [a, b, c]
                                    // get orders 0, 1 and 2. Sorting on order later restores menu
                                    // order however the replies arrive. If childIds is empty, no
                                    // request is sent and addHeaders is never reached.
                                    getChildMenu(sku,order++)
                                }
                            }
                        }
                    }
                }
            });
        }

    fun getChildMenu(sku: String,order: Int) {
        HCNXLog.i(TAG, "getChildMenu $sku")
        RequestHelper.getInstance(context).getListAndParent(sku,
            object : RequestCallback<Child> {
                override fun onError(t: Throwable?) {
                    HCNXLog.e(TAG, "onError getList $sku")
                    // A failed request still counts as processed, so the list is still submitted
                    // once every other reply is in.
                    playlistsProcessed++
                    if(playlistsProcessed == playlistsCount) {
                        addHeaders()
                    }
                }
                override fun onNext(parent: Child?) {
                    HCNXLog.i(TAG, "onNext getPlaylist $sku : "+parent?.id+"  $playlistsProcessed / $playlistsCount")
                    if(parent != null) {
                        val playlist = Playlist(parent.id, parent.name, null, order)
                        // In multi-channel mode, a child that belongs to a channel is tagged
                        // "channel". It takes the name and id of the first parent list whose type
                        // is "channel"; with no such parent, its own name and id stay.
                        if(parent.channelId > 0 && preferences.isMultiChannel) {
                            // add to playlist if multichannel for categorisation
                            playlist.type = "channel"
                            if(!parent.parentLists.isNullOrEmpty()) {
                                for (parent in parent.parentLists) {
                                    if (parent.type == "channel") {
                                        playlist.name = parent.name
                                        playlist.sku = parent.id
                                        break
                                    }
                                }
                            }
                        }
                        playlists.add(playlist)
                    }else{
                        HCNXLog.e(TAG, "Error getList $sku")
                     }
                    // A null reply is counted as processed without adding a playlist.
                    playlistsProcessed++
                    if(playlistsProcessed == playlistsCount) {
                        addHeaders()
                    }
                }
            })
    }
    fun addHeaders() {
        HCNXLog.i(TAG, "add Playlists ${playlists.size} ")
        // sortedBy returns a new, stably sorted list, so the adapter gets a snapshot and playlists
        // with equal order keep their arrival order.
        mAdapter.submitList(playlists.sortedBy { it.order })
    }

    companion object {
        const val TAG = "PlaylistsFragment"
    }
}
