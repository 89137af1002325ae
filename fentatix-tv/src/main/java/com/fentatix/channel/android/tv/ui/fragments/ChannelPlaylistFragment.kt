/*
 * Shows a channel's playlists as horizontal Leanback rows and loads them in batches as the user
 * scrolls down. getChannel fetches the channel, whose childIds hold the playlist skus. getList
 * requests one batch of those playlists, and getChannelChildren fetches each playlist's videos,
 * with shared counters deciding when the batch is complete. addPlaylists then sorts the batch,
 * turns each playlist into a row and, for prospects, appends a market row once every playlist is
 * in. Selecting a card reports its position to onItemFocused and can start the next batch, while
 * clicking opens a video, a full playlist or the offer dialog.
 */
package com.fentatix.channel.android.tv.ui.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.extensions.redirectToLogin
import com.fentatix.channel.android.tv.ui.cards.presenters.CustomListRowPresenter
import com.fentatix.channel.android.tv.ui.cards.presenters.WitCardViewPresenter
import com.fentatix.channel.android.tv.ui.interfaces.OnCardFocusedListener
import com.fentatix.channel.android.tv.ui.interfaces.OnItemFocused
import com.fentatix.channel.android.tv.ui.interfaces.OnMenuInterface
import com.fentatix.commons.model.AlcObject
import com.fentatix.commons.model.Child
import com.fentatix.commons.model.Playlist
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.StringHelper

