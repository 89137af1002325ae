/*
 * Builds the TV home screen as a stack of Leanback rows in a child RowsFragment, and keeps a
 * detail panel above it in step with the selected card. Two requests start in onCreate. getHome
 * loads the home rows, which processResponse appends one by one at lastIndex. fetchResumed loads
 * the user's in-progress videos, whose product lookups fill resumedPlaylist until
 * replaceUserVideos puts a resume row at resumedIndex. For prospect users, market rows go around
 * the content at positions worked out from lastIndex, total and addedResumed, so both request
 * paths share those fields. A local broadcast re-runs the resume fetch.
 */
package com.fentatix.channel.android.tv.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.conf.GlideApp
import com.fentatix.channel.android.tv.databinding.FragmentHomeTvpBinding
import com.fentatix.channel.android.tv.extensions.updateAlreadySeen
import com.fentatix.channel.android.tv.extensions.updateResumeState
import com.fentatix.channel.android.tv.ui.BaseFragment
import com.fentatix.channel.android.tv.ui.cards.presenters.CustomListRowPresenter
import com.fentatix.channel.android.tv.ui.cards.presenters.WitCardViewPresenter
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import com.fentatix.commons.model.Child
import com.fentatix.commons.model.Playlist
import com.fentatix.commons.model.VideoProps
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.Utils
import kotlin.math.roundToInt

/**
 * Tag under which the rows fragment is committed; onViewCreated checks it so a recreated view does
 * not add a second copy.
 */
const val ROW_FRAGMENT_TAG = "rowFragment"

/**
 * Fragment in charge of displaying the different categories
 */
class HomeTvpFragment : BaseFragment(R.layout.fragment_home_tvp) {
  /**
   * Created with this fragment; onViewCreated commits it into home_rows_container and gives it
   * mRowsAdapter and the selection and click listeners.
   */
  private val rowsFragment = RowsFragment()

  private lateinit var binding: FragmentHomeTvpBinding

  /**
   * Adapter position of the row that holds the selected card; handleOnBackPressed uses 0 to choose
   * between asking to quit and scrolling up.
   */
  private var selectedRowPosition = 0
  /**
   * True while the focused card is the top market card named offer_0.
   */
  var offerSelected = false

  /**
   * Row list shown by rowsFragment; every home, resume and market row is inserted here by
   * position.
   */
  private val mRowsAdapter = ArrayObjectAdapter(CustomListRowPresenter(0))

  /**
   * Next row position to fill. processResponse, addMarketRow and addBigMarketRow advance it as
   * they insert, and its value also decides where resume and market rows go.
   */
  private var lastIndex:Long = 0
  /**
   * Number of entries in the last resume response; getVideo compares resumedProcessed against it
   * to know when every product lookup has finished, failed ones included.
   */
  var resumedCount = 0
  /**
   * Set once a resume response has at least one entry; processResponse only tries to insert the
   * resume row when this is true.
   */
  var resumed = false
  var resumedProcessed = 0
  var resumedPlaylist = Playlist("UserVideos", "Resume")
  /**
   * Expected row count used to place the bottom market row: home entries that have a playlist,
   * plus 2 for prospects.
   */
  private var total = 0
  /**
   * Row position of the resume row; stays 1 until processResponse inserts the row, then holds the
   * position it used.
   */
  private var resumedIndex: Int = 1

  /**
   * Registering here pairs with the unregister in onDestroy, so the broadcast is heard for the
   * fragment's whole life, not only while its view exists. Both fetches start before any view
   * exists; their callbacks run later and write into mRowsAdapter and the shared counters.
   */
  override fun onCreate(si: Bundle?) {
    super.onCreate(si)

    context?.let {
      LocalBroadcastManager.getInstance(it).registerReceiver(
        onNotification,
        IntentFilter("notify-uservideos-update")
      )
    }

    fetchResumed()
    getHome()
  }

