/*
 * Shows a video screen made of three child fragments: a player, an info panel and a playlist, all
 * handed this fragment's argument bundle. onCreate sets the back icon and calls parseArguments,
 * which reads the video, playlist id, SKU and position and may request the product by SKU.
 * onViewCreated then finds the children, passes them the arguments and sets the title from the
 * parsed video. On rotation, onConfigurationChanged switches between a full-screen landscape
 * player and a 16:9 portrait player with the scroll content visible.
 */
package com.fentatix.channel.android.ui.player

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.FragmentChannelPlayerBinding
import com.fentatix.channel.android.extensions.setHomeAsUpIndicator
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.channel.android.ui.nav.NavigationActivity
import com.fentatix.commons.database.Video
import com.fentatix.commons.model.Child
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog

class ChannelPlayerFragment : BaseFragment(
    R.layout.fragment_channel_player
) {

    /**
     * Read from "VideoObj". When it is present but its downloadUrl is empty, parseArguments
     * returns before the SKU product request.
     */
    private var video: Video? = null
    private var playlistId: String? = null
    private var videoSku: String? = null
    /**
     * Both lateinit children are assigned only in onViewCreated, so calling reload before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var exoPlayer: ExoPlayerFragment
    private lateinit var infosFragment: ChannelInfosFragment
    private lateinit var binding: FragmentChannelPlayerBinding
    /**
     * getInt returns 0 for a missing "posit" key, so a missing key also gives position 0.
     */
    private var selectedPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val iconBack =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_tvp)
        val activity = activity
        if (activity is NavigationActivity && iconBack != null) {
            // The !! throws if the NavigationActivity has no support action bar.
            activity.supportActionBar!!.setHomeAsUpIndicator(
                iconBack,
                Color.parseColor(preferences.colors.txtPrimary)
            )
        }
        // This must run here, before onViewCreated, because the title there reads the parsed
        // video.
        parseArguments()
    }

    override fun onResume() {
        super.onResume()
        // Letting the sensor drive orientation is what triggers the landscape and portrait switch
        // in onConfigurationChanged.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    override fun parseArguments() {
        if (requireArguments() != null) {
            if (requireArguments().containsKey("VideoObj")) {
                video = requireArguments().getParcelable("VideoObj")
            }
            if (requireArguments()["PlaylistId"] != null) {
                playlistId = requireArguments().getString("PlaylistId", null)
            }

            if (requireArguments()["Sku"] != null) {
                videoSku = requireArguments().getString("Sku")
            }

            // A negative value such as -1 leaves selectedPosition unchanged: 0 on the first parse,
            // or the earlier value on reload.
            if (requireArguments().getInt("posit") >= 0) {
                selectedPosition = requireArguments().getInt("posit")
            }
        } else {
            HCNXLog.e(TAG, "MEF, parseArguments, no Parent!")
        }

        HCNXLog.i(
            TAG,
            " parseArguments playlistId $playlistId  videoSku $videoSku  position $selectedPosition"
        )
        // A video with an empty URL stops here. If the video is null or has a URL, the SKU lookup
        // below runs.
        if (video != null) {
            if (TextUtils.isEmpty(video!!.downloadUrl)) {
                HCNXLog.w(
                    TAG,
                    "Video yet here, " + video!!.name + " " + video!!.downloadUrl
                )
                return
            }
        }
        if (videoSku != null) {
            getProduct(videoSku!!)
        }
    }

    /**
     * Re-parses the arguments and re-assigns them to the player and info children; the playlist
     * child is not updated here.
     */
    fun reload() {
        this.parseArguments()
        exoPlayer.arguments = arguments
        infosFragment.arguments = arguments
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentChannelPlayerBinding.bind(view)

        exoPlayer =
            childFragmentManager.findFragmentById(R.id.playerFragment) as ExoPlayerFragment

        infosFragment =
            childFragmentManager.findFragmentById(R.id.fragment_player_infos) as ChannelInfosFragment

        val playlist =
            childFragmentManager.findFragmentById(R.id.fragment_channel_playlist) as ChannelPlayerPlaylistFragment

        // All three children get this fragment's own arguments, so they read the same keys parsed
        // above.
        exoPlayer.apply {
            arguments = this@ChannelPlayerFragment.arguments
        }

        infosFragment.apply {
            arguments = this@ChannelPlayerFragment.arguments
        }

        playlist.apply {
            arguments = this@ChannelPlayerFragment.arguments
        }

        // Color.parseColor throws IllegalArgumentException for a malformed color string.
        if (preferences.bodyBgColor != null) view.setBackgroundColor(
            Color.parseColor(
                preferences.bodyBgColor
            )
        )
        val activity = activity
        // The navigation toolbar gets the title only when the name is non-empty. Any other
        // activity gets the name whenever a video exists.
        if (activity is NavigationActivity && !TextUtils.isEmpty(video?.name)) {
            val navActivity = activity
            val toolbarNav = navActivity.toolbarNav
            toolbarNav.title = video!!.name
        } else if (video != null && getActivity() != null) {
            getActivity()?.setTitle(video!!.name)
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        HCNXLog.i(TAG, "onConfigurationChanged " + newConfig.orientation)
        val layoutParams = binding.layoutFragmentPlayer.layoutParams
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.layoutFragmentPlayer.layoutParams = layoutParams
            binding.scrollView.visibility = View.GONE
            binding.layoutFragmentPlayer.setRatio(-1f)
            activity?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.layoutFragmentPlayer.layoutParams = layoutParams
            // 9.toFloat() binds first, so this is float division: 16 / 9.0f ≈ 1.778, not integer
            // 1.
            binding.layoutFragmentPlayer.setRatio(16 / 9.toFloat())
            binding.scrollView.visibility = View.VISIBLE
            // Back in portrait, the fullscreen window flag is cleared and sticky immersive mode is
            // kept, with a stable layout.
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            activity?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * The parameter holds the SKU passed from parseArguments, not a Video object.
     */
    private fun getProduct(video: String) {
        RequestHelper.getInstance(requireContext())
            .getProduct(video, null, null, object : RequestCallback<Child?> {
                // The callback reads playlistId when it arrives, so a reload in between can change
                // which playlist the video is built for.
                override fun onNext(child: Child?) {
                    HCNXLog.i(TAG, "onNext getProduct " + child?.name)
                    // The video is built only when both playlistId and child are non-null.
                    if (playlistId != null && child != null) HumanityApplication.get().videosRepository.buildVideo(playlistId!!, child)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    var error = "onError while getProduct "
                    // The message is used only when localizedMessage is non-null; otherwise the
                    // plain prefix is logged.
                    if (e.localizedMessage != null) error = "onError while getProduct " + e.message

                    HCNXLog.e(TAG, error)
                    // context?.let skips the toast once the fragment is detached, because the
                    // request can finish after that.
                    context?.let { Toast.makeText(it, error, Toast.LENGTH_SHORT).show() }
                }
            })
    }

    companion object {
        const val TAG = "ChannelPlayer"
    }
}
