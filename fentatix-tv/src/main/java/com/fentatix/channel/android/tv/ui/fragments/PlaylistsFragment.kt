/*
 * Builds a TV screen with a side menu of playlist headers and a content area on the right. The
 * content area is either a five-column grid of videos or an embedded ChannelPlaylistFragment.
 * Creating the fragment reads the menu getter, which requests the "menu" object and then calls
 * getChildMenu once per child id. When every one of those callbacks has finished, addHeaders fills
 * the header list. Choosing a header either loads its videos into the grid or embeds a channel
 * fragment. Focusing a card fills the channelTop info panel, and focus in the first column slides
 * the menu away. menuHidden, lastSelectedIndex, videos and the inherited isMovesIntercepted flag
 * link the focus handlers to the menu animations.
 */
package com.fentatix.channel.android.tv.ui.fragments

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.conf.GlideApp
import com.fentatix.channel.android.tv.databinding.FragmentPlaylistsBinding
import com.fentatix.channel.android.tv.ui.BaseFragment
import com.fentatix.channel.android.tv.ui.cards.presenters.CustomRowPresenter
import com.fentatix.channel.android.tv.ui.interfaces.OnCardFocusedListener
import com.fentatix.channel.android.tv.ui.interfaces.OnItemClicked
import com.fentatix.channel.android.tv.ui.interfaces.OnItemFocused
import com.fentatix.channel.android.tv.ui.interfaces.OnMenuInterface
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import com.fentatix.commons.model.AlcObject
import com.fentatix.commons.model.Child
import com.fentatix.commons.model.Playlist
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.Utils

/**
 * Passes itself to CardPresenterSelector as the click handler, so clicks on grid cards come back
 * to onItemClicked.
 */
class PlaylistsFragment : BaseFragment(R.layout.fragment_playlists), OnItemClicked {
    private var lastIndex = 0
    /**
     * Backs the headers list, with one ListRow per playlist added by addHeaders.
     */
    private val mPlaylistsAdapter = ArrayObjectAdapter(CustomRowPresenter())
    /**
     * True while the header menu is slid off to the left. hideMenu sets it, and showMenu and each
     * new view clear it.
     */
    var menuHidden = false
    /**
     * Holds the last translation used. It is 1f after showMenu and the menu width after hideMenu.
     */
    private var offset = 0f
    /**
     * Backs the video grid and is also the row adapter of every header ListRow. It must be set in
     * onViewCreated before addHeaders runs.
     */
    private lateinit var gridAdapter: ArrayObjectAdapter
    /**
     * Holds the grid's current videos in the same order as gridAdapter, so a grid position indexes
     * straight into this list.
     */
    private var videos = ArrayList<Child>()
    var lastSelectedIndex = 0
    var playlists = ArrayList<Playlist>()
    /**
     * Counts finished getChildMenu callbacks, successful or failed. When it equals playlistsCount,
     * addHeaders runs. For example, with 3 child ids the headers appear after the third callback.
     */
    var playlistsProcessed = 0
    private lateinit var headersFragment: HeadersFragment
    private lateinit var binding: FragmentPlaylistsBinding
    var playlistsCount = 0
    private var playlistType = "playlist"
    private var channelPlaylistFragment: ChannelPlaylistFragment? = null

    companion object {
        const val TAG = "Playlists"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so the instance exists before onViewCreated attaches it and sets its
        // listeners.
        headersFragment = HeadersFragment()
        // Reading this property starts the menu request as a side effect, once for each fragment
        // creation rather than for each new view.
        menu
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPlaylistsBinding.bind(view)
        // A new view starts with the menu at its laid-out position, so the flag must match that.
        menuHidden = false
        (activity as NavigationActivity).currentFragment = this
        // Adds the headers fragment only when the child manager has none under the "Headers" tag,
        // so it is never added twice.
        val hFragment = childFragmentManager.findFragmentByTag("Headers")
        if (hFragment == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.headersMenu, headersFragment, "Headers").commit()
        } else {
            HCNXLog.e(TAG, "onCreateView HeadersFragment here!")
        }
        setColors()