  override fun onResume() {
    super.onResume()
    // Registers this fragment as the activity's current fragment; onDestroyView clears it again.
    if (activity is NavigationActivity) {
      (activity as NavigationActivity).currentFragment = this
    }
    //highlight the currently selected video
    if (this.mRowsAdapter.size() > 0) {
      // verticalGridView is null until the rows fragment has its view, so focus is only requested
      // once it exists.
      if (rowsFragment.verticalGridView != null) {
        rowsFragment.verticalGridView.requestFocus()
      }
    }
  }

  /**
   * At the first row, back asks whether to quit through askIfFinish. From any lower row it scrolls
   * to the top instead, so leaving from deep in the list takes two presses.
   */
  fun handleOnBackPressed() {
    val backStack = parentFragmentManager.backStackEntryCount
    HCNXLog.i(TAG, "handleOnBackPressed $backStack $offerSelected $selectedRowPosition")
    if (selectedRowPosition == 0) {
      askIfFinish()
    } else {
      scrollToTop()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding = FragmentHomeTvpBinding.bind(view)

    setColors()

    binding.titleTv.text = stringHelper.home

    // Commits only when no tagged fragment exists, so a view recreated with a saved child fragment
    // does not stack a second rows fragment.
    if (childFragmentManager.findFragmentByTag(ROW_FRAGMENT_TAG) == null) {
      childFragmentManager.beginTransaction()
        .replace(R.id.home_rows_container, rowsFragment, ROW_FRAGMENT_TAG)
        .commit()
    }

    // Keeps the panel above the rows in step with focus and records the selected row for back
    // handling.
    rowsFragment.onItemViewSelectedListener =
      OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
        item?.let {
          val v = item as Child
          selectedRowPosition = mRowsAdapter.indexOf(row)

          offerSelected = false
          // offer_0 is the name addMarketRow gives the top market card (index 0). Focusing it
          // hides the detail panel; for prospects, any other card shows the panel again.
          if (v.name == "offer_0") {
            binding.topContainer.visibility = View.GONE
            isMovesIntercepted = true
            offerSelected = true
          } else if (preferences.isProspect){
            binding.topContainer.visibility = View.VISIBLE
          }
          updateInfos(v)
        }
        // The final isMovesIntercepted value is set here: true only when the focused card is first
        // in its row. For example, index 0 gives true and index 2 gives false.
        val listRow = row as ListRow
        val rowAdapter = listRow.adapter as ArrayObjectAdapter
        val index = rowAdapter.indexOf(item)
        isMovesIntercepted = index == 0
      }

    // Routes a click by card id. Market cards open the offer. seeAll cards open a channel screen
    // when they carry a channel id and the app is multi-channel, and the playlist otherwise. Any
    // other card plays the video.
    rowsFragment.onItemViewClickedListener =
      OnItemViewClickedListener { itemViewHolder, clicked, rowViewHolder, row ->
        clicked?.let {
          val item = clicked as Child
          if (item.id == "market") {
            sendToOffer()
          }  else if (item.id == "seeAll") {
            if (item.channelId != 0 && preferences.isMultiChannel) {
              sendToChannelScreen(item)
            } else {
              sendToPlaylist(item)
            }
          } else {
            sendToVideo(item)
          }
        }
      }

    // Prospects start with the detail panel hidden; it appears when a non-offer card is selected.
    if (preferences.isProspect) {
      binding.topContainer.visibility = View.GONE
    }
    rowsFragment.adapter = mRowsAdapter
    rowsFragment.setAlignment(1)

    // Reset before the top market row so row numbering starts at 0 for each new view.
    lastIndex = 0

    // Added only while the adapter is empty, so a recreated view that reuses filled rows gets no
    // second top row; addMarketRow moves lastIndex to 1 if the cover exists.
    if (preferences.isProspect) {
      if (mRowsAdapter.size() == 0) {
        isMovesIntercepted = true
        addMarketRow(0, MarketRowType.TOP)
      }
    }
  }

