/*
 * Shows one video's details on a TV screen, with Play and Favorite buttons above a single row of
 * other videos from the same playlist. onCreate reads the arguments and may fetch the product,
 * while onViewCreated starts a two-step playlist fetch (getRelated, then getList, then
 * addRelatedPlaylist, then updatePlaylist) and builds the rows fragment. parentVideo is the shared
 * state that the screen renders. It comes from the arguments or from getProduct, and a card click
 * replaces it. Focus on a card switches displayVideo into a compact preview, and focus on the
 * title switches it back to full detail. A local broadcast receiver keeps the resume progress bar
 * in sync while the screen is resumed.
 */
package com.fentatix.channel.android.tv.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import butterknife.ButterKnife
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.conf.GlideApp
import com.fentatix.channel.android.tv.databinding.FragmentVideoBinding
import com.fentatix.channel.android.tv.extensions.tintWithPreferencesColors
import com.fentatix.channel.android.tv.ui.BaseTVFragment
import com.fentatix.channel.android.tv.ui.cards.presenters.CustomListRowPresenter
import com.fentatix.channel.android.tv.ui.cards.presenters.WitCardViewPresenter
import com.fentatix.channel.android.tv.ui.interfaces.OnCardFocusedListener
import com.fentatix.commons.model.AlcObject
import com.fentatix.commons.model.Child
import com.fentatix.commons.model.Playlist
import com.fentatix.commons.model.VideoProps
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.Utils
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Manages the display of video details
 */
class VideoFragment : BaseTVFragment(), OnCardFocusedListener {

    companion object {
        const val TAG = "VideoFragment"
    }

    /**
     * Assigned in onCreateView, so any method that touches the views must run after it.
     */
    private lateinit var binding: FragmentVideoBinding

    /**
     * The video whose full details are shown. It is filled from the "VideoObj" argument or from
     * getProduct's response when still null, and a card click replaces it.
     */
    private var parentVideo: Child? = null
    private var channelSku: String? = null
    private var playlistSku: String? = null
    private var playlistTitle: String? = null
    private var currentPlaylist: Playlist? = null


    /**
     * Holds at most one ListRow, because updatePlaylist clears it before adding the related-videos
     * row.
     */
    private val mRowsAdapter = ArrayObjectAdapter(CustomListRowPresenter(0))
    /**
     * Replaced by a fresh instance in onViewCreated before it is attached, so listeners are set on
     * the instance actually shown.
     */
    private var rowsFragment = RowsSupportFragment()

    /**
     * The last Child reported by the selection listener; onFocused previews it in preference to
     * the row's first item.
     */
    private var lastChild: Child? = null
    /**
     * Index of the selected item within the row's adapter; -1 until the first selection, and also
     * -1 if indexOf cannot find the item.
     */
    private var selectedIndex = -1