        val itemBridgeAdapter = ItemBridgeAdapter()
        val presenter = CardPresenterSelector(activity, this)
        presenter.setShouldRequestFocus(false)
        presenter.setOnCardFocusedListener(object : OnCardFocusedListener {
            override fun onFocused(gained: Boolean, view: View) {
                HCNXLog.i(
                    TAG,
                    "onFocused " + gained + " " + menuHidden + " " + view.tag + " " + lastSelectedIndex
                )
                // With five columns, an index that is a multiple of 5 is the first column. For
                // example, index 10 is column 0. Focus gained there while the menu is visible
                // hides the menu and intercepts moves.
                if (lastSelectedIndex % 5 == 0) {
                    if (gained && !menuHidden) {
                        hideMenu()
                        isMovesIntercepted = true
                    }
                }
            }
        })
        gridAdapter = ArrayObjectAdapter(presenter)
        itemBridgeAdapter.setAdapter(gridAdapter)
        itemBridgeAdapter.setPresenter(presenter)
        binding.gridView.adapter = itemBridgeAdapter
        binding.gridView.setNumColumns(5)
        headersFragment.setOnHeaderViewSelectedListener { viewHolder, row ->
            val id = playlists.indexOfFirst { it.title == row?.headerItem?.name }
            if (id >= 0) {
                val pl = playlists[id]
                HCNXLog.i(
                    TAG,
                    "onHeaderSelected: " + row?.headerItem?.name + " " + pl.type + " " + pl.sku
                )
                // A channelId of 0 marks a plain playlist, and any other value marks a channel.
                playlistType = if (pl.channelId == 0) "playlist" else "channel"
                reinitChannelTop()
                // A null type counts as a playlist. Only type "channel", which getChildMenu sets,
                // embeds the channel fragment.
                if ((pl.type ?: "") == "channel") {
                    showChannel(pl)
                } else {
                    getPlaylist(pl)
                }
            }
        }
        preferences.login
        headersFragment.adapter = mPlaylistsAdapter
        binding.gridView.addOnChildViewHolderSelectedListener(object :
            OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                HCNXLog.i(
                    TAG,
                    "onChildViewHolderSelected $position sub: $subposition $menuHidden"
                )
                // Records the position so the focus listener can check whether the grid is in the
                // first column.
                lastSelectedIndex = position
                isMovesIntercepted = position % 5 == 0
                // Only positions inside videos update the info panel. Positions past the end are
                // just logged.
                if (position >= 0 && videos.isNotEmpty()) {
                    if (position < videos.size) {
                        val video = videos[position]
                        updateInfos(video)
                    } else {
                        HCNXLog.e(
                            TAG,
                            "onChildViewHolderSelected problem $position  ${videos.size}"
                        )
                    }
                }
            }

