/*
 * Shows the children of one playlist as a five-column leanback grid and fills a details panel for
 * whichever card gets focus. onCreate reads the playlist id and title from the arguments and
 * starts the children request. The response lands in videos and gridAdapter, and the grid is shown
 * at once, or from onViewCreated if the view does not exist yet. Selection indexes videos by grid
 * position to update the title, duration, description and channel logo. A click hands the child,
 * tagged with this playlist, to sendToVideo, and prospect users also get a separate row with one
 * market card.
 */
package com.fentatix.channel.android.tv.ui.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.conf.GlideApp
import com.fentatix.channel.android.tv.databinding.FragmentPlaylistBinding
import com.fentatix.channel.android.tv.ui.BaseFragment
import com.fentatix.channel.android.tv.ui.cards.presenters.CustomListRowPresenter
import com.fentatix.channel.android.tv.ui.cards.presenters.WitCardViewPresenter
import com.fentatix.channel.android.tv.ui.interfaces.OnItemClicked
import com.fentatix.commons.model.AlcObject
import com.fentatix.commons.model.Child
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.Utils

class PlaylistFragment : BaseFragment(R.layout.fragment_playlist), OnItemClicked {
    private var playlistSku: String? = null
    private var playlistName: String? = null
    /**
     * Non-null only between onViewCreated and onDestroyView; addAll checks it so that a late
     * response does not touch a destroyed view.
     */
    private var _binding: FragmentPlaylistBinding? = null
    private val binding get(): FragmentPlaylistBinding = _binding!!
    private val gridAdapter = ArrayObjectAdapter(CardPresenterSelector(activity))
    /**
     * Holds the same items in the same order as gridAdapter, so a grid position can pick its Child
     * from here.
     */
    private var videos  = arrayListOf<Child>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playlistSku = arguments?.getString("PlaylistId")
        playlistName = arguments?.getString("PlaylistTitle")
        HCNXLog.i(TAG,"onCreate $playlistSku $playlistName")
        // Without a PlaylistId no request is made and the grid stays empty. The request starts
        // before the view exists; a response that arrives first is shown from onViewCreated.
        playlistSku?.let {
            getChildren(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentPlaylistBinding.bind(view)
        if(!playlistName.isNullOrEmpty()){
            binding.titleTv.text = playlistName
        }

        val itemBridgeAdapter = ItemBridgeAdapter()
        itemBridgeAdapter.setAdapter(gridAdapter)
        // This selector receives the fragment itself, which implements OnItemClicked.
        itemBridgeAdapter.setPresenter(CardPresenterSelector(activity, this))
        binding.grid.setNumColumns(5)
        binding.grid.adapter = itemBridgeAdapter
        binding.grid.addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                // Positions that are negative or past the end of videos are ignored, so a
                // selection event can never index outside the list.
                if(position>=0 && videos.isNotEmpty() && position<videos.size){
                    val child = videos[position]
                    // Moves are intercepted only on the first column of the 5-column grid
                    isMovesIntercepted = position%5==0
                    updateVideo(child)
                }
            }
        })
        // Covers a response that arrived before the view was created, when addAll skipped
        // showGrid.
        if(videos.isNotEmpty()){
            showGrid()
        }
    }

    override fun onDestroyView() {
        HCNXLog.i(TAG,"onDestroyView")
        _binding = null
        super.onDestroyView()
    }

    private fun updateVideo(video:Child){
        // A child with no name leaves the panel showing the previously selected video.
        if(TextUtils.isEmpty(video.name)){
            return
        }
        HCNXLog.i(TAG,"updateVideo ${video.name} sku: ${video.sku}  channelId: ${video.channelId} ")
        binding.subTitleTv.text = video.name

        // A length of 0 or less clears the duration rather than showing a formatted zero.
        if(video.length>0) {
            binding.durationTv.text = Utils.formatTimeNatural(video.length)
        }else{
            binding.durationTv.text = null
        }
        binding.descTv.text = video.description
        // Logo URLs are read per channel under the key logo_channel_<id>; if none is stored, the
        // previous logo stays, while a channelId of 0 or less clears it.
        if(video.channelId>0) {
            val url =
                preferences.getString("logo_channel_${video.channelId}")
            if (!url.isNullOrEmpty()) {
                GlideApp.with(this@PlaylistFragment)
                    .load(url)
                    .into(binding.channelLogo)
            }
        }else{
            binding.channelLogo.setImageDrawable(null)
        }
    }

    /**
     * Appends to videos, then inserts the whole videos list at the front of gridAdapter; with no
     * view yet, the grid is shown later by onViewCreated.
     */
    private fun addAll(children: List<Child>) {
        videos.addAll(children)
        gridAdapter.addAll(0, videos)
        if(_binding == null){
            return
        }
        showGrid()
    }

    private fun showGrid(){
        binding.grid.requestFocus()
        if(preferences.isProspect){
            addMarketRow()
        }
    }

    /**
     * Puts a new RowsSupportFragment into rows_container, replacing any earlier one, and gives it
     * one header-less row with a single market card whose cover is marketTopTV when set.
     * commitAllowingStateLoss lets this run from a network callback after state has been saved
     * without throwing.
     */
    private fun addMarketRow(){
        val rowFragment = RowsSupportFragment()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.rows_container, rowFragment)
            .commitAllowingStateLoss()
        val rowAdapter = ArrayObjectAdapter(CustomListRowPresenter(0))
        rowFragment.adapter = rowAdapter
        val headerItem = HeaderItem(0, "")
        val presenter = WitCardViewPresenter(activity, R.style.MarketTheme)
        val listRowAdapter = ArrayObjectAdapter(presenter)
        val children = ArrayList<Child>()
        val chi = Child("market", "")
        if(preferences.marketTopTV!=null){
            chi.cover = preferences.marketTopTV
        }
        children.add(chi)
        listRowAdapter.addAll(0, children)
        rowAdapter.add(0, ListRow(headerItem, listRowAdapter))
    }

    /**
     * A null response or null children list adds nothing, and errors are only logged, so the grid
     * then stays empty.
     */
    private fun getChildren(sku:String){
        RequestHelper.getInstance(context)
            .getChildrenWithoutParent(sku,null,null,null,object :
                RequestCallback<AlcObject> {
                override fun onNext(response: AlcObject?) {
                    HCNXLog.i(TAG,"onNext getChildren ${response?.count}")
                    response?.children?.let {
                        this@PlaylistFragment.addAll(it)
                    }
                }
                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    HCNXLog.e(TAG,"onError getChildren")
                }
            })
    }

    /**
     * Tags the child with this playlist's title and id so the playlist context travels with it
     * into sendToVideo.
     */
    override fun onItemClicked(child: Child) {
        HCNXLog.i(TAG,"onItemClicked ${child.name}")
        child.playlistTitle = playlistName
        child.playlistSku = playlistSku
        sendToVideo(child)
    }

    companion object {
        const val TAG  = "PlaylistFragment"
    }
}