    override fun onCreate(si: Bundle?) {
        HCNXLog.i(TAG, "Hello Video Fragment")
        super.onCreate(si)
        isMovesIntercepted = true
        // retainInstance keeps this instance, and so its fields, across activity re-creation.
        retainInstance = true

        val sku = arguments?.getString("Sku")
        playlistSku = arguments?.getString("PlaylistId")
        playlistTitle = arguments?.getString("PlaylistTitle")

        // parentVideo and channelSku are set only when the caller passed a serialized video;
        // otherwise they stay null until getProduct answers.
        if(arguments?.containsKey("VideoObj") == true){
          parentVideo =  arguments?.getSerializable("VideoObj") as Child
            channelSku = parentVideo?.channelSku
        }

        // The product request is made only when a "Sku" argument was supplied.
        sku?.let { getProduct(it) }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoBinding.inflate(inflater, container, false)
        ButterKnife.bind(this, binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setColors()


        HCNXLog.i(
            TAG,
            "onViewCreated isProspect " + preferences.isProspect + " playlistSku: " + playlistSku + " "
        )
        // The playlist fetch starts before rowsFragment is rebuilt; its callbacks write to
        // mRowsAdapter, which exists from construction.
        playlistSku?.let {  getRelated(it) }


        // Without a video argument nothing is drawn here; getProduct's callback calls displayVideo
        // once the response carries a length.
        if (parentVideo != null) {
            displayVideo()
        }

        rowsFragment =RowsSupportFragment()
        rowsFragment.onItemViewSelectedListener =
            OnItemViewSelectedListener { itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row? ->
                HCNXLog.i(TAG, "selected ")
                if (item is Child) {
                    lastChild = item
                }
                // Every row comes from updatePlaylist, so the casts to ListRow and
                // ArrayObjectAdapter hold; e.g. selecting the third card gives index 2 and sets
                // isMovesIntercepted to false, the first card gives 0 and true.
                selectedIndex = ((row as ListRow).adapter as ArrayObjectAdapter).indexOf(item)
                isMovesIntercepted = selectedIndex == 0
            }
        rowsFragment.onItemViewClickedListener = OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            HCNXLog.i(TAG, "onItemClicked ")
            // A clicked card becomes the detailed video, and the row is rebuilt without it so the
            // current video never appears among the related cards.
            if (item is Child) {
                parentVideo = item
                displayVideo()
                updatePlaylist(item.sku)
            }
        }

        // commit() is asynchronous; the adapter is set on the fragment object right after,
        // independent of when the transaction runs.
        childFragmentManager.beginTransaction()
            .replace(binding.channelRowsContainer.id, rowsFragment).commit()
        rowsFragment.adapter = mRowsAdapter

        // Both buttons get their click listeners and labels here, before Play takes initial focus.
        displayPlayButton()
        displayFavoritesButton(preferences.isFavorite(parentVideo?.sku))

        binding.btnPlay.requestFocus()

        // Shared by both focus listeners below so Play's handler knows whether focus is on Fav.
        var isFavFocused = false
        // While Play has focus moves are intercepted; once it loses focus they stay intercepted
        // only if Fav is not focused and the first card is selected.
        binding.btnPlay.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            isMovesIntercepted = hasFocus || (!isFavFocused && selectedIndex == 0)
        }
        // Fav inverts the rule: moves are intercepted only while Fav does not have focus.
        binding.btnFav.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            isFavFocused = hasFocus
            isMovesIntercepted = !hasFocus
        }

    }

    override fun onResume() {
        super.onResume()
        HCNXLog.i(TAG, "onResume..")

        context?.let {
            // Registered on every resume and removed in onDestroyView or when Play is clicked.
            LocalBroadcastManager.getInstance(it).registerReceiver(
                onNotification,
                IntentFilter("notify-uservideos-update")
            )
        }
        // Redraws the favorite state on resume so it reflects the preference store after returning
        // from another screen.
        displayFavoritesButton(preferences.isFavorite(parentVideo?.sku))

    }

    override fun onDestroyView() {
        HCNXLog.i(TAG, "onDestroyView..")
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(
                onNotification
            )
        }
        super.onDestroyView()
    }

    /**
     * When the broadcast names the same sku as parentVideo, its resume offset is copied over and
     * the progress bar is redrawn in full-detail mode; other skus are ignored.
     */
    private val onNotification: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == "notify-uservideos-update") {
                HCNXLog.i(TAG, "userVideos changed")
                if (intent.getSerializableExtra("VideoChanged") != null) {
                    val video =
                        intent.getSerializableExtra("VideoChanged") as VideoProps

                    HCNXLog.i(TAG, "userVideos changed " + video.sku+" "+video.offset)
                    if ((parentVideo != null) && (parentVideo?.sku == video.sku)) {
                        parentVideo!!.resumed  = video.offset
                        setResumed(null)
                    }
                }
            }
        }
    }

    /**
     * Called by the card presenter registered in updatePlaylist; only focus gains matter. Down
     * from either button is pointed at the rows grid, and the details switch to a preview of
     * lastChild, or of the row's first item when nothing was selected yet.
     */
    override fun onFocused(focused: Boolean, view: View) {
        if(!focused){
            return
        }
        binding.btnPlay.nextFocusDownId = rowsFragment.verticalGridView.id
        binding.btnFav.nextFocusDownId = rowsFragment.verticalGridView.id

        (mRowsAdapter[rowsFragment.selectedPosition] as? ListRow)?.let { row ->

            if (lastChild != null) {
                displayVideo(lastChild)
            } else {
                (row.adapter[0] as? Child)?.let {
                    displayVideo(it)
                }
            }
        }
    }

    private fun setColors() {
        binding.btnPlay.tintWithPreferencesColors(true)
        binding.btnFav.tintWithPreferencesColors(true)

        // Color.parseColor throws IllegalArgumentException if a preference color string cannot be
        // parsed.
        binding.titleTv.setTextColor(android.graphics.Color.parseColor(preferences.colors.navTextPrimary))
        binding.subTitleTv.setTextColor(android.graphics.Color.parseColor(preferences.colors.headingsColor))
        binding.durationTv.setTextColor(android.graphics.Color.parseColor(preferences.colors.txtSecondary))
        binding.descTv.setTextColor(android.graphics.Color.parseColor(preferences.colors.txtPrimary))

        // The safe call skips the tint when this layout's binding has no resume progress bar.
        binding.pbVideoResumedProgress?.progressTintList =
            ColorStateList.valueOf(android.graphics.Color.parseColor(preferences.colors.primary))

    }

    /**
     * With no argument, this shows the full details of parentVideo: cover, Play and Fav buttons,
     * and five description lines. With focusedCard, it previews a focused card instead: cover and
     * buttons are hidden, the description is cut to two lines, and the title becomes focusable.
     */
    private fun displayVideo(focusedCard: Child? = null) {
        // The video name is shown first and then overwritten by playlistTitle whenever that is
        // non-empty.
        binding.titleTv.text = parentVideo?.name
        binding.titleTv.isFocusable = focusedCard != null

        // The title is focusable only in preview mode, so focus reaching it there returns the
        // screen to full detail with Play focused.
        binding.titleTv.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                displayVideo()
            }
        }

        if (!TextUtils.isEmpty(playlistTitle)) {
            binding.titleTv.text = playlistTitle
        }


        // The logo is looked up by channelSku, which is set only from the video argument.
        val channelLogo: String? = channelSku?.let {
            preferences.getChannelLogo(it)
        }

        if (!TextUtils.isEmpty(channelLogo)) {
            // context!! throws if the fragment is no longer attached when this runs.
            GlideApp.with(context!!)
                .load(channelLogo)
                .into(binding.logo2)
        } else {
            binding.logo2.setImageDrawable(null)
        }

        binding.subTitleTv.text = focusedCard?.name ?: parentVideo?.name
        // A positive length is formatted; null or zero shows an empty duration and logs an error.
        binding.durationTv.text =
            if (parentVideo?.length != null && parentVideo?.length!! > 0) {
                parentVideo?.length?.let { Utils.formatTimeNatural(it) }
            } else {
                HCNXLog.e(TAG, parentVideo?.name + " duration " + parentVideo?.length)
                ""
            }

        // Preview shows the focused card's description, falling back to parentVideo's when the
        // card has none.
        binding.descTv.text = focusedCard?.description ?: parentVideo?.description
        binding.descTv.maxLines = if (focusedCard == null) 5 else 2

        binding.videoCover.visibility = if (focusedCard == null) View.VISIBLE else View.GONE
        GlideApp.with(this)
            .load(focusedCard?.cover ?: parentVideo?.cover)
            .into(binding.videoCover)


        // In full mode the Play button is rewired, since its label depends on the resume offset,
        // and it takes focus.
        binding.btnPlay.also {
            if (focusedCard == null) {
                displayPlayButton()
            }
            it.visibility = if (focusedCard == null) View.VISIBLE else View.GONE
            if (focusedCard == null) {
                it.requestFocus()
            }
        }


        // The stored user-video offset replaces parentVideo.resumed before setResumed reads it.
        preferences.isResumed(parentVideo?.sku)?.also { userVideo ->
            parentVideo?.resumed = userVideo.offset
        }
        setResumed(focusedCard)

        binding.btnFav.also {
            if (focusedCard == null) {
                displayFavoritesButton(preferences.isFavorite(parentVideo?.sku))
            }
            it.visibility = if (focusedCard == null) View.VISIBLE else View.GONE
        }

        // The logo read in this block is only logged; nothing on screen changes.
        val channelId: Int? = focusedCard?.channelId?:parentVideo?.channelId
        if (channelId != null && parentVideo?.channelId!!>0){
            val logo: String? =preferences.getString("logo_channel_" + ((focusedCard ?: parentVideo)?.channelId!! > 0))
            if (logo != null && logo.isNotEmpty()) {
                HCNXLog.i(TAG, "logo: $logo")
            }
        }
    }

    /**
     * Progress is resumed rounded to an Int and max is length, both 0 when null; e.g. resumed 42.6
     * with length 120 gives 43 of 120. The bar shows only in full mode with a positive offset.
     */
    private fun setResumed(focusedCard: Child?) {
        binding.pbVideoResumedProgress?.also {
            it.progress = parentVideo?.resumed?.roundToInt()?:0
            it.max = parentVideo?.length?:0
            HCNXLog.i(TAG, "setResumed " + parentVideo?.resumed)
            it.visibility =
                if (focusedCard == null && (parentVideo?.resumed?:0.0f) > 0) View.VISIBLE else View.GONE
        }
    }

    private fun displayPlayButton() {
        // Clicking unregisters the update receiver before leaving. Non-prospects go to the player
        // when a video is present, and prospects go to the offer.
        binding.btnPlay.setOnClickListener {
            HCNXLog.i(TAG, "playVideo")

            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(
                onNotification
            )

            if (!preferences.isProspect) {
                parentVideo?.let {
                    sendToPlayer(it)
                }
            } else {
                sendToOffer()
            }
        }
        // The label reflects state at call time: Resume or Play by offset, or Subscribe or Sign up
        // by login state for prospects, so it must be re-run after resumed changes.
        binding.btnPlay.text =
             if (!preferences.isProspect){
                 if ((parentVideo?.resumed?:0.0f) > 0) getString(R.string.videos_resume)
                 else getString(R.string.main_play)
              }
             else{
                if (preferences.isUserLogged) getString(R.string.subscription_subscribe)
                else getString(R.string.sign_up_now)
             }
    }

    /**
     * The isFavorites value captured by the click listener decides add versus remove. favorite and
     * unFavorite call this again on success with the opposite value, which flips both the icon and
     * the listener.
     */
    internal fun displayFavoritesButton(isFavorites: Boolean) {
        binding.btnFav.also {
            it.setOnClickListener {
                if (preferences.isProspect) {
                    sendToOffer()
                } else {
                    if (isFavorites)
                        parentVideo?.sku?.let { sku -> unFavorite(sku) }
                    else
                        parentVideo?.sku?.let { sku -> favorite(sku) }
                }

            }

            it.setCompoundDrawablesWithIntrinsicBounds(
                if (isFavorites) ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.icon_favorite
                )
                else ContextCompat.getDrawable(requireContext(), R.drawable.icon_add),
                null, null, null
            )
            it.text = if (isFavorites) stringHelper.removeFavorites else stringHelper.addFavorites
        }
    }

    /**
     * The row is rebuilt excluding the current video; with no parentVideo an empty sku is passed,
     * so only videos with an empty sku are skipped.
     */
    internal fun addRelatedPlaylist(playlist: Playlist) {
        currentPlaylist = playlist
        updatePlaylist(parentVideo?.sku?:"")

        // The scope is not tied to the fragment's lifecycle, so after the 100 ms delay the redraw
        // runs only if the fragment is still added and has a view.
        CoroutineScope(Dispatchers.Main).launch {
            delay(100L)
            if (isAdded && view != null) {
                displayVideo()
            }
        }

    }

    /**
     * A new presenter is built on each call and reports card focus back to this fragment through
     * onFocused; shouldRequestFocus is turned off on it.
     */
    private fun updatePlaylist(skuToExclude: String) {
        val related = WitCardViewPresenter(context, R.style.WitTheme)
        val itemsAdapter = ArrayObjectAdapter(related)
        related.shouldRequestFocus = false
        related.addOnFocusCardListener(this)

        currentPlaylist?.videos?.also { videos ->
            videos.forEach { video ->
                if(video.sku!=skuToExclude) {
                    itemsAdapter.add(video)
                }
            }
        }

        // After clear() the size is always 0, so exactly one row is added each time, empty when
        // the playlist or its videos are null.
        mRowsAdapter.clear()
        if (mRowsAdapter.size() == 0) {
            // Add Related videos list
            val headerItem = HeaderItem(currentPlaylist?.title?:"")
            val listRow = ListRow(headerItem, itemsAdapter)
            mRowsAdapter.add(listRow)
        }
    }

    private fun getProduct(sku: String) {
        RequestHelper.getInstance(context)
            .getProduct(sku, 320, 180, object : RequestCallback<Child> {
                // An offset already held by parentVideo is kept on the response. The response
                // becomes parentVideo only if none was set, and the screen redraws only when the
                // response has a length, which is copied with playlistTitle onto parentVideo.
                override fun onNext(response: Child?) {
                    HCNXLog.i(
                        TAG,
                        "next getProduct " + sku + " " + response?.playlistSku + " " + response?.parentLists?.get(
                            0
                        ) + " " + response?.channelId
                    )
                    HCNXLog.i(
                        TAG,
                        "next getProduct " + sku + " " + response?.length
                    )

                    if (response != null) {
                        if (parentVideo?.resumed?:0.0f > 0.0f) {
                            response.resumed = parentVideo!!.resumed
                        }

                        if (parentVideo==null) { parentVideo= response }

                        response.length?.also {
                            parentVideo?.playlistTitle = playlistTitle
                            parentVideo?.setLenght(it)
                            displayVideo()
                        }

                    }
                }

                // Failures are only logged; the screen keeps whatever it already shows.
                override fun onError(t: Throwable?) {
                    t?.printStackTrace()
                    HCNXLog.e(TAG, "onError getProduct")
                }
            })
    }

    /**
     * The first request resolves the playlist sku to a list object, and getList then loads its
     * children by that object's id.
     */
    private fun getRelated(playlistSku: String) {
        HCNXLog.i(TAG, "getRelated $playlistSku")
        RequestHelper.getInstance(context)
            .getList(playlistSku, object : RequestCallback<Child> {
                override fun onNext(response: Child?) {
                    HCNXLog.i(TAG, "onNext get list " + response?.name)

                    if (response != null) {
                        getList(response)
                    }
                }

                override fun onError(t: Throwable?) {
                    HCNXLog.e(TAG, "onError get list $playlistSku")
                }
            })
    }

    /**
     * This local currentPlaylist shadows the field; addRelatedPlaylist stores it in the field once
     * the children arrive.
     */
    private fun getList(list: Child) {
        val id: String = list.id
        val currentPlaylist = Playlist(list.id,list.name)

        HCNXLog.i(TAG, "getList $id")
        RequestHelper.getInstance(context)
            .getChildren(id, null, null, null, object : RequestCallback<AlcObject> {
                override fun onNext(response: AlcObject?) {
                    HCNXLog.i(TAG, "onNext getChildren " + response?.count)

                    // A null response leaves videos null, and the rebuilt row is then empty.
                    currentPlaylist.videos = response?.children
                    addRelatedPlaylist(currentPlaylist)
                }

                override fun onError(t: Throwable?) {
                    HCNXLog.e(TAG, "onError getChildren $id")
                }
            })
    }

    /**
     * The sku is sent as a one-element list. Only on success are the preference and the button
     * switched to favorited; errors leave both unchanged.
     */
    private fun favorite(sku: String) {
        val list: MutableList<String> = ArrayList<String>()
        list.add(sku)
        RequestHelper.getInstance(context).postFavorite(list, object : RequestCallback<Void> {
            override fun onNext(response: Void?) {
                HCNXLog.i(TAG, "onNext favorite $sku")
                preferences.addFavorite(sku)
                displayFavoritesButton(true)
            }

            override fun onError(t: Throwable?) {
                t?.printStackTrace()
                HCNXLog.e(TAG, "onError favorite $sku")
            }
        })
    }

    /**
     * Mirrors favorite: on success the sku is removed locally and the button returns to its add
     * state; failures are only logged.
     */
    private fun unFavorite(sku: String) {
        RequestHelper.getInstance(context).deleteFavorite(sku, object : RequestCallback<Void> {
            override fun onNext(response: Void?) {
                HCNXLog.i(TAG, "onNext deleteFavorite $sku")
                preferences.unfavorite(sku)
                displayFavoritesButton(false)
            }

            override fun onError(t: Throwable?) {
                t?.printStackTrace()
                HCNXLog.e(TAG, "onError deleteFavorite $sku")
            }
        })
    }
}