            override fun onChildViewHolderSelectedAndPositioned(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
            }
        })
        // Pressing left from the grid or the channel rows moves focus to the headers menu.
        binding.gridView.nextFocusLeftId = R.id.headersMenu
        binding.channelRowsContainer.nextFocusLeftId = R.id.headersMenu
        binding.headersMenu.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                HCNXLog.e(
                    TAG,
                    "headersMenu onFocusChange $hasFocus"
                )
                // Passes focus from the menu container to its inner grid so a header item gets
                // focus.
                if (hasFocus) headersFragment.verticalGridView.requestFocus()
            }
        if (headersFragment.view != null) {
            headersFragment.requireView().requestFocus()
        }
    }

    /**
     * Clears the text from the previous item before new content loads. The title and logo are left
     * for updateInfos or showChannel to replace.
     */
    private fun reinitChannelTop() {
        binding.channelTop.subTitleTv.text = null
        binding.channelTop.descTv.text = null
        binding.channelTop.durationTv.text = null
    }


    override fun onDestroyView() {
        (activity as NavigationActivity).currentFragment = null
        super.onDestroyView()
    }

    override fun onMoveLeft() {
        HCNXLog.i(
            TAG,
            "onMoveLeft " + menuHidden + "  " + lastSelectedIndex + " " + channelPlaylistFragment?.lastSelectedIndex
        )
        // Pressing left only restores the menu when it is hidden. Otherwise it just logs.
        if (menuHidden) {
            showMenu()
        } else {
            HCNXLog.e(TAG, "onMoveLeft MEF will requestFocus on NavView")
        }
    }

    override fun onMoveRight() {
        HCNXLog.i(
            TAG,
            "onMoveRight " + lastSelectedIndex + " " + menuHidden + " move " + isMovesIntercepted
        )
    }

    private fun setColors() {
        binding.channelTop.run {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // every preference color must be a valid color string.
            titleTv.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
            subTitleTv.setTextColor(Color.parseColor(preferences.colors.headingsColor))
            durationTv.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
            descTv.setTextColor(Color.parseColor(preferences.colors.txtPrimary))
        }
        binding.progressBar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(preferences.colors.primary))
    }

    private fun showMenu() {
        HCNXLog.i(TAG, "showMenu $menuHidden")
        val headersMenu = requireView().findViewById<View>(R.id.headersMenu)
        val playlists = requireView().findViewById<View>(R.id.playlists)
        // Slides both the headers and the playlists area back to translationX 1f over 300 ms, run
        // together.
        offset = 1f
        val animator1 =
            ObjectAnimator.ofFloat(headersMenu, "translationX", 1f)
        val animator2 =
            ObjectAnimator.ofFloat(playlists, "translationX", offset)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator1, animator2)
        animatorSet.duration = 300
        animatorSet.start()
        // The flag flips at once, before the animation ends.
        menuHidden = false
    }

    private fun hideMenu() {
        // Set first so focus callbacks during the animation see the menu as hidden.
        menuHidden = true
        val headersMenu = requireView().findViewById<View>(R.id.headersMenu)
        val playlists = requireView().findViewById<View>(R.id.playlists)
        // Uses the menu width so both views shift left by exactly that amount. For example, a 320
        // px menu moves both to -320.
        offset = headersMenu.width.toFloat()
        HCNXLog.i(TAG, "hideMenu ")
        val animator1 =
            ObjectAnimator.ofFloat(headersMenu, "translationX", -offset)
        val animator2 =
            ObjectAnimator.ofFloat(playlists, "translationX", -offset)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator1, animator2)
        animatorSet.duration = 300
        animatorSet.start()
    }

    private fun updateInfos(video: Child) {
        HCNXLog.i(TAG, "updateInfos " + video.name + " " + video.sku + " " + video.channelId)
        // An empty playlistTitle keeps the previous title rather than blanking it.
        if (!TextUtils.isEmpty(video.playlistTitle)) {
            binding.channelTop.titleTv.text = video.playlistTitle
        }
        binding.channelTop.subTitleTv.text = video.name
        binding.channelTop.descTv.text = video.description
        // A length of zero or less clears the duration text.
        if (video.length > 0) {
            binding.channelTop.durationTv.text =
                Utils.formatTimeNatural(video.length)
        } else {
            binding.channelTop.durationTv.text = null
        }
        // Only items with a positive channelId get a logo, loaded from the channelSku through
        // Glide. Other items clear the image so an old logo does not stay on screen.
        if (video.channelId > 0) {
            val channelLogo = preferences.getChannelLogo(video.channelSku)
            GlideApp.with(this).load(channelLogo)
                .into(binding.channelTop.channelLogo)
        } else {
            binding.channelTop.channelLogo.setImageDrawable(null)
        }
        // Checked last so the "seeAll" card's see-more title replaces any playlistTitle set above.
        if (video.sku == "seeAll") {
            binding.channelTop.titleTv.text = stringHelper.seeMore
        }
    }


    /**
     * Tags each child with its playlist sku and title, changing the Child objects in place. The
     * info panel and click logging read these tags.
     */
    fun showPlaylist(playlist: Playlist) {
        videos.clear()
        for (c in playlist.videos) {
            c.playlistSku = playlist.sku
            c.playlistTitle = playlist.title
            videos.add(c)
        }
        binding.gridView.visibility = View.VISIBLE
        binding.channelRowsContainer.visibility = View.GONE
        hideProgress()
        // The adapter is refilled after videos so grid positions and list indexes stay in step.
        gridAdapter.clear()
        gridAdapter.addAll(0, videos)
    }

    /**
     * Swaps the grid for the channel container and puts a new ChannelPlaylistFragment into it on
     * each call.
     */
    private fun showChannel(playlist: Playlist) {
        HCNXLog.w(TAG, "showChannel " + playlist.title)
        gridAdapter.clear()
        hideProgress()
        binding.gridView.visibility = View.GONE
        binding.channelRowsContainer.visibility = View.VISIBLE
        binding.channelTop.titleTv.text = playlist.title
        //put a ChannelPlaylist Fragment
        val fragment = ChannelPlaylistFragment().also {
            channelPlaylistFragment = it
        }
        fragment.onAttach(requireContext())
        val bundle = Bundle()
        bundle.putString("channelSkU", playlist.sku)
        bundle.putString("channelTitle", playlist.title)
        fragment.arguments = bundle
        fragment.onItemFocused = object : OnItemFocused {
            override fun onItemFocused(video: Child, position: Int) {
                // The channel fragment's first item intercepts moves, just as column 0 does in the
                // grid.
                isMovesIntercepted = position == 0
                updateInfos(video)
            }
        }
        fragment.onMenu = object : OnMenuInterface {
            override fun showMenu(display: Boolean) {
                HCNXLog.i(TAG, "showMenu $display")
                // Shows the menu only when asked to and it is hidden. Every other case, including
                // a display request while the menu is already visible, calls hideMenu.
                if (display && menuHidden) {
                    this@PlaylistsFragment.showMenu()
                } else {
                    hideMenu()
                }
            }
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.channel_rows_container, fragment)
            .commit()
    }

    fun addHeaders() {
        // Sorts by order, the index within childIds, because callbacks can finish in any order.
        // For example, completions for ids 2, 0 and 1 still produce headers 0, 1, 2. Every row
        // shares gridAdapter and uses lastIndex as its header id.
        for (playlist in playlists.sortedBy { it.order }) {
            val row =
                ListRow(
                    HeaderItem(lastIndex.toLong(), playlist.title),
                    gridAdapter
                )
            mPlaylistsAdapter.add(row)
        }
        // Puts focus on the menu once it has items.
        if (headersFragment.view != null) {
            headersFragment.requireView().requestFocus()
        }
    }

    override fun showProgress() {
        binding.progressLayout.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressLayout.visibility = View.GONE
    }


    /**
     * A getter used as an action: each read starts a new "menu" request and returns Unit.
     */
    private val menu: Unit
        get() {
            RequestHelper.getInstance(context)
                .getType("menu", object : RequestCallback<AlcObject> {
                    override fun onNext(parent: AlcObject?) {
                        HCNXLog.i(
                            TAG,
                            "onNext get type " + "menu" + " count: " + parent?.count + " size: " + parent?.children?.size
                        )
                        if (parent != null) {
                            for (child in parent.children) {
                                // Only children with a channelId of 0 are expanded. Each of their
                                // child ids is fetched with its index as the display order.
                                if (child.channelId == 0) {
                                    //get childrenMenu
                                    playlistsCount = child.childIds.size
                                    child.childIds.forEachIndexed { index, s ->
                                        getChildMenu(s, index)
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(t: Throwable?) {
                        t?.printStackTrace()
                        HCNXLog.e(TAG, "onError get type " + "menu")
                    }
                })
        }

    fun getChildMenu(sku: String, order: Int) {
        HCNXLog.i(TAG, "getChildMenu $sku")
        RequestHelper.getInstance(context).getListAndParent(sku,
            object : RequestCallback<Child> {
                override fun onNext(parent: Child?) {
                    HCNXLog.i(
                        TAG,
                        "onNext getPlaylist $sku : ${parent?.id}  $playlistsProcessed / $playlistsCount"
                    )
                    if (parent != null) {
                        val playlist = Playlist(parent.id, parent.name)
                        playlist.order = order
                        // In multi-channel mode a channel-backed item becomes type "channel". It
                        // takes the name and id of its first parent of type "channel". With no
                        // such parent it keeps its own name and id.
                        if (parent.channelId > 0 && preferences.isMultiChannel) {
                            playlist.type = "channel"
                            parent.parentLists?.let {
                                if (it.isNotEmpty()) {
                                    for (channelParent in parent.parentLists) {
                                        if (channelParent.type == "channel") {
                                            playlist.title = channelParent.name
                                            playlist.sku = channelParent.id
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // Appended in completion order. addHeaders sorts the list afterwards.
                        playlists.add(playlist)
                    } else {
                        HCNXLog.e(TAG, "Error getList $sku")
                    }
                    // Counted whether or not a playlist was made, so one failed lookup does not
                    // stop the headers from appearing.
                    playlistsProcessed++
                    if (playlistsProcessed == playlistsCount) {
                        addHeaders()
                    }
                }

                override fun onError(t: Throwable?) {
                    HCNXLog.e(TAG, "onError getList $sku")
                    // Errors add to the count as well, so the last callback still triggers
                    // addHeaders.
                    playlistsProcessed++
                    if (playlistsProcessed == playlistsCount) {
                        addHeaders()
                    }
                }
            })
    }

    private fun getPlaylist(pl: Playlist) {
        // The progress view stays up until showPlaylist hides it on success or onError hides it.
        showProgress()
        RequestHelper.getInstance(context)
            .getChildrenWithoutParent(pl.sku, null, null, null,
                object : RequestCallback<AlcObject> {
                    override fun onNext(parent: AlcObject?) {
                        HCNXLog.i(
                            TAG,
                            "onNext get Playlist " + parent?.count
                        )
                        // Stores the fetched children on the playlist, then shows them in the
                        // grid.
                        pl.videos = parent?.children
                        showPlaylist(pl)
                    }

                    override fun onError(t: Throwable?) {
                        t?.printStackTrace()
                        HCNXLog.e(TAG, "onError getPlaylist ")
                        hideProgress()
                    }
                })
    }

    override fun onItemClicked(child: Child) {
        HCNXLog.i(
            TAG,
            "onItemClicked " + child.name + " " + child.playlistSku + " " + child.playlistTitle
        )
        // Playback goes through the inherited sendToVideo with the clicked child, which carries
        // the playlist tags set in showPlaylist.
        sendToVideo(child)
    }


}