  override fun onDestroyView() {
    HCNXLog.i(TAG, "onDestroyView")
    if (activity is NavigationActivity) {
      // Clears the reference only when it still points at a home fragment, so a different screen
      // that took over stays registered.
      if ((activity as NavigationActivity).currentFragment != null && (activity as NavigationActivity).currentFragment is HomeTvpFragment) {
        (activity as NavigationActivity).currentFragment = null
      }
    }
    super.onDestroyView()
  }

  override fun onDestroy() {
    context?.let {
      LocalBroadcastManager.getInstance(it).unregisterReceiver(onNotification)
    }
    super.onDestroy()
  }

  /**
   * Color.parseColor throws IllegalArgumentException on an unparseable value; these calls run only
   * when preferences report colors.
   */
  private fun setColors() {
    if (preferences.haveColors()) {
      binding.titleTv.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
      binding.subTitleTv.setTextColor(Color.parseColor(preferences.colors.headingsColor))
      binding.durationTv.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
      binding.descTv.setTextColor(Color.parseColor(preferences.colors.txtPrimary))
      binding.progressResumed.progressTintList = ColorStateList.valueOf(
        Color.parseColor(preferences.colors.primary)
      )
    }
  }

  /**
   * Fills the detail panel from the focused card. For example, a non-live card with length 600 and
   * resumed 150.4 shows the formatted duration and a bar at 150 of 600. A live card shows the red
   * dot and the live label in place of the duration, with a full bar at 100 of 100.
   */
  private fun updateInfos(v: Child) {
    // market and seeAll cards have no title or description of their own, so both texts are
    // cleared.
    if (v.sku == "market" || v.sku == "seeAll") {
      binding.subTitleTv.text = null
      binding.descTv.text = null
    } else {
      binding.subTitleTv.text = v.name
      binding.descTv.text = v.description
    }
    if (v.length > 0) {
      binding.durationTv.text = Utils.formatTimeNatural(v.length)
    } else {
      binding.durationTv.text = ""
    }
    if (v.isLive) {
      binding.durationTv.compoundDrawablePadding =
        resources.getDimensionPixelSize(R.dimen.margin_very_small)
      binding.durationTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
        resources.getDrawable(R.drawable.dot_red),
        null,
        null,
        null
      )
      binding.durationTv.text = getString(R.string.channel_live)
    } else {
      binding.durationTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }
    // With no logo for the card's channel, the image is cleared so the previous card's logo does
    // not stay up.
    val logo = preferences.getChannelLogo(v.channelSku)
    if (!TextUtils.isEmpty(logo)) {
      GlideApp.with(this)
          .load(logo)
          .dontTransform()
          .into(binding.logo)
    } else {
      HCNXLog.e(TAG, "no logo: " + v.sku + " " + v.channelSku + " ")
      binding.logo.setImageDrawable(null)
    }
    if (v.resumed > 0) {
      binding.progressResumed.visibility = View.VISIBLE
      binding.progressResumed.max = v.length
      binding.progressResumed.progress = v.resumed.roundToInt()
      if (v.isLive) {
        binding.progressResumed.max = 100
        binding.progressResumed.progress = 100
      }
    } else {
      binding.progressResumed.visibility = View.GONE
    }

