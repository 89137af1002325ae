/*
 * Shows a channel home screen by chaining network requests: the channel itself, then its child
 * playlists, then each playlist's videos. getChannel leads to getChannelChildren, which calls
 * getList once per child, and each getList stores its videos in the shared VideoRepository. Every
 * outcome of getList (success, error or empty sku) increments playlistsProcessed, and addPlaylists
 * runs when it equals playlistsCount. If the lowest-order collected playlist has type "selection",
 * its first stored video becomes a header with a play button, and the other playlists go to the
 * adapter sorted by order. Adapter clicks come back through the NavigationInterface overrides.
 */
package com.fentatix.channel.android.ui.channel

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.config.GlideApp
import com.fentatix.channel.android.databinding.FragmentChannelHomeBinding
import com.fentatix.channel.android.extensions.setHomeAsUpIndicator
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.channel.android.ui.adapters.PlaylistsAdapter
import com.fentatix.channel.android.ui.interfaces.NavigationInterface
import com.fentatix.channel.android.ui.nav.NavigationActivity
import com.fentatix.channel.android.ui.player.ExoPlayerFragment
import com.fentatix.channel.android.ui.viewmodels.VideosViewModel
import com.fentatix.channel.android.ui.viewmodels.VideosViewModelFactory
import com.fentatix.commons.database.Playlist
import com.fentatix.commons.database.Video
import com.fentatix.commons.database.VideoRepository
import com.fentatix.commons.model.AlcObject
import com.fentatix.commons.model.Child
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog

class ChannelFragment : BaseFragment(R.layout.fragment_channel_home), NavigationInterface {

  /**
   * Holds only the playlists whose video request succeeded, in arrival order, which is why
   * addPlaylists sorts them.
   */
  private val playlists: MutableList<Playlist> = mutableListOf()
  /**
   * Set by retrieveHeader, so onViewCreated can bind a header that was already found when the view
   * is created again.
   */
  private var header: Video? = null
  private var sku: String? = null
  private lateinit var mAdapter: PlaylistsAdapter
  private lateinit var binding: FragmentChannelHomeBinding
  private var channel: Child? = null
  /**
   * Total children from the children response, compared with playlistsProcessed to detect the last
   * finished getList.
   */
  var playlistsCount = 0
  var playlistsProcessed = 0
  private var channelName: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The channel sku and the title passed on to the player come from the fragment arguments.
    sku = arguments?.getString("PlaylistId")
    channelName = arguments?.getString("PlaylistTitle", "") ?: ""
    HCNXLog.i(TAG, "onCreate $channelName $sku ")

