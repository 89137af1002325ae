/*
 * Shows one channel's page on a TV screen: a header area with the logo, title, description and
 * duration of the focused card, above a stack of horizontal card rows, one per playlist of the
 * channel. Once the view is created it fetches the channel by the sku from the arguments, then the
 * channel's children, then each child's items. Rows are built only when playlistsProcessed reaches
 * playlistsCount; at that point the collected playlists are sorted by their order. Selecting a
 * card refreshes the header, and clicking routes to an offer, a full playlist or a video.
 */
package com.fentatix.channel.android.tv.ui.fragments

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.conf.GlideApp
import com.fentatix.channel.android.tv.conf.GlideRequest
import com.fentatix.channel.android.tv.databinding.FragmentChannelBinding
import com.fentatix.channel.android.tv.ui.BaseFragment
import com.fentatix.channel.android.tv.ui.cards.presenters.CustomListRowPresenter
import com.fentatix.channel.android.tv.ui.cards.presenters.WitCardViewPresenter
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import com.fentatix.commons.model.AlcObject
import com.fentatix.commons.model.Child
import com.fentatix.commons.model.Playlist
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.Utils

class ChannelFragment : BaseFragment(R.layout.fragment_channel) {

    // Widgets
    private lateinit var binding: FragmentChannelBinding

    /**
     * Created and attached in onViewCreated, so addPlaylist and anything else touching it must run
     * only after that.
     */
    private lateinit var rowFragment: RowsSupportFragment

    // Adapters
    private val mRowsAdapter = ArrayObjectAdapter(CustomListRowPresenter(0))

    /**
     * Taken from "channelSkU", or from "PlaylistId" when that key is absent; it drives the whole
     * chain of requests.
     */
    private var sku: String? = null
    private var channelName: String? = null
    /**
     * Stays null until getChannel succeeds, so the header title set in updateVideo is empty before
     * then.
     */
    private var channel: Child? = null

    /**
     * Set to the number of children before any per-playlist request starts; addPlaylists runs when
     * playlistsProcessed equals it.
     */
    var playlistsCount = 0
    /**
     * Incremented exactly once per child, whether its request succeeded, failed or was skipped for
     * an empty id.
     */
    var playlistsProcessed = 0

    /**
     * Filled in response arrival order, which can differ from the channel's order; addPlaylists
     * sorts by Playlist.order to restore it.
     */
    val playlists = ArrayList<Playlist>()

    // --------- LifeCycle ---------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sku = arguments?.getString("channelSkU") ?: arguments?.getString("PlaylistId")
        channelName = arguments?.getString("channelTitle")

        // Read only for the log line below.
        val newSku = arguments?.getString("Sku")

        if (arguments?.containsKey("VideoObj") == true) {
            // The video is used only for logging here.
            val video = arguments?.getSerializable("VideoObj") as Child
            HCNXLog.i(TAG, "onCreate $sku video: ${video.name}")
        } else {
            HCNXLog.i(TAG, "onCreate $channelName $sku $newSku")
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding  = FragmentChannelBinding.bind(view)

        // Header text colours come from preferences and are applied before any data arrives.
        setColors()

        // setup MainRows (header + videos rows)
        rowFragment = RowsSupportFragment()
        rowFragment.adapter = mRowsAdapter
        // The ids "market" and "seeAll" belong to synthetic cards built in addMarketRow and
        // getList; every other Child is treated as a playable video.
        rowFragment.onItemViewClickedListener =
            OnItemViewClickedListener { itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row? ->
                HCNXLog.i(TAG, "onItemClicked ")
                if (item != null && item is Child) {

                    val video: Child = item
                    HCNXLog.i(TAG, "onItemClicked " + video.name + "  " + video.playlistSku)

                    if (video.id.equals("market")) {
                        sendToOffer()
                    } else if (video.id.equals("seeAll")) {
                        sendToPlaylist(video.getPlaylistSku(), video.getPlaylistTitle())
                    } else {
                        // Stamps the channel name on the video before navigating, so the video
                        // screen shows the channel as its playlist title.
                        video.playlistTitle = channelName
                        sendToVideo(video)
                    }
                }
            }

        rowFragment.onItemViewSelectedListener =
            OnItemViewSelectedListener { itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row? ->

                if (item != null) {
                    updateVideo(item as Child)
                }

                // Moves are intercepted while the first card of a row is selected.
                val listRowAdapter: ArrayObjectAdapter = (row as ListRow).adapter as ArrayObjectAdapter
                isMovesIntercepted = listRowAdapter.indexOf(item) == 0
            }

        val t = childFragmentManager.beginTransaction()
        t.replace(R.id.channel_rows_container, rowFragment).commit()

        // Hidden again by getChannel's callback, on success and on error alike.
        showProgress()
        getChannel(sku)
    }

