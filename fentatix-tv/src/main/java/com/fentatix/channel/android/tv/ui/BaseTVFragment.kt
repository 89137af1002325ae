/*
 * Base class for the TV screens. It injects its dependencies, opens other screens by copying
 * fields of a Child into navigation arguments or an Intent, and sends users who are not logged in
 * to login before the video and offer screens. It also shows and hides a single progress dialog,
 * draws a blurred background image through the activity's BackgroundManager, and logs screens and
 * events to Firebase. On resume it registers itself as the NavigationActivity's current fragment
 * and clears that when its view is destroyed, so subclasses can override the empty back and d-pad
 * hooks.
 */
package com.fentatix.channel.android.tv.ui

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar

import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.BrandedSupportFragment
import androidx.navigation.fragment.findNavController

import com.fentatix.channel.android.tv.FentatixTVApplication
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.conf.GlideApp
import com.fentatix.channel.android.tv.extensions.redirectToLogin
import com.fentatix.channel.android.tv.ui.fragments.OfferRedirectDialogFragment
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import com.fentatix.channel.android.tv.ui.player.PlayerActivity
import com.fentatix.commons.model.Child
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.StringHelper
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Base fragment with navigation, progress, background and tracking helpers
 */
open class BaseTVFragment : BrandedSupportFragment() {

    /**
     * Filled by the component injection in onCreate. Reading any of these lateinit fields before
     * then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var preferences: ProjectPreferences

    @Inject
    lateinit var firebase: FirebaseAnalytics

    @Inject
    lateinit var stringHelper: StringHelper

    var isMovesIntercepted = false

    /**
     * The dialog from showProgress that hideProgress has not yet cleared. A non-null value blocks
     * a second dialog from being built.
     */
    private var pd: ProgressDialog? = null

    protected var mBackgroundManager: BackgroundManager? = null

    /**
     * Used as Glide's error drawable in updateBackground. It is replaced by the last loaded image
     * when the manager was not attached at load time.
     */
    protected var mDefaultBackground: Drawable? = null