class ChannelPlaylistFragment : RowsSupportFragment() {
    private var channelSku: String? = null
    /**
     * Position of the focused card inside its playlist's videos, as set by the selection listener;
     * a click sets it to -1. Card focus hides the menu only when it is a multiple of
     * NUMBER_OF_ITEMS_PER_LOAD, such as 0 or 5. Since -1 % 5 is -1 in Kotlin, focus right after a
     * click leaves the menu alone.
     */
    var lastSelectedIndex = 0
    private lateinit var stringHelper: StringHelper
    private var mRowsAdapter = ArrayObjectAdapter(CustomListRowPresenter(0))
    private var menuHidden: Boolean = false
    /**
     * onMenu and onItemFocused must be assigned by the host before cards gain focus or get
     * selected, or the lateinit access throws.
     */
    lateinit var onMenu: OnMenuInterface
    private var channel: Child? = null
    private lateinit var preferences: ProjectPreferences
    lateinit var onItemFocused: OnItemFocused
    /**
     * Playlists already shown as rows, in row order; the selection listener searches it by sku and
     * addPlaylists compares its size with playlistsCount.
     */
    private var channelPlaylists = ArrayList<Playlist>()
    /**
     * Index range into channel.childIds for the next batch; set in onViewCreated before getChannel
     * runs and advanced by getList on each call.
     */
    private lateinit var rangeToLoadNext: IntRange
    /**
     * True while a batch is in flight, so repeated selections near the bottom do not start
     * overlapping loads; cleared in addPlaylists.
     */
    private var isLoading = false
    /**
     * Playlists of the current batch that received their videos, added in whatever order responses
     * arrive; cleared at each getList.
     */
    private var processedChannelPlaylist = ArrayList<Playlist>()
    /**
     * playlistToProcess is the batch size and processed counts finished requests, successful or
     * failed; the batch is added when they become equal.
     */
    private var playlistToProcess = 0
    private var processed = 0
    private var playlistsCount: Int = 0
    private var progressView: ProgressBar? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Null when the argument is missing; it is still passed to getChannel.
            channelSku = getString("channelSkU")
        }

        preferences = ProjectPreferences.getInstance(context)
        stringHelper = StringHelper.getInstance(requireContext())

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first batch covers indices 0 to 4 of the channel's playlist skus.
        rangeToLoadNext = 0 until NUMBER_OF_ITEMS_PER_LOAD
        progressView = view.findViewById(R.id.progress)

        view.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    HCNXLog.i(TAG, "onFocus changed $hasFocus")
                    if (lastSelectedIndex == 0 && !menuHidden && hasFocus) {
                        HCNXLog.i(TAG, "hideMenu?")
                    }
                }
            }

        adapter = mRowsAdapter
        onItemViewSelectedListener = OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->

            if (item == null || item !is Child) return@OnItemViewSelectedListener
            // The market card triggers neither a playlist lookup nor a focus report.
            if (item.sku == "market") return@OnItemViewSelectedListener

            // Maps the card back to its playlist through the playlistSku stamped on it in
            // addChannelPlaylist; cards whose playlist is not listed are ignored.
            val i = channelPlaylists.indexOfFirst { it.sku == item.playlistSku }
            if (i < 0) return@OnItemViewSelectedListener

            // The trailing seeAll card gets an index equal to the number of real videos, for
            // example 9 when the playlist was capped.
            lastSelectedIndex = channelPlaylists[i].videos.indexOfFirst {
                it.sku == item.sku
            }
            HCNXLog.i(TAG, "onItemSelected ${item.name} ${item.order} $lastSelectedIndex $i")
            onItemFocused.onItemFocused(item, lastSelectedIndex)

            var numberOfItems = adapter.size()

            // Load the next playlists when one of the last two rows gets selected
            val itemIndex = mRowsAdapter.indexOf(row)
            // The market row counts in the adapter size too. With 6 rows (indices 0 to 5),
            // selecting row 4 or 5 starts the next batch.
            if (!isLoading && itemIndex >= numberOfItems - 2) {
                loadMoreContent()
            }

        }

        onItemViewClickedListener = object : OnItemViewClickedListener {
            override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
                if (item == null || item !is Child) return
                HCNXLog.i(TAG, "onItemClicked ${item.name}  ${item.playlistSku}")
                // -1 marks that the last action was a click, so the next card focus does not hide
                // the menu.
                lastSelectedIndex = -1
                // Market, seeAll and video cards are told apart by id; any other card is treated
                // as a video.
                if (item.id == "market") {
                    sendToOffer()
                } else if (item.id == "seeAll") {
                    sendToPlaylist(item)
                } else {
                    sendToVideo(item)
                }
            }
        }

        getChannel(channelSku)
    }

    private fun loadMoreContent() {
        // Set before the request so the selection listener cannot start a second batch while this
        // one is pending.
        isLoading = true
        getList(rangeToLoadNext)
    }

    private fun sendToOffer() {
        // Logged-out users are sent to login instead of seeing the offer dialog.
        if (preferences.isUserLogged)
            OfferRedirectDialogFragment().show(childFragmentManager, null)
        else activity?.let { it.redirectToLogin() }
    }

    private fun sendToVideo(video: Child) {
        if (preferences.isUserLogged) {
            HCNXLog.i(TAG, "sendToVideo ${video.name}")
            Bundle().apply {
                // The destination receives the playlist keys that addChannelPlaylist stamped on
                // the card, plus the card itself as VideoObj.
                putString("PlaylistId", video.playlistSku)
                putString("PlaylistTitle", video.playlistTitle)
                putString("Sku", video.sku)
                putSerializable("VideoObj", video)
            }.also {
                findNavController().navigate(R.id.nav_video, it)
            }
        } else
            activity?.let { it.redirectToLogin() }
    }

    /**
     * Opens the full playlist for a seeAll card, whose playlistSku was set in getChannelChildren;
     * unlike sendToVideo it does not check login.
     */
    private fun sendToPlaylist(pl: Child) {
        HCNXLog.i(TAG, "sendToPlaylist $pl ${pl.name}")
        Bundle().apply {
            putString("PlaylistId", pl.playlistSku)
            putString("PlaylistTitle", pl.name)
        }.also {
            findNavController().navigate(R.id.nav_playlist, it)
        }
    }

    private fun addPlaylists() {
        // Runs once per batch after every request has finished, and resets the loading flag so
        // scrolling can fetch the next batch.
        isLoading = false
        hideProgress()
        HCNXLog.i(TAG, "addPlaylists ${channelPlaylists.size}")
        // Responses arrive out of order, so sorting by order restores channel order before rows
        // are appended. For example, a batch starting after 5 shown rows carries orders 5 to 9
        // whatever the arrival order.
        processedChannelPlaylist.sortedBy { it.order }.forEach {
            channelPlaylists.add(it)
            addChannelPlaylist(it)
        }
        // The market row appears only once the shown playlists reach the channel's total, so it
        // stays last; a playlist dropped by a failed request never counts toward that total.
        if (preferences.isProspect && channelPlaylists.size == playlistsCount) {

            addMarketRow()
        }
    }

    private fun addChannelPlaylist(playlist: Playlist) {
        HCNXLog.i(TAG, "addPlaylist ${playlist.title} ${playlist.order} ${playlist.type}")

        var presenter = WitCardViewPresenter(activity, R.style.WitTheme)
        // Only the type "selection" gets HeaderTheme; every other or empty type keeps WitTheme.
        if (!TextUtils.isEmpty(playlist.type)) {
            when (playlist.type ?: "") {
                "selection" -> {
                    presenter = WitCardViewPresenter(activity, R.style.HeaderTheme)
                }
            }
        }
        presenter.addOnFocusCardListener(object : OnCardFocusedListener {
            override fun onFocused(hasFocus: Boolean, view: View) {
                HCNXLog.i(TAG, "onCardFocused $hasFocus $lastSelectedIndex $menuHidden")
                val item = view.tag
                HCNXLog.i(TAG, "onCardFocused $item")

                if (lastSelectedIndex % NUMBER_OF_ITEMS_PER_LOAD == 0 && hasFocus && !menuHidden) {
                    hideMenu()
                }

            }

        })

        presenter.shouldRequestFocus = false
        val listRowAdapter = ArrayObjectAdapter(presenter)
        // Each card carries its playlist's title and sku, which the selection listener and
        // sendToVideo rely on.
        playlist.videos.forEach {
            it.playlistTitle = playlist.title
            it.playlistSku = playlist.sku
            listRowAdapter.add(it)
        }

        val header = HeaderItem(playlist.title)
        val listRow = ListRow(header, listRowAdapter)

        // Rows are appended, so row order follows call order.
        mRowsAdapter.add(listRow)
    }

    private fun showProgress() {
        progressView?.visibility = View.VISIBLE

    }

    private fun hideProgress() {
        progressView?.visibility = View.GONE
    }

    private fun hideMenu() {
        HCNXLog.i(TAG, "hideMenu")
        onMenu.showMenu(false)
    }

    private fun addMarketRow() {
        val header = HeaderItem(0, "")
        val presenter = WitCardViewPresenter(activity, R.style.MarketTheme)
        val listRowAdapter = ArrayObjectAdapter(presenter)

        val marketChild = ArrayList<Child>()

        marketChild.add(Child("market", "").apply {
            // The cover is set only when a market image is stored in preferences.
            if (preferences.marketTopTV != null) {
                setCover(preferences.marketTopTV)
            }
        })

        listRowAdapter.addAll(0, marketChild)
        mRowsAdapter.add(ListRow(header, listRowAdapter))
    }

    private fun getChannel(channelSKU: String?) {
        HCNXLog.i(TAG, "get Channel $channelSKU")
        showProgress()
        // Both lists and the row adapter are cleared before the channel request, so rows are
        // rebuilt from scratch for this sku.
        channelPlaylists.clear()
        processedChannelPlaylist.clear()
        mRowsAdapter.clear()

        // The channel response's childIds are the playlist skus that are later loaded in batches.
        RequestHelper.getInstance(context).getList(channelSKU, object : RequestCallback<Child> {
            override fun onNext(response: Child?) {
                HCNXLog.i(
                    TAG,
                    "onNext get Channel ${response?.name} ${response?.channelId} ${response?.childIds?.size}"
                )
                response?.let {
                    channel = it

                    if (channel != null) {
                        // Taken from childIds before the first batch; addPlaylists compares
                        // against it to decide on the market row.
                        playlistsCount = channel!!.childIds.size
                        getList(rangeToLoadNext)
                    } else {
                        HCNXLog.e(TAG, "MEF, channel is null! $channelSKU")
                    }
                }
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while get Channel List")
                t?.printStackTrace()
                // On failure the progress bar is hidden and no rows are added.
                hideProgress()
            }
        })
    }


    private fun getList(rangeToLoadNext: IntRange) {
        // Reads the field, not the parameter of the same name, and advances it before the
        // parameter's range is used for this request.
        val start = this.rangeToLoadNext.last
        this.rangeToLoadNext = (start + 1) until (start + NUMBER_OF_ITEMS_PER_LOAD)

        val playlists = channel?.childIds
        if (playlists != null && playlists.isNotEmpty()) {
            // Clamps the range to the available skus; with 3 skus the first range 0..4 becomes
            // 0..2 and 3 requests are made.
            val intRange = IntRange(rangeToLoadNext.first.coerceAtLeast(0), rangeToLoadNext.last.coerceAtMost(playlists.size - 1))
            var index = 0
            processed = 0
            // Counters reset per batch, and every callback of this batch shares them.
            playlistToProcess = intRange.count()
            processedChannelPlaylist.clear()
            playlists.slice(intRange).forEach { playlistSku ->
                val order = index
                RequestHelper.getInstance(context).getList(playlistSku, object : RequestCallback<Child> {
                    override fun onNext(response: Child?) {
                        val currPlaylist = Playlist(playlistSku, response?.name)
                        currPlaylist.type = response?.type
                        // channelPlaylists grows only in addPlaylists, so its size is the number
                        // of rows shown before this batch, and order becomes the absolute position
                        // in the channel.
                        currPlaylist.order = order + channelPlaylists.size
                        HCNXLog.i(TAG, "onNext get List ${response?.name}")

                        getChannelChildren(currPlaylist)
                    }

                    override fun onError(t: Throwable?) {
                        t?.printStackTrace()
                        HCNXLog.e(TAG, "onError get List")

                        // A failed playlist still counts as processed, so the batch can complete
                        // without it.
                        processed++
                        if (processed == playlistToProcess) {
                            addPlaylists()
                        }
                    }

                })
                index++
            }
        }
    }


    internal fun getChannelChildren(playlist: Playlist) {
        RequestHelper.getInstance(context).getChildren(playlist.sku, null, null, null, object : RequestCallback<AlcObject> {
            override fun onNext(response: AlcObject?) {
                HCNXLog.i(TAG, "onNext getChannelChildren ${response?.children?.size} $processed / $playlistToProcess")
                response?.let {
                    if (response.children != null) {
                        HCNXLog.i(TAG, "onNext get Channel Playlist ${playlist.title}")

                        val child = response.children

                        // At most 9 videos are kept; with the seeAll card added below, each row
                        // has at most 10 cards.
                        if (child != null && child.size > 9) {
                            playlist.videos = child.subList(0, 9)
                        } else {
                            playlist.setVideos(child)
                        }


                        val seeAll = Child("seeAll", playlist.title)
                        seeAll.playlistSku = playlist.sku
                        playlist.addVideo(seeAll)

                        // Only playlists whose response has a non-null children list become rows.
                        processedChannelPlaylist.add(playlist)
                    }
                }

                // Counted whether or not children came back, so an empty response still completes
                // the batch.
                processed++
                if (processed == playlistToProcess) {
                    HCNXLog.e(TAG, "processed == playlistToProcess $processed")
                    addPlaylists()
                }
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while get Channel's Children")
                t?.printStackTrace()

                // Failed video requests count too; their playlist is left out of the rows.
                processed++
                if (processed == playlistToProcess) {
                    addPlaylists()
                }
            }
        })
    }

    companion object {
        const val TAG = "ChannelPlaylistFragment"
        /**
         * Batch size for playlist requests, and the divisor used by the menu-hiding check on card
         * focus.
         */
        private const val NUMBER_OF_ITEMS_PER_LOAD = 5
    }
}