    hideNavBar()
  }

  /**
   * The callback runs later. Each row with a playlist passes through processResponse in sorted
   * order. onError only hides the progress indicator and leaves any rows already shown.
   */
  private fun getHome() {
    showProgress()
    preferences.clearAlreadySeenSku()
    RequestHelper.getInstance(context).getHome(object : RequestCallback<List<Child>> {
      override fun onNext(response: List<Child>?) {
        HCNXLog.i(TAG, "success getHome ${response?.size}")
        response?.let {

          // For prospects, total is increased by 2 and rows without a playlist are subtracted
          // below. For example, 3 playlists give 5: top market 0, playlists 1 and 2, middle market
          // 3, playlist 4, so lastIndex reaches 5 and the bottom row follows.
          total = it.size
          if (preferences.isProspect) {
            total += 2
          }

          // Rows are placed by ascending order value, whatever the order of the response.
          val sortedRows = it.sortedBy { c -> c.order }
          for (rowsChild in sortedRows) {
            if (rowsChild.playlist != null) {
              val playlist = rowsChild.playlist
              // The trailing card that opens the full list; its target is set below, depending on
              // the channel data.
              var findAll = Child("seeAll", stringHelper.seeMore)
              findAll.playlistSku = playlist.sku
              findAll.channelId = rowsChild.channelId
              // For a channel row, the first parent of type channel renames the playlist and
              // becomes the card's target.
              if (rowsChild.channelId != 0 && !rowsChild.parentLists.isNullOrEmpty()) {
                for (parent in rowsChild.parentLists) {
                  if (parent.type == "channel") {
                    playlist.title = parent.name
                    playlist.sku = parent.id
                    findAll.playlistSku = parent.id
                    break
                  }
                }
              } else if (rowsChild.channelId == 0 || !preferences.isMultiChannel) {
                findAll.playlistSku = rowsChild.id
                findAll.playlistTitle = rowsChild.name
              }
              findAll.type = playlist.type
              playlist.videos.forEach {
                it.updateAlreadySeen()
              }
              // Rows are capped at 10 cards. 12 videos become the first 10 plus the see-more card
              // (none for selection rows). 5 videos get the card appended as a sixth. 0 or 1
              // videos get no card.
              if (playlist.videos.size > 10) {
                playlist.videos = playlist.videos.subList(0, 10)
                if (rowsChild.type != "selection") {
                  playlist.videos.add(findAll)
                }
              } else if (playlist.videos.size > 1) {
                playlist.videos.add(findAll)
              }
              processResponse(playlist)

            } else {
              HCNXLog.e(TAG, "getHome ${rowsChild.name} playlist is null")
              total -= 1
            }
          }
        }
      }

      override fun onError(t: Throwable) {
        HCNXLog.e(TAG, "onError while getHome")
        t.printStackTrace()
        hideProgress()
      }
    })
  }

  /**
   * Shows the logout dialog through the child fragment manager.
   */
  private fun logout() {
    val ft = childFragmentManager
    val dialog = LogoutDialog()
    dialog.show(ft, null)
  }

  /**
   * Appends one playlist row at lastIndex and may insert extra rows first. For a non-prospect with
   * resume data, the second playlist finds lastIndex 1, so the resume row goes to 1 and the
   * playlist to 2. For a prospect, the top market row moves this check to 2.
   */
  private fun processResponse(playlist: Playlist) {
    val header = HeaderItem(lastIndex, playlist.title)
    val presenter = WitCardViewPresenter(activity, R.style.WitTheme)
    var type = playlist.type
    if (type == null) type = ""
    // vertical playlists use the VerticalCard style; selection playlists get HeaderTheme below
    // instead.
    val witPresenter: Presenter =
        if (type == "vertical") {
          WitCardViewPresenter(activity, R.style.VerticalCard)
        } else {
          presenter
        }
    var adapter = ArrayObjectAdapter(witPresenter)
    type = playlist.type
    if (type == null) type = ""
    if (type == "selection") {
      adapter = ArrayObjectAdapter(WitCardViewPresenter(activity, R.style.HeaderTheme))
    } else {
      if (resumed && (
              (preferences.isProspect && lastIndex == 2L) ||
                      (!preferences.isProspect && lastIndex == 1L))) {
        val resumedVideos = resumedPlaylist.videos
        // If the resume lookups have not finished yet, nothing is inserted here, and
        // replaceUserVideos adds the row later at resumedIndex.
        if (resumedVideos.isNotEmpty()) {
          adapter =
              ArrayObjectAdapter(WitCardViewPresenter(activity, R.style.WitTheme))

          val header =
              HeaderItem(lastIndex, stringHelper.resume)
          adapter.addAll(
              0,
              resumedPlaylist.videos.sortedByDescending { it.updated }
          )
          mRowsAdapter.add(
              lastIndex.toInt(),
              ListRow(header, adapter)
          )
          resumedIndex = lastIndex.toInt()
          addedResumed = true
          lastIndex += 1
          // A fresh adapter for the playlist itself, since the previous one now backs the resume
          // row.
          adapter = ArrayObjectAdapter(witPresenter)
        }
      }
    }
    // The middle market row goes before the playlist at position 3, or at 4 once the resume row is
    // in.
    if (preferences.isProspect) {
      if (lastIndex == 3L && !addedResumed || lastIndex == 4L && addedResumed) {
        addBigMarketRow()
      }
    }

    adapter.addAll(0, playlist.videos)
    mRowsAdapter.add(lastIndex.toInt(), ListRow(header, adapter))
    lastIndex += 1

    // Checked after the playlist is added: when lastIndex reaches total (total + 1 with the resume
    // row), the bottom market row goes at the end.
    if (preferences.isProspect) {
      if (!addedResumed && lastIndex.toInt() == total || addedResumed && lastIndex.toInt() == total + 1) {
        addMarketRow(lastIndex.toInt(), MarketRowType.BOTTOM)
      }
    }


    // Runs for every row, so the list appears as soon as the first row lands.
    hideProgress()

    if (rowsFragment.verticalGridView != null) {
      rowsFragment.verticalGridView.requestFocus()
    }
  }

  /**
   * The card name offer_<index> is what the selection listener tests, so index 0 marks the top
   * card. The row is added only when the cover string for that type is non-empty, and lastIndex is
   * advanced to count it.
   */
  private fun addMarketRow(index: Int, marketRowType: MarketRowType) {
    val header =
      HeaderItem(0, "")

    val presenter =
      WitCardViewPresenter(activity, R.style.MarketTheme)

    val adapter = ArrayObjectAdapter(presenter)
    val ids = ArrayList<Child>()
    val marketChild = Child("market", "offer_$index")
    when(marketRowType) {
      MarketRowType.TOP -> {
        if (stringHelper.marketTopTv.isNotEmpty()) {
          marketChild.setCover(stringHelper.marketTopTv)
          ids.add(marketChild)
        }
      }
      MarketRowType.BOTTOM -> {
        if (stringHelper.marketBottomTv.isNotEmpty()) {
          marketChild.setCover(stringHelper.marketBottomTv)
          ids.add(marketChild)
        }
      }
      else -> {
      }
    }
    if (ids.isNotEmpty()) {
      lastIndex += 1
      adapter.addAll(0, ids)
      mRowsAdapter.add(index, ListRow(header, adapter))
    }
  }

  /**
   * Holds up to three cover cards, each only if its string is non-empty; with none, no row is
   * added and lastIndex stays put.
   */
  private fun addBigMarketRow() {

    val header =
      HeaderItem(0, "")

    val presenter =
      WitCardViewPresenter(activity, R.style.BigMarketTheme)

    // add 3 covers
    val adapter = ArrayObjectAdapter(presenter)
    val ids = ArrayList<Child>()

    var marketChild: Child
    if (stringHelper.marketMiddle1Tv.isNotEmpty()) {
      marketChild = Child("market", "offer_3_1")
      marketChild.setCover(stringHelper.marketMiddle1Tv)
      ids.add(marketChild)
    }
    if (stringHelper.marketMiddle2Tv.isNotEmpty()) {
      marketChild = Child("market", "offer_3_2")
      marketChild.setCover(stringHelper.marketMiddle2Tv)
      ids.add(marketChild)
    }
    if (stringHelper.marketMiddle3Tv.isNotEmpty()) {
      marketChild = Child("market", "offer_3_3")
      marketChild.setCover(stringHelper.marketMiddle3Tv)
      ids.add(marketChild)
    }
    if (ids.isNotEmpty()) {
      adapter.addAll(0, ids)
      mRowsAdapter.add(lastIndex.toInt(), ListRow(header, adapter))
      lastIndex += 1
    }
  }

  /**
   * Moves the selection to the first row and refocuses the grid; back handling uses it when not
   * already at the top.
   */
  override fun scrollToTop() {
    rowsFragment.verticalGridView.setSelectedPositionSmooth(0)
    rowsFragment.verticalGridView.requestFocus()
  }

  /**
   * Resets the lookup counter before the request. The video list is cleared only when a response
   * arrives, so the resume row keeps its cards until then.
   */
  private fun fetchResumed() {
    resumedProcessed = 0
    resumedPlaylist.title = stringHelper.resume
    RequestHelper.getInstance(context).resumed(object : RequestCallback<List<VideoProps>> {
      override fun onError(t: Throwable?) {
        HCNXLog.i(TAG, "onError resumed")
        t?.printStackTrace()
      }

      override fun onNext(response: List<VideoProps>?) {
        HCNXLog.i(TAG, "onNext resumed ${response?.size}")
        resumedCount =  response?.size ?: 0
        resumedPlaylist.videos.clear()
        // Each entry triggers its own product lookup; an empty or null response leaves resumed
        // unchanged and fetches nothing.
        if (response != null && response.isNotEmpty()) {
          resumed = true
          for (childProps in response) {
            getVideo(childProps)
          }
        }
      }

    })
  }

  /**
   * Each lookup that ends in an error, or in a non-null video, increments resumedProcessed; the
   * one that brings it to resumedCount publishes the row. Lookups can finish in any order, so
   * replaceUserVideos sorts by updated time instead of relying on insertion order.
   */
  private fun getVideo(props: VideoProps) {
    RequestHelper.getInstance(context).getProduct(props.sku, null, null, object : RequestCallback<Child> {
      override fun onError(t: Throwable?) {
        t?.printStackTrace()
        HCNXLog.e(TAG, "onError getVideo")
        resumedProcessed += 1
        if (resumedProcessed == resumedCount) {
          replaceUserVideos()
        }
      }

      override fun onNext(video: Child?) {
        video?.let {
          it.updateResumeState(props)
          // Videos whose sku is in the already-seen set are counted as processed but not shown.
          if (!preferences.alreadySeenSkus.contains(video.sku)) {
            resumedPlaylist.addVideo(it)
          }
          resumedProcessed += 1
          if (resumedProcessed == resumedCount) {
            replaceUserVideos()
          }
        }
      }
    })
  }

  /**
   * Does nothing when there are no resume videos or no rows yet; in the second case
   * processResponse inserts the row when rows arrive. Otherwise the row at resumedIndex is
   * replaced if one was added, or inserted there, newest updated first.
   */
  fun replaceUserVideos() {
    if (resumedPlaylist.videos.isNotEmpty()) {
      if (mRowsAdapter.size() == 0) {
        return
      }
      HCNXLog.i(TAG, "replaceUserVideos ${resumedIndex} ${resumedPlaylist.videos.size}")

      val adapter =
        ArrayObjectAdapter(WitCardViewPresenter(context, R.style.WitTheme))

      adapter.addAll(0, resumedPlaylist.videos.sortedByDescending { it.updated })
      val header = HeaderItem(resumedIndex.toLong(), stringHelper.resume)
      if (addedResumed) {
        mRowsAdapter.replace(resumedIndex, ListRow(header, adapter))
      } else {
        mRowsAdapter.add(resumedIndex, ListRow(header, adapter))
        addedResumed = true
      }
    }
  }

  private fun updateUserVideos() {
    fetchResumed()
  }

  /**
   * True once a resume row is in mRowsAdapter; decides replace versus insert and moves the
   * prospect market positions down by one.
   */
  private var addedResumed = false

  private fun hideNavBar() {
  }

  /**
   * Receive a message to update the resumed rows
   */
  private val onNotification: BroadcastReceiver = object : BroadcastReceiver() {
    // A matching action re-runs fetchResumed, which rebuilds the resume row through getVideo.
    override fun onReceive(context: Context?, intent: Intent?) {
      if (intent?.action == "notify-uservideos-update") {
        HCNXLog.i(TAG, "userVideos changed")
        updateUserVideos()
      } //else ignore
    }
  }

  companion object {
    const val TAG = "HomeTvpFragment"
  }
}