    /**
     * Filled by prepareBackgroundManager with the default display's metrics.
     */
    private var mMetrics: DisplayMetrics? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before any later
        // lifecycle code uses them.
        FentatixTVApplication.get().getFentatixComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Replaces the branded title view with the details_title layout, not attached to the parent at
     * inflate time.
     */
    override fun onInflateTitleView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.details_title, parent, false)
    }

    /***
     * Method to navigate from fragment to the channel screen
     * @param vid
     */
    protected fun sendToChannelScreen(vid: Child) {
        HCNXLog.i("HomeTvpFragment", "sendToChannelScreen " + vid.name)
        // Only this helper releases the activity's BackgroundManager before navigating.
        BackgroundManager.getInstance(activity).release()
        val bundle = Bundle()
        bundle.putSerializable("VideoObj", vid)
        bundle.putString("Sku", vid.sku)
        bundle.putString("PlaylistId", vid.playlistSku)
        // The same playlistSku is stored under both "PlaylistId" and "channelSkU".
        bundle.putString("channelSkU", vid.playlistSku)
        findNavController().navigate(R.id.nav_channel, bundle)
    }

    /***
     * Method to navigate from fragment to the playlist screen
     * @param playlist
     */
    protected fun sendToPlaylist(playlist: Child) {
        HCNXLog.i("HomeTvpFragment", "sendToPlaylist " + playlist.playlistSku)
        val bundle = Bundle()
        bundle.putString("PlaylistId", playlist.playlistSku)
        bundle.putString("PlaylistTitle", playlist.playlistTitle)
        findNavController().navigate(R.id.nav_playlist, bundle)
    }

    /***
     * Method to navigate from fragment to the video screen, or to login when the user is not logged
     * @param video
     */
    protected fun sendToVideo(video: Child) {
        // Only logged-in users reach the video screen. Others go to login through the activity
        // extension, and nothing happens if the fragment has no activity.
        if (preferences.isUserLogged) {
            HCNXLog.i("HomeTvpFragment", "sendToVideo " + video.name)
            val bundle = Bundle()
            bundle.putString("PlaylistId", video.playlistSku)
            bundle.putString("PlaylistTitle", video.playlistTitle)
            bundle.putString("Sku", video.sku)
            bundle.putSerializable("VideoObj", video)
            findNavController().navigate(R.id.nav_video, bundle)
        } else {
            activity?.let {
                it.redirectToLogin()
            }
        }
    }

    /***
     * Method to show the offer dialog, or to redirect to login when the user is not logged
     */
    protected fun sendToOffer() {
        // The offer dialog is hosted by this fragment's child fragment manager.
        if (preferences.isUserLogged) {
            OfferRedirectDialogFragment().show(childFragmentManager, null)
        } else {
            activity?.let {
                it.redirectToLogin()
            }
        }
    }

    /***
     * Method to show progressbar
     */
    protected open fun showProgress() {
        // Repeated calls while a dialog is held do nothing.
        if (pd == null) {
            try {
                // If show throws, the exception is swallowed and pd stays null. The setup below is
                // then skipped and the next call tries again.
                pd = ProgressDialog.show(activity, null, null)
            } catch (ignored: Exception) {
            }

            // The spinner is tinted with the project's accent colour and replaces the dialog's own
            // content.
            val bar = ProgressBar(activity)
            bar.indeterminateTintList = ColorStateList.valueOf(preferences.getColorAccent())
            pd?.let {
                it.setContentView(bar)
                val window = it.window
                if (window != null) {
                    // A transparent, centred window leaves only the spinner visible.
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window.setGravity(Gravity.CENTER)
                }
                it.isIndeterminate = true
                // A back-press cancel dismisses the dialog but keeps pd set, so showProgress shows
                // nothing again until hideProgress runs.
                it.setCancelable(true)
            }
        }
    }

    /***
     * Method to hide progressbar
     */
    protected open fun hideProgress() {
        pd?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            // pd is cleared even when the dialog was already cancelled, so the next showProgress
            // builds a fresh dialog.
            pd = null
        }
    }

    /***
     * Method to prepare the background manager
     */
    protected fun prepareBackgroundManager() {
        // The manager belongs to the activity. Attach is skipped when it is already attached, for
        // example by another fragment on the same activity.
        mBackgroundManager = BackgroundManager.getInstance(activity)
        mBackgroundManager?.let {
            if (!it.isAttached) {
                it.attach(activity!!.window)
            }
        }
        mMetrics = DisplayMetrics()
        // Needs an attached activity; activity!! throws otherwise.
        activity!!.windowManager.defaultDisplay.getMetrics(mMetrics)
    }

    /***
     * Method to update the background with a blurred image loaded from the uri
     * @param uri
     */
    protected fun updateBackground(uri: String) {
        // An empty uri clears the background. This needs prepareBackgroundManager to have run
        // first, or mBackgroundManager!! throws.
        if (TextUtils.isEmpty(uri)) {
            mBackgroundManager!!.drawable = null
        } else {
            HCNXLog.w(TAG, "updateBackground $uri")
            // Loading is skipped, with only an error log, when there is no activity or it is being
            // destroyed.
            if (null != activity && !activity!!.isDestroyed) {
                // Images are blurred with radius 20 after downsampling by 3, and
                // mDefaultBackground is the fallback on error.
                GlideApp.with(this)
                    .load(uri)
                    .apply(
                        RequestOptions
                            .bitmapTransform(BlurTransformation(20, 3))
                            .error(mDefaultBackground)
                    )
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?, model: Any,
                            target: Target<Drawable>, isFirstResource: Boolean
                        ): Boolean {
                            HCNXLog.e(TAG, "onLoadFailed, replace ")
                            // Returning false leaves failure handling to Glide.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable, model: Any,
                            target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean
                        ): Boolean {
                            // Returning true marks the resource as consumed, so the listener alone
                            // decides where the drawable goes.
                            if (mBackgroundManager != null && mBackgroundManager!!.isAttached && activity != null) {
                                HCNXLog.w(TAG, "background setDrawable onResourceReady")
                                mBackgroundManager!!.drawable = resource
                                return true
                            }
                            // When the manager is detached or the activity is gone, the drawable
                            // is still set and also kept as the future error fallback.
                            if (mBackgroundManager != null) {
                                HCNXLog.w(TAG, "background setDrawable default")
                                mBackgroundManager!!.setDrawable(resource)
                                mDefaultBackground = resource
                            }
                            return true
                        }
                    })
                    .submit(960, 512)
            } else {
                HCNXLog.e(TAG, "Problem with BackgroundManager & Context")
            }
        }
    }
    /***
     * Method to redirect to the player
     * @param child
     */
    protected fun  sendToPlayer(child: Child) {
        // Opens the player as a separate activity rather than a destination in the navigation
        // graph.
        val playerIntent = Intent(activity, PlayerActivity::class.java)
        HCNXLog.i(TAG, "sendToPlayer " + child.name)
        playerIntent.putExtra("Parent", child)
        playerIntent.putExtra("Sku", child.sku)
        // Unlike the other navigation helpers, "PlaylistId" here carries child.id, not playlistSku.
        playerIntent.putExtra("PlaylistId", child.id)
        startActivity(playerIntent)
    }

    /***
     * Method called once the visit token has been received
     */
    protected open fun goNext() {}

    /**
     * Empty default hooks for subclasses to override. The down and up variants also receive the
     * key code and event.
     */
    open fun onBackPressed() {}

    open fun onMoveRight() {}

    open fun onMoveDown(keyCode: Int, event: KeyEvent) {}

    open fun onMoveUp(keyCode: Int, event: KeyEvent) {}

    open fun onMoveLeft() {}

    protected fun hideKeyboard(v: View) {
        HCNXLog.i(TAG, "hideKeyboard")
        // Requires an attached activity. The flag 0 hides the keyboard without extra conditions.
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * @param 	screen	String
     */
    protected fun sendTracking(screen: String) {
        HCNXLog.i(TAG, "Tracker sendTracking: $screen")
        // Reports the screen name with no class override.
        firebase.setCurrentScreen(activity!!, screen, null)
    }

    /**
     * @param 	name	String
     * @param 	args	Bundle
     */
    protected fun sendEvent(name: String, args: Bundle) {
        HCNXLog.i(TAG, "Tracker sendTracking Event: $name $args")
        // Logs a named event with its bundle of parameters unchanged.
        firebase.logEvent(name, args)
    }


    /**
     * Asynchronous request. On success the token itself is ignored and goNext is called; on error
     * the failure is only logged and goNext is not called.
     */
    protected fun getVisitToken() {
        RequestHelper.getInstance(context).getVisitToken(object : RequestCallback<String> {
            override fun onNext(response: String?) {
                HCNXLog.i(TAG, "onNext get VisitToken")
                goNext()
            }

            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError while get VisitToken")
                t.printStackTrace()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Lets NavigationActivity reach the visible fragment. This is paired with the reset in
        // onDestroyView.
        if(activity is NavigationActivity) {
            (activity as NavigationActivity).currentTVFragment = this
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the activity's reference when this view is torn down.
        if(activity is NavigationActivity) {
            (activity as NavigationActivity).currentTVFragment = null
        }
    }

    companion object {
        /**
         * Log tag for the helpers below; the navigation helpers above log under "HomeTvpFragment"
         * instead.
         */
        private const val TAG = "BaseTVFragment"
    }
}
