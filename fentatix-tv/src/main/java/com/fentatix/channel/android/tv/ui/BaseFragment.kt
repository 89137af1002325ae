/*
 * Base class for the TV screen fragments. It injects analytics, preferences and the string helper
 * in onCreate, then offers helpers that subclasses share. Background images load through Glide
 * into a leanback BackgroundManager, which prepareBackgroundManager must set up first. The
 * navigation helpers put fields of a Child into a Bundle under fixed keys and navigate by
 * destination id, and the video and offer flows check login first. Each resumed fragment registers
 * itself as the NavigationActivity's current fragment and clears that when its view is destroyed.
 */
package com.fentatix.channel.android.tv.ui

import android.app.ProgressDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.leanback.app.BackgroundManager
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.tv.FentatixTVApplication
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.conf.GlideApp
import com.fentatix.channel.android.tv.extensions.redirectToLogin
import com.fentatix.channel.android.tv.extensions.showExitApp
import com.fentatix.channel.android.tv.ui.fragments.OfferRedirectDialogFragment
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import com.fentatix.commons.model.Child
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.StringHelper
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject

abstract class BaseFragment : Fragment {

    @Inject
    lateinit var firebase: FirebaseAnalytics

    @Inject
    lateinit var preferences: ProjectPreferences

    @Inject
    lateinit var stringHelper: StringHelper

    /**
     * The one progress dialog shared by showProgress and hideProgress. Null means no dialog is
     * tracked.
     */
    private var pd: ProgressDialog? = null

    var isMovesIntercepted = false

    protected var mBackgroundManager: BackgroundManager? = null

    constructor() : super()

    constructor(res: Int) : super(res)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit fields are set before any subclass
        // code that runs after its own super call.
        FentatixTVApplication.get().fentatixComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Must run before updateBackground. Until it does, mBackgroundManager is null and every
     * drawable assignment there does nothing.
     */
    protected fun prepareBackgroundManager() {
        mBackgroundManager = BackgroundManager.getInstance(activity)
        if (mBackgroundManager != null) {
            // Attaches only once, so a manager that is already attached to this window is reused.
            if (!mBackgroundManager!!.isAttached) {
                mBackgroundManager!!.attach(activity!!.window)
            }
        }
    }

    protected fun updateBackground(uri: String) {
        // An empty uri clears the current background instead of loading an image.
        if (TextUtils.isEmpty(uri)) {
            mBackgroundManager?.drawable = null
            return
        }
        HCNXLog.w(TAG, "updateBackground $uri")
        val contexte = activity
        // Returns without loading when there is no live activity to hold the request.
        if (contexte == null || contexte.isDestroyed) {
            HCNXLog.e(TAG, "Problem with BackgroundManager & Context")
            return
        }
        GlideApp.with(this)
                .load(uri)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide carry on with its usual failure handling. The
                    // background keeps its previous drawable.
                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        HCNXLog.e(TAG, "onLoadFailed, replace ")
                        return false
                    }

                    // Returning true marks the resource as consumed here, so this listener is the
                    // only place the image is applied.
                    override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        mBackgroundManager?.drawable = resource
                        return true
                    }
                })
                .submit(960, 512)
    }

    /**
     * The keys VideoObj, Sku and channelSkU must match the names the channel destination reads.
     */
    protected fun sendToChannelScreen(vid: Child) {
        HCNXLog.i(TAG, "sendToChannelScreen ${vid.name} ${vid.playlistSku}")
        val bundle = Bundle()
        bundle.putSerializable("VideoObj", vid)
        bundle.putString("Sku", vid.sku)
        bundle.putString("channelSkU", vid.playlistSku)
        findNavController().navigate(R.id.nav_channel, bundle)
    }

    protected fun sendToPlaylist(sku: String, title: String) {
        HCNXLog.i(TAG, "sendToPlaylist $sku")
        val bundle = Bundle()
        bundle.putString("PlaylistId", sku)
        bundle.putString("PlaylistTitle", title)
        findNavController().navigate(R.id.nav_playlist, bundle)
    }

    /**
     * Uses the same keys as the String overload, with values taken from the Child's playlist
     * fields.
     */
    protected fun sendToPlaylist(playlist: Child) {
        HCNXLog.i(TAG, "sendToPlaylist ${playlist.playlistSku}")
        val bundle = Bundle()
        bundle.putString("PlaylistId", playlist.playlistSku)
        bundle.putString("PlaylistTitle", playlist.playlistTitle)
        findNavController().navigate(R.id.nav_playlist, bundle)
    }

    /**
     * Users who are not logged in go to login instead of the video screen.
     */
    protected fun sendToVideo(video: Child) {
        if (preferences.isUserLogged) {
            HCNXLog.i(TAG, "sendToVideo ${video.name}")
            val bundle = Bundle()
            bundle.putString("PlaylistId", video.playlistSku)
            bundle.putString("PlaylistTitle", video.playlistTitle)
            bundle.putString("Sku", video.sku)
            bundle.putSerializable("VideoObj", video)
            findNavController().navigate(R.id.nav_video, bundle)
        } else {
            activity?.redirectToLogin()
        }
    }

    protected fun sendToOffer() {
        if (preferences.isUserLogged) {
            OfferRedirectDialogFragment().show(childFragmentManager, null)
        } else {
            activity?.redirectToLogin()
        }
    }

    /**
     * Builds a dialog only when none is tracked. If ProgressDialog.show throws, it returns with pd
     * still null and nothing shown. The default content is replaced by a ProgressBar tinted with
     * the accent colour from preferences, on a transparent, centred window.
     */
    protected open fun showProgress() {
        if (pd == null) {
            try {
                pd = ProgressDialog.show(activity, null, null)
            } catch (e: Exception) {
                return
            }

            val bar = ProgressBar(activity)
            bar.indeterminateTintList = ColorStateList.valueOf(preferences.colorAccent)
            pd!!.setContentView(bar)
            val window = pd!!.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setGravity(Gravity.CENTER)
            pd!!.isIndeterminate = true
            // The dialog can be cancelled, so it can close while pd still holds it. hideProgress
            // handles that case.
            pd!!.setCancelable(true)
        }
    }

    /**
     * Dismisses the dialog only while the fragment is added and the dialog is showing. A dialog
     * that has already closed, for example by cancel, is just released, so the next showProgress
     * builds a new one.
     */
    protected open fun hideProgress() {
        if (isAdded && pd != null && pd?.isShowing == true) {
            pd!!.dismiss()
            pd = null
        } else if (pd?.isShowing == false) {
            pd = null
        }
    }

    protected fun askIfFinish() {
        HCNXLog.i(TAG, "askIfFinish")
        activity?.showExitApp()
    }

    protected fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    /**
     * Sets this fragment as the activity's current fragment each time it resumes.
     */
    override fun onResume() {
        super.onResume()
        val act = activity
        if (act is NavigationActivity) {
            act.currentFragment = this
        }
    }

    /**
     * Clears the registration when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val act = activity
        if (act is NavigationActivity) {
            act.currentFragment = null
        }
    }

    /**
     * Empty default hooks for subclasses to override.
     */
    open fun onMoveDown(keyCode: Int, event: KeyEvent?) {
    }

    open fun onMoveUp(keyCode: Int, event: KeyEvent?) {

    }

    open fun onMoveRight() {

    }

    open fun onMoveLeft() {

    }

    open fun scrollToTop() {

    }

    companion object {
        private val TAG = BaseFragment::class.java.simpleName
    }

}