    private fun setColors() {
        val mainTopLayout = binding.channelHomeTopContainer

        // Color.parseColor throws IllegalArgumentException when a stored colour string cannot be
        // parsed.
        mainTopLayout.titleTv.setTextColor(Color.parseColor(preferences.getColors().navTextPrimary))
        mainTopLayout.subTitleTv.setTextColor(Color.parseColor(preferences.getColors().headingsColor))
        mainTopLayout.durationTv.setTextColor(Color.parseColor(preferences.getColors().txtSecondary))
        mainTopLayout.descTv.setTextColor(Color.parseColor(preferences.getColors().txtPrimary))
    }

    private fun bindChannel() {
        HCNXLog.i(TAG, "bindChannel " + channel?.channelId)
        if (channel != null) {
            // The logo URL is looked up by the channel's sku and is loaded only when non-empty.
            val url = preferences.getChannelLogo(channel!!.sku)
            if (!TextUtils.isEmpty(url)) {
                setLogo(url)
            }
        }
        binding.channelHomeTopContainer.titleTv.text = channel?.name
        if (!TextUtils.isEmpty(channel?.name)) {
            // Replaces the title from the arguments, so clicked videos carry the server's channel
            // name.
            channelName = channel!!.name
        }
    }

    private fun bindChannelLogo(channelId: Int) {
        // Key is built from the id, e.g. channelId 12 reads "logo_channel_12"; nothing is loaded
        // when the key is missing.
        val url = preferences.getString("logo_channel_$channelId")
        if (url != null) {
            setLogo(url)
        }
    }

    private fun setLogo(url: String) {
        HCNXLog.i(TAG, "setLogo " + url)
        // Without an attached activity the Glide load is skipped entirely.
        if (activity != null) {
            val request: GlideRequest<Drawable> = GlideApp.with(activity!!)
                .load(url)
            request.into(binding.channelHomeTopContainer.channelLogo)

        }
    }

    private fun getChannel(sku: String?) {

        HCNXLog.i(TAG, "get Channel $sku")
        RequestHelper.getInstance(context).getList(sku, object : RequestCallback<Child> {
            override fun onNext(response: Child?) {
                HCNXLog.i(TAG, "onNext get Channel " + response?.name + " " + response?.channelId)
                hideProgress()
                if (response != null) {
                    channel = response
                    bindChannel()
                    // Children are fetched only after the channel itself loaded, so a failed
                    // channel request leaves the page without rows.
                    if (sku != null) {
                        getChannelChildren(sku)
                    }
                }
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while get Channel List")
                hideProgress()
                t?.printStackTrace()
            }
        })
    }

    private fun getChannelChildren(sku: String) {
        RequestHelper.getInstance(context).getChildren(sku, null, null, null, object : RequestCallback<AlcObject> {
            override fun onNext(response: AlcObject?) {
                HCNXLog.i(TAG, "onNext get Channel's Children " + response?.children?.size)
                if (response != null && response.children != null) {

                    // Set before the loop because getList can increment playlistsProcessed
                    // synchronously for an empty id; a count of 0 at that moment would make the
                    // first skip trigger addPlaylists early.
                    playlistsCount = response.children.size
                    var order = 0
                    for (list in response.children) {
                        // Each child with a positive channelId loads its logo; later children
                        // overwrite the logo of earlier ones.
                        if (list.channelId > 0) {
                            bindChannelLogo(list.channelId)
                        }
                        // Order follows the position in the response: the first child gets 0, the
                        // second 1, and so on.
                        list.order = order++
                        getList(list)
                    }
                }
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while get Channel's Children")
                t?.printStackTrace()
            }
        })
    }

