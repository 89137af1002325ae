/*
 * Gives screen fragments shared services and helpers. onCreate injects the preferences, string
 * helper and analytics fields through the application's component, then locks tablets to portrait.
 * The navigation helpers build an argument bundle from a playlist or video and pick an action from
 * the playlist type and the login, prospect and multi-channel flags; logged-out users are sent to
 * AuthActivity instead. showProgress and hideProgress share the pd dialog and the pdJob coroutine,
 * so hiding cancels a show that has not run yet, and the colour helpers read their values from the
 * injected preferences.
 */
package com.fentatix.channel.android.ui

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.ui.account.AuthActivity
import com.fentatix.commons.database.Playlist
import com.fentatix.commons.database.Video
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.StringHelper
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseFragment : Fragment {
    constructor()

    constructor(res: Int) : super(res)

    @Inject
    lateinit var preferences: ProjectPreferences
    @Inject
    lateinit var stringHelper: StringHelper
    @Inject
    lateinit var firebase: FirebaseAnalytics

    private var pd: ProgressDialog? = null
    private var pdJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before subclass code
        // in onCreate reads them, as ChannelFragment does with preferences right after calling
        // this.
        HumanityApplication.get().fentatixComponent.inject(this)
        super.onCreate(savedInstanceState)
        // R.bool.tablet is a resource flag, so only devices whose resource set marks them as
        // tablets get portrait forced on the host activity.
        if (resources.getBoolean(R.bool.tablet)) {
            requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * The default only logs; subclasses can override it to read their own arguments.
     */
    open fun parseArguments() {
        HCNXLog.i(TAG, "parseArguments")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On API 24 and below the fragment's resources are updated with the new configuration and
        // the activity's display metrics; later versions do nothing extra here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N)
            resources.updateConfiguration(newConfig, requireActivity().resources.displayMetrics)
    }

    /**
     * The bundle always carries id, title, cover, description and type. "channel" goes to the
     * channel screen, the three market types go to the offer screen (or to the offer redirect,
     * without arguments, when not multi-channel), and any other type goes to the playlist screen.
     */
    protected fun navToPlaylist(playlist: Playlist) {
        val args = Bundle()
        args.putString("PlaylistId", playlist.sku)
        args.putString("PlaylistTitle", playlist.name)
        args.putString("PlaylistCover", playlist.cover)
        args.putString("PlaylistDescription", playlist.description)
        args.putString("ARG_PLAYLIST_TYPE", playlist.type)
        playlist.type?.let {
            when (it) {
                "channel" -> {
                    findNavController().navigate(R.id.action_go_to_channel, args)
                }
                "market", "marketMid", "marketBottom" -> {
                    if (preferences.isMultiChannel) {
                        findNavController().navigate(R.id.action_go_to_offer, args)
                    } else {
                        findNavController().navigate(R.id.action_go_to_offer_redirect)
                    }
                }
                else -> {
                    findNavController().navigate(R.id.action_go_to_playlist, args)
                }
            }
        } ?: run {
            findNavController().navigate(R.id.action_go_to_playlist, args)
        }
    }

    /**
     * Logged-in users reach the player unless the video sku is "market" or they are prospects and
     * the video is not live. Those cases go to the offer screen, or to the redirect when not
     * multi-channel, both with the same bundle. Logged-out users get AuthActivity, and nothing
     * happens while the fragment is detached.
     */
    protected fun navToPlayer(video: Video, playlist: Playlist?, playlistTitle: String? = null, playlistType: String? = null) {
        HCNXLog.i(TAG, "navToPlayer ${video.name} ${video.playlistId}")
        val args = Bundle()
        args.putParcelable("VideoObj", video)
        // The playlist parcelable is added only when one is given, while the playlist id always
        // comes from the video.
        playlist?.let {
            args.putParcelable("Playlist", it)
        }
        args.putString("Sku", video.sku)
        args.putString("PlaylistId", video.playlistId)
        args.putString("channelTitle", playlistTitle)
        args.putString("ARG_PLAYLIST_TYPE", playlistType)
        if (preferences.isUserLogged) {
            if (video.sku == "market" || (preferences.isProspect && !video.isLiveStreaming())) {
                if (preferences.isMultiChannel) {
                    findNavController().navigate(R.id.action_go_to_offer, args)
                } else {
                    findNavController().navigate(R.id.action_go_to_offer_redirect, args)
                }
            } else
                findNavController().navigate(R.id.action_go_to_player, args)
        } else {
            activity?.let {
                val intent = Intent(it, AuthActivity::class.java)
                startActivity(intent)
            }
        }
    }

    protected fun showProgress() {
        HCNXLog.w(TAG, "showProgress")
        // A dialog is built only when none exists and the fragment is attached; otherwise only an
        // error is logged. The build runs in a coroutine on the main dispatcher, so pd stays null
        // until it runs.
        if (pd == null && activity != null) {
            pdJob = CoroutineScope(Dispatchers.Main).launch {
                pd = ProgressDialog.show(activity, null, null)
                val pb = ProgressBar(activity)
                val btnColor = preferences.colorAccent
                pb.indeterminateTintList = ColorStateList.valueOf(btnColor)
                pd!!.setContentView(pb)
                // The transparent background and a bare ProgressBar as content leave only a
                // centred spinner tinted with colorAccent. It cannot be cancelled by the user, so
                // hideProgress has to be called.
                pd!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                pd!!.window!!.setGravity(Gravity.CENTER)
                pd!!.isIndeterminate = true
                pd!!.setCancelable(false)
                pd!!.show()
            }
        } else {
            HCNXLog.e(TAG, "showProgress nok...")
        }
    }

    protected fun hideProgress() {
        HCNXLog.w(TAG, "hideProgress")
        // Cancelling pdJob first stops a show that was launched but has not run yet. pd is then
        // cleared even when dismiss throws, so showProgress can build a new dialog.
        pdJob?.cancel()
        pdJob = null
        pd?.let {
            try {
                it.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
                pd = null
            }
            pd = null
        }
    }

    /**
     * Starts the channel request with the application's video and playlist repositories;
     * requireActivity throws if the fragment is not attached.
     */
    protected fun getAll() {
        HCNXLog.i(TAG, "getAll....")
        val app = (requireActivity().application) as HumanityApplication
        RequestHelper.getInstance(requireContext()).getChannel(app.videosRepository, app.playlistRepository)
    }

    protected fun hideKeyboard(view: View) {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * toggleSoftInput with SHOW_FORCED opens the keyboard for the field that just took focus; the
     * context only supplies the input method service.
     */
    open fun showKeyboard(mEtSearch: EditText, context: Context) {
        mEtSearch.requestFocus()
        val m = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        m.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * screen_class is the host activity's class name relative to its package, not the fragment's.
     */
    protected fun logScreen(screenName: String?) {
        val bundle: Bundle = Bundle()
        bundle.putString("screen_name", screenName)
        bundle.putString("screen_class", requireActivity().localClassName)
        firebase.logEvent("screen_view", bundle)
    }

    /**
     * The first state set matches only when focused and pressed together, and the empty set
     * matches every other state, so both map to the primary button background. Color.parseColor
     * throws IllegalArgumentException on a colour string it cannot read.
     */
    protected fun getButtonColors(): ColorStateList? {
        val btnColor = Color.parseColor(preferences.getColors().primary)
        val btnBackgroundColor = Color.parseColor(preferences.getColors().btnPrimaryBg)
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_focused, android.R.attr.state_pressed),
                intArrayOf()),
            intArrayOf(btnBackgroundColor, btnBackgroundColor)
        )
    }

    /**
     * Wraps the accent colour from preferences in a single-colour list, the same colour used for
     * the progress spinner tint.
     */
    protected fun getColorAccent(): ColorStateList {
        return ColorStateList.valueOf(preferences.colorAccent)
    }

    companion object {
        private const val TAG = "BaseFragment"
    }
}