    // Home indicator icon
    val upArrow = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_tvp)
    // The back arrow is tinted with txtPrimary only when the host is a NavigationActivity and the
    // drawable resolved.
    if (activity is NavigationActivity && upArrow != null) {
      activity.run {
        (activity as NavigationActivity).supportActionBar!!.setHomeAsUpIndicator(
          upArrow, Color.parseColor(
            preferences.colors.txtPrimary
          )
        )
      }
    }

    // Built in onCreate so the same adapter, with any list already submitted, is attached again
    // each time the view is created.
    mAdapter = PlaylistsAdapter(requireActivity(), this)
    getChannel(sku)

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    HCNXLog.i(TAG, "onViewCreated..")
    binding = FragmentChannelHomeBinding.bind(view)

    binding.recycler.findViewById<RecyclerView>(R.id.recycler).apply {
      clipToPadding = false
      layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
      adapter = mAdapter
      // With a header the app bar is collapsed; without one the app bar and the header layout are
      // hidden.
      header?.let {
        bindHeader(it)
        binding.appBar.setExpanded(false)
      } ?: run {
        binding.appBar.visibility = View.GONE
        binding.header.root.visibility = View.GONE


      }
    }

    // Applied only when a color is set; Color.parseColor throws IllegalArgumentException on a
    // string it cannot parse.
    if (!TextUtils.isEmpty(preferences.bodyBgColor)!!) {
      binding.appBar.setBackgroundColor(
        Color.parseColor(
          preferences.bodyBgColor
        )
      )
    }
  }

  /**
   * Looks up the logo stored in preferences for the channel sku; an empty result clears the
   * toolbar logo instead of keeping a previous one.
   */
  private fun bindChannel() {
    val logo = preferences.getChannelLogo(channel?.sku)
    HCNXLog.i(TAG, "bindChannel ${channel?.name} $logo")
    activity?.run {
      val navActivity = this as NavigationActivity
      if (!TextUtils.isEmpty(logo)) {
        navActivity.toolbarNav.setLogo(logo)
      } else {
        navActivity.toolbarNav.setLogo(null as String?)
      }

      navActivity.toolbarNav.setLogoGravity(Gravity.CENTER)
    }
  }

  /**
   * A null channel response stops the chain, so no playlists are ever loaded.
   */
  private fun getChannel(sku: String?) {
    HCNXLog.i(TAG, "get Channel $sku")
    RequestHelper.getInstance(context).getList(sku, object : RequestCallback<Child> {
      override fun onNext(response: Child?) {
        HCNXLog.i(TAG, "onNext get Channel ${response?.name} ${response?.logo} ${response?.channelId}")
        hideProgress()
        response?.let {
          channel = response
          bindChannel()

          // Children are requested with the same sku used for the channel request.
          sku?.let {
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

  private fun getChannelChildren(sku: String?) {
    RequestHelper.getInstance(context)
      .getChildren(sku, null, null, null, object : RequestCallback<AlcObject> {
        override fun onNext(response: AlcObject?) {
          HCNXLog.i(TAG, "onNext get Channel's Children ${response?.children?.size}")
          response?.let {
            if (it.children != null) {
              // Set before any getList starts, so the counter comparison uses the full total; with
              // zero children addPlaylists is never reached.
              playlistsCount = it.children!!.size
              var key = 0
              for (p in it.children!!) {
                // The child's index becomes its order and the channel sku its parent, e.g. the
                // third child gets order 2.
                val playlist = Playlist(
                  p.sku,
                  p.name,
                  sku,
                  p.type,
                  key,
                  p.datas.cover,
                  p.description
                )

                getList(playlist)
                key++
              }
            }
          }
        }

        override fun onError(t: Throwable?) {
          HCNXLog.e(TAG, "onError while get Channel's Children")
          t?.printStackTrace()
        }
      })
  }

  /**
   * Fetches one playlist's videos; an empty sku still counts as processed so the completion check
   * can fire.
   */
  private fun getList(playlist: Playlist) {

    val sku = playlist.sku
    if (TextUtils.isEmpty(sku)) {
      HCNXLog.e(TAG, "MEF, sku is empty $sku ${playlist.sku}")
      playlistsProcessed++
      if (playlistsProcessed == playlistsCount) {
        addPlaylists()
      }
      return
    }
    // Case-insensitive match, sent to getChildren as 1 for vertical and 0 otherwise.
    val isVertical = playlist.type.equals("vertical", true)
    val repository: VideoRepository = HumanityApplication.get().videosRepository
    HCNXLog.i(TAG, "getList $sku  ${playlist.name} ${playlist.type}")
    RequestHelper.getInstance(context).getChildren(
      sku,
      if (isVertical) 1 else 0,
      null,
      null,
      object : RequestCallback<AlcObject> {
        override fun onNext(response: AlcObject?) {
          HCNXLog.i(
            TAG,
            "onNext get List $sku ${playlist.name} order ${playlist.order} ${playlist.type} "
          )
          response?.let {
            it.children?.let {
              for (video in it) {
                // Videos are stored under the playlist sku; retrieveHeader later reads them back
                // from the repository by that sku.
                repository.buildVideo(sku, video)
              }
            }
          }

          playlist.also { p ->
            Child("seeAll", stringHelper.seeMore).apply {
              playlistSku = p.sku
              playlistTitle = p.name
            }
            playlists.add(p)
          }

          // With 3 children where one request fails, the last of the three callbacks raises the
          // count to 3 and addPlaylists shows the two successful playlists.
          playlistsProcessed++
          if (playlistsProcessed == playlistsCount) {
            HCNXLog.w(TAG, "processed $playlistsProcessed Channel's Playlists")
            addPlaylists()
          }
        }

        override fun onError(t: Throwable?) {
          HCNXLog.e(TAG, "onError while get Channel's List $sku")
          // Errors count too, so one failed playlist does not keep the list from appearing.
          playlistsProcessed++
          t?.printStackTrace()
          if (playlistsProcessed == playlistsCount) {
            addPlaylists()
          }
        }

      })
  }

  fun addPlaylists() {
    HCNXLog.i(TAG, "addPlaylists")
    // The smallest order among the collected playlists; if order 0 failed, the next lowest is
    // checked. The "selection" test is case-sensitive, unlike the "vertical" test.
    val selection = playlists.minByOrNull { it.order }
    selection?.also { p ->
      if (p.type.equals("selection", false)) {
        // The selection playlist becomes the header and is removed before the remaining playlists
        // are submitted.
        retrieveHeader(selection)
        playlists.remove(selection)
        mAdapter.submitList(playlists.sortedBy { it.order })
      } else {
        HCNXLog.e(TAG, "expandedImage GONE ${p.name} ${p.type}")
        binding.expandedImage.visibility = View.GONE
        binding.header.root.visibility = View.GONE
        mAdapter.submitList(playlists.sortedBy { it.order })
      }
    }

  }

  /**
   * Observes the playlist's videos for the fragment's lifecycle; each emission replaces header
   * with the first video and binds it when one exists.
   */
  private fun retrieveHeader(p: Playlist) {
    VideosViewModelFactory(HumanityApplication.get().videosRepository)
      .create(VideosViewModel::class.java)
      .getByPlaylist(p.sku)
      .observe(this) {
        val h = it.firstOrNull()
        header = h
        h?.let { bindHeader(h) }
      }
  }

  private fun bindHeader(h: Video?) {
    HCNXLog.i(TAG, "bindHeader")
    h?.let { h ->
      binding.header.root.visibility = View.VISIBLE
      binding.header.exoPlay.visibility = View.VISIBLE
      binding.title.text = h.name
      binding.desc.text = h.description
      GlideApp.with(this@ChannelFragment)
        .load(h.cover)
        .into(binding.expandedImage)

      GlideApp.with(this@ChannelFragment)
        .load(h.cover)
        .into(binding.header.ivBackground)

      // Prospects are sent to an offer screen (the multi-channel or the redirect variant) instead
      // of starting playback.
      binding.header.exoPlay.setOnClickListener {
        binding.header.exoPlay.visibility = View.GONE
        if (preferences.isProspect) {
          if (preferences.isMultiChannel) onAction(R.id.action_go_to_offer)
          else onAction(R.id.action_go_to_offer_redirect)
          return@setOnClickListener
        }
        inflatePlayer(h)
      }
    } ?: run {
      binding.header.root.visibility = View.GONE
    }
  }

  /**
   * Starts playback by placing a player in fragment_container with the video, its sku, autoplay on
   * and the channel title; commitAllowingStateLoss lets the commit run even after state is saved,
   * at the cost of that transaction's state.
   */
  private fun inflatePlayer(v: Video) {
    val args = Bundle().apply {
      putString("Sku", v.sku)
      putParcelable("VideoObj", v)
      putBoolean("PlayerPlay", true)
      putString("channelTitle", channelName)
    }

    val fr =
      ExoPlayerFragment.newInstance(args)
    childFragmentManager.beginTransaction()
      .replace(R.id.fragment_container, fr, ExoPlayerFragment.TAG)
      .commitAllowingStateLoss()
  }

  override fun onPlaylist(playlist: Playlist) {
    HCNXLog.i(TAG, "onPlaylist  ${playlist.name}")
    navToPlaylist(playlist)
  }

  /**
   * isRemoving is ignored; the video and playlist details go straight to navToPlayer.
   */
  override fun onVideo(
    video: Video,
    playlist: Playlist?,
    isRemoving: Boolean,
    playlistTitle: String?,
    playlistType: String?
  ) {
    navToPlayer(
      video,
      playlist,
      playlistTitle,
      playlistType
    )
  }

  /**
   * Treats the id as a navigation action or destination of the fragment's NavController.
   */
  override fun onAction(id: Int) {
    findNavController().navigate(id)
  }

  companion object {
    const val TAG = "ChannelFragment"
  }
}