    private fun getList(child: Child) {
        val id = child.getId()
        if (TextUtils.isEmpty(id)) {
            // The skip path still counts toward playlistsCount so the final addPlaylists is not
            // held back.
            HCNXLog.e(TAG, "MEF, sku is empty " + id + " " + child.getSku())
            // a skipped child still counts as processed so the rows get shown
            playlistsProcessed++
            if(playlistsProcessed == playlistsCount) {
                addPlaylists()
            }
            return
        }
        val playlist = Playlist(
            child.getId(),
            child.getName())
        // The type is copied only when present and non-empty; "selection" later switches the row
        // theme.
        if (child.datas != null
            && !TextUtils.isEmpty(child.datas.type)) playlist.type =
            child.datas.type
        playlist.order = child.order
        HCNXLog.i(TAG, "getList $id  " + child.getName())

        RequestHelper.getInstance(context).getChildren(id, null, null, null, object : RequestCallback<AlcObject> {
            override fun onNext(response: AlcObject?) {
                HCNXLog.i(TAG, "onNext get List $id ${child.getName()} order ${child.order} ${playlist.type} children ${response?.children?.size}")
                val list = response?.children
                // Caps a row at 9 items, e.g. 15 children keep indices 0 to 8; lists of 9 or fewer
                // are kept whole.
                if (list != null && list.size > 9) {
                    playlist.videos = list.subList(0, 9)
                } else {
                    playlist.setVideos(list)
                }
                val seeAll = Child("seeAll", stringHelper.seeMore)
                seeAll.playlistSku = playlist.sku
                seeAll.playlistTitle = playlist.title

                // The "see more" card is added only when the row has at least two items, so a
                // 9-item row shows 10 cards and a 1-item row shows just 1.
                if(playlist.videos.size > 1) {
                    playlist.addVideo(seeAll)
                }

                playlists.add(playlist)

                playlistsProcessed++
                if(playlistsProcessed == playlistsCount) {
                    addPlaylists()
                }
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while get Channel's List $id")
                // Failures count as processed so one bad playlist does not stop the other rows
                // from appearing; the failed playlist simply has no row.
                playlistsProcessed++
                t?.printStackTrace()
                if(playlistsProcessed == playlistsCount) {
                    addPlaylists()
                }
            }
        })
    }

    internal fun addPlaylists() {

        // sortedBy returns a new list; e.g. playlists arriving with orders 2, 0, 1 become rows 0,
        // 1, 2.
        val list = playlists.sortedBy { it.order }
        for(playlist in list) {
            addPlaylist(playlist)
        }

        // The market row always comes after every playlist row and is added only for prospects.
        if (preferences.isProspect()) {
            addMarketRow()
        }
    }

    /**
     * Refreshes the header for the focused card; the title always shows the channel, not the card.
     */
    private fun updateVideo(v: Child) {
        binding.channelHomeTopContainer.titleTv.text = channel?.name
        binding.channelHomeTopContainer.subTitleTv.text = v.name
        binding.channelHomeTopContainer.descTv.text = v.description
        if (v.length > 0) {
            binding.channelHomeTopContainer.durationTv.text = Utils.formatTimeNatural(v.length)
        } else {
            // Cleared when the length is 0 or less, so the previous card's duration does not
            // linger.
            binding.channelHomeTopContainer.durationTv.text = null
        }
        // Switches the logo to the focused card's channel when it has one.
        if (v.channelId > 0) {
            bindChannelLogo(v.channelId)
        }
    }


    private fun addPlaylist(playlist: Playlist) {

        HCNXLog.i(TAG, "addPlaylist " + playlist.title + " " + playlist.order + " " + playlist.type)
        var adapterTheme =
            WitCardViewPresenter(context, R.style.WitTheme)
        // Playlists of type "selection" use HeaderTheme cards; any other type, or none, uses
        // WitTheme.
        if (!TextUtils.isEmpty(playlist.type)
            && (playlist.type ?: "") == "selection"
        ) {
            adapterTheme =
                WitCardViewPresenter(context, R.style.HeaderTheme)
        }
        val rowsAdapter = ArrayObjectAdapter(adapterTheme)
        for(video in playlist.videos) {
            // Each card carries its playlist's sku, which a click on a "seeAll" card reads back.
            video.playlistSku = playlist.sku
            rowsAdapter.add(video)
        }

        val header = HeaderItem(playlist.title)
        mRowsAdapter.add(ListRow(header, rowsAdapter))

        // Moves focus onto the rows grid after each added row.
        rowFragment.getVerticalGridView().requestFocus()
    }

    private fun addMarketRow() {
        // The market row has id 0 and an empty title.
        val headerItem = HeaderItem(0L, "")
        val adapterTheme =
            WitCardViewPresenter(activity, R.style.MarketTheme)
        val rowsAdapter = ArrayObjectAdapter(adapterTheme)

        val videos = ArrayList<Child>()
        // The id "market" is what the click listener matches to open the offer screen.
        val marketCard = Child("market", "")
        if (preferences.marketTopTV != null) {
            marketCard.setCover(preferences.marketTopTV)
        }
        videos.add(marketCard)
        rowsAdapter.addAll(0, videos)
        mRowsAdapter.add(ListRow(headerItem, rowsAdapter))
    }

    override fun onPause() {
        super.onPause()
        // Clears the navigation activity's current-fragment reference only when hosted by
        // NavigationActivity.
        if(activity is NavigationActivity) {
            (activity as NavigationActivity).currentFragment = null
        }
    }

    companion object {
        const val TAG = "ChannelFragment"
    }
}
