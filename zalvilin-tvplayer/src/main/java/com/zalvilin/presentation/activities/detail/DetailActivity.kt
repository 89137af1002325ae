/*
 * Shows the detail screen for one Playable: a player area that holds the player, an access-choice
 * fragment or an upcoming-programme fragment, plus a related-content list and, where space allows,
 * an info pane. The presenter is restored from saved state or launch extras and then calls back
 * through showPlayable, showPlayableAt, showDetails or showError to choose the player-area
 * fragment. Fragments are found by tag, mostly their class simple name, so an existing instance is
 * reused rather than duplicated. On an orientation change the layout is re-inflated and live
 * fragment views are moved into the new containers. Otto bus events open AuthActivity, and an
 * upsell banner runnable is scheduled on the handler and removed in onDestroy.
 */
package com.zalvilin.presentation.activities.detail

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.media.MediaRouteSelector

import butterknife.BindView

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.gms.cast.framework.CastContext
import com.google.android.material.snackbar.Snackbar
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.zalvilin.R
import com.zalvilin.common.TVPlayerApp
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.data.datasources.remote.models.Playable
import com.zalvilin.common.data.datasources.remote.models.Programme
import com.zalvilin.common.data.datasources.remote.models.Show
import com.zalvilin.common.data.datasources.remote.models.Startup
import com.zalvilin.common.data.models.events.IAPSubscribeDetailActivityEvent
import com.zalvilin.common.data.models.events.IAPSubscribeEvent
import com.zalvilin.common.data.models.events.RefreshUIEvent
import com.zalvilin.common.presentation.fragments.player.BasePlayerFragment
import com.zalvilin.common.presentation.fragments.player.UpsaleRunnable
import com.zalvilin.common.utils.PlayerActivityUtils
import com.zalvilin.common.utils.TVPlayerUtils
import com.zalvilin.common.utils.Utils
import com.zalvilin.common.utils.Versions
import com.zalvilin.presentation.activities.auth.AuthActivity
import com.zalvilin.presentation.base.BasePlayerActivity
import com.zalvilin.presentation.fragments.auth.authselect.BaseSelectAuthFragment
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragment
import com.zalvilin.presentation.fragments.detail.ShowDetailsFragmentMobile
import com.zalvilin.presentation.fragments.future.FuturePlayableFragment
import com.zalvilin.presentation.fragments.livetv.related.LiveTVRelatedFragment
import com.zalvilin.presentation.fragments.player.PlayerFragment
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragment
import com.zalvilin.utils.HandsetsUtils

import javax.inject.Inject

import timber.log.Timber

class DetailActivity : BasePlayerActivity(), DaggerUtils.HasComponent<DetailComponent?>, BasePlayerFragment.OnPlayerCallback, TVPlayerUtils.OnPlayableChangerCallback, DetailActivityContract.DetailActivityView, PlayerFragment.ResizePlayerActivityCallback, PlayerFragment.ToolbarInfoActivityCallback {

    /**
     * Attached in onCreate; its callbacks decide which fragment fills the player container.
     */
    @Inject
    internal lateinit var presenter: DetailActivityContract.DetailActivityPresenter
    @Inject
    internal lateinit var bus: Bus
    @Inject
    internal lateinit var startup: Startup
    @JvmField @BindView(R.id.bpa_auth_player_container) var mAuthPlayerContainer: View? = null

    /**
     * Built in initActivity and null until then; getComponent and getDetailComponent both return
     * it.
     */
    private var component: DetailComponent? = null
    /**
     * Last orientation seen by onConfigurationChanged; starting at 0
     * (Configuration.ORIENTATION_UNDEFINED) makes the first portrait or landscape change count as
     * new.
     */
    private var orientation: Int = 0
    /**
     * Set only for catch-up content when Cast setup succeeds, and left null otherwise.
     */
    private var routeSelector: MediaRouteSelector? = null
    /**
     * Assigned in initViews from the presenter, so it must not be read before onCreate has run
     * initViews.
     */
    private lateinit var playable: Playable

    /**
     * Kept so onDestroy can cancel the delayed upsell banner post.
     */
    private var upsaleRunnable: UpsaleRunnable? = null
    /**
     * Created on the activity's thread, so posted runnables run on the main looper.
     */
    private val handler = Handler()

    override fun getComponent(): DetailComponent? {
        return getDetailComponent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cast routing is offered only for catch-up; if getting the shared CastContext throws, the
        // error is logged and routeSelector stays null.
        if (presenter.isCatchUp) {
            try {
                CastContext.getSharedInstance(this)
                routeSelector = MediaRouteSelector.Builder()
                        .addControlCategory("android.media.intent.category.REMOTE_PLAYBACK")
                        .build()
            } catch (e: Exception) {
                Timber.d(e)
            }

        }
        // Order matters: the presenter must be attached and restored before initViews, which reads
        // presenter.playable and presenter.isRecordable.
        bus.register(this)
        presenter.attachView(this)
        // Saved state wins over launch extras; on a first launch savedInstanceState is null, so
        // the extras from startDetailActivity are used.
        val restoreTo = savedInstanceState ?: intent.extras
        presenter.restoreState(restoreTo)
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (presenter.isCatchUp) {
            menuInflater.inflate(R.menu.mobile_media_route_menu, menu)
            val mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item)
            val mediaRouteActionProvider = MenuItemCompat.getActionProvider(mediaRouteMenuItem) as MediaRouteActionProvider
            // The cast button gets a selector only when Cast setup in onCreate succeeded.
            if (mediaRouteActionProvider != null && routeSelector != null) {
                mediaRouteActionProvider.setRouteSelector(routeSelector!!)
            }
        }
        // Returning true shows the menu even when nothing was inflated for non-catch-up content.
        return true
    }

    override fun onPostResume() {
        super.onPostResume()
        presenter.onPostResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this request code restores playback; any other result is
        // ignored.
        if (requestCode == 234 && resultCode == RESULT_OK) {
            restorePlayerFromIntent(data)
        }
    }

    /**
     * Runs from onCreate and again on every orientation change, so every step either creates a
     * fragment or re-homes the existing one.
     */
    private fun initViews() {
        initLayout(R.layout.activity_detail)
        setupToolbar(activityToolbar)
        playable = presenter.playable
        // Chooses the related-list variant; the same flag goes into buildTitle, whose result is
        // the fragment tag used for lookup.
        val shouldLoadRecordesRelated = PlayerActivityUtils.isNonShowOrChannel(playable, presenter.channelName)

        val isRecordable = presenter.isRecordable
        val relateTag = presenter.buildTitle(shouldLoadRecordesRelated, playable)
        // A fragment found by this tag survives recreation or rotation, so only its view is moved
        // into the new container.
        val relatedFragment = supportFragmentManager.findFragmentByTag(relateTag)
        if (relatedFragment == null) {
            createFragmentTransaction(
                    createRelatedFragment(shouldLoadRecordesRelated, playable, isRecordable),
                    R.id.fragment_container_playable_related,
                    relateTag).commit()
        } else {
            attachFragmentView(relatedFragment, R.id.fragment_container_playable_related)
        }

        // Reduces to "tablet, or not landscape": tablets always show the info pane, while phones
        // show it only in portrait.
        val isShowInfoVisible = Utils.isTablet(this) || !Utils.isTablet(this) && !HandsetsUtils.isLandscape(this)
        if (isShowInfoVisible) {
            val infoTag = ShowDetailsFragmentMobile::class.java.simpleName
            val infoFragment = supportFragmentManager.findFragmentByTag(infoTag) as ShowDetailsFragmentMobile?
            if (infoFragment == null) {
                createFragmentTransaction(ShowDetailsFragmentMobile.newInstance(playable),
                        R.id.fragment_playable_info,
                        infoTag).commit()
            } else {
                attachFragmentView(infoFragment, R.id.fragment_playable_info)
            }
        }

        // The upsell banner is armed only when the presenter's canPlay check passes with the
        // startup banner flag.
        if (presenter.canPlay(playable, startup.upsellBannerEnabled)) {
            val upsaleBanner = findViewById<RelativeLayout>(R.id.upsaleBanner)
            val upsaleTimer = findViewById<TextView>(R.id.upsaleTimer)
            val middleTopText = findViewById<TextView>(R.id.remoteTextMiddleTop)
            val middleBottomText = findViewById<TextView>(R.id.remoteTextMiddleBottom)
            val uplaseProgressBar = findViewById<ProgressBar>(R.id.progressCircular)
            upsaleRunnable = UpsaleRunnable(upsaleBanner, upsaleTimer, middleTopText, middleBottomText, uplaseProgressBar, handler, startup, playable.isPaid)
            // Rotation time is in minutes: 2 gives 2 * 60 * 1000 = 120000 ms, and toLong before
            // multiplying keeps the product out of Int range.
            handler.postDelayed(upsaleRunnable, startup.upsellBannerRotationTime.toLong() * 60 * 1000)
            // The banner button opens AuthActivity with true, whereas the bus-driven
            // startAuthActivity passes false.
            findViewById<Button>(R.id.upsaleButton).setOnClickListener { _ -> AuthActivity.start(this, 3, true) }
        }
    }

    override fun initActivity() {
        // Builds this screen's component on top of the application component; the injected fields
        // are usable only after inject runs.
        component = DaggerDetailComponent.builder().component(TVPlayerApp.getInstance(this).getAppComponent()).module(DetailModule(this)).build()
        component!!.inject(this)
    }

    /**
     * Shows the access-choice fragment in the player container, or passes the new playable and
     * position to the one already there.
     */
    override fun showPlayableAt(playable: Playable, playerPosition: Int) {
        val tag = BaseSelectAuthFragment::class.java.simpleName
        var selectAccessFragment = supportFragmentManager.findFragmentByTag(tag) as BaseSelectAuthFragment?
        if (selectAccessFragment == null) {
            selectAccessFragment = BaseSelectAuthFragment.newInstance(playable, playerPosition)
            replaceFragment(selectAccessFragment, R.id.fragment_container_auth_player)
        } else {
            selectAccessFragment.updateState(playable, playerPosition)
        }
    }

    /**
     * The playable must be a Programme; both branches cast it, and the cast throws for any other
     * type.
     */
    override fun showDetails(playable: Playable) {
        val tag = FuturePlayableFragment::class.java.simpleName
        var futureFragment = supportFragmentManager.findFragmentByTag(tag) as FuturePlayableFragment?
        if (futureFragment == null) {
            futureFragment = FuturePlayableFragment.newInstance(playable as Programme)
            replaceFragment(futureFragment, R.id.fragment_container_auth_player)
        } else {
            futureFragment.updateProgramme(playable as Programme)
        }
    }

    /**
     * An existing player switches only when the id differs, so asking again for the same id does
     * nothing.
     */
    override fun showPlayable(playable: Playable, landscapeRequested: Boolean) {
        val tag = PlayerFragment::class.java.simpleName
        var playerFragment = supportFragmentManager.findFragmentByTag(tag) as PlayerFragment?
        if (playerFragment == null) {
            playerFragment = PlayerFragment.newInstance(playable)
            replaceFragment(playerFragment, R.id.fragment_container_auth_player)
        } else if (playerFragment.playable!!.id != playable.id) {
            playerFragment.selectPlayable(playable, landscapeRequested)
        }
    }

    /**
     * Toasts an error and closes the screen, because there is nothing to show.
     */
    override fun showError() {
        Toast.makeText(this, com.zalvilin.common.R.string.error_show_null, Toast.LENGTH_SHORT).show()
        finish()
    }

    fun getDetailComponent(): DetailComponent? {
        return component
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        updateSystemUiVisibility()
    }

    /**
     * The player screen gets fullscreen with hidden navigation, plus sticky immersive mode where
     * supported; other screens get a stable layout and a light status bar where supported.
     */
    private fun updateSystemUiVisibility() {
        val flag: Int
        val decorView = window.decorView
        if (BasePlayerActivity.isPlayerScreen(this, orientation)) {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            if (Versions.supportsImmersiveSticky()) {
                decorView.systemUiVisibility = flag or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            } else {
                decorView.systemUiVisibility = flag
            }
        } else {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (Versions.supportsLightStatusBar()) {
                decorView.systemUiVisibility = flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility = flag
            }
        }
    }

    /**
     * Only a real orientation change does work; repeated calls with the same orientation return at
     * once.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation
            // Re-inflating replaces the containers, so the fragment views still attached to the
            // old layout must be moved in the steps below.
            initViews()
            val fragment = supportFragmentManager.findFragmentByTag(PlayerFragment::class.java.simpleName) as PlayerFragment?
            if (fragment != null) {
                attachFragmentView(fragment, R.id.fragment_container_auth_player)
                // The player keeps its instance and only re-applies its state to the new layout.
                fragment.initPlayerState()
            } else {
                // With no player, the access-choice fragment is tried first and then the
                // upcoming-programme fragment, and only one is moved.
                val accessFragment = supportFragmentManager.findFragmentByTag(BaseSelectAuthFragment::class.java.simpleName) as BaseSelectAuthFragment?
                if (accessFragment != null) {
                    attachFragmentView(accessFragment, R.id.fragment_container_auth_player)
                } else {
                    val futurePlayableFragment = supportFragmentManager.findFragmentByTag(FuturePlayableFragment::class.java.simpleName) as FuturePlayableFragment?
                    if (futurePlayableFragment != null) {
                        attachFragmentView(futurePlayableFragment, R.id.fragment_container_auth_player)
                    }
                }
                val playable = presenter.playable
                // Without a player, playback is asked for again for the presenter's current
                // playable, using whether this is now the player screen.
                selectPlayable(playable, BasePlayerActivity.isPlayerScreen(this))
            }
            updateSystemUiVisibility()
        }
    }

    /**
     * Moves a fragment's view from its old parent into the given container; a null fragment, a
     * view not yet created or a view with no parent is left untouched. If the container is
     * missing, the view ends up removed and not added back.
     */
    private fun attachFragmentView(fragment: Fragment?, parentContainer: Int) {
        if (fragment != null) {
            val fragmentView = fragment.view
            if (fragmentView != null && fragmentView.parent != null) {
                val parent = fragmentView.parent as ViewGroup
                parent.removeView(fragmentView)
                val container = findViewById<FrameLayout>(parentContainer)
                if (container != null) {
                    container.addView(fragmentView)
                }
            }
        }
    }

    @Subscribe
    fun onEvent(event: IAPSubscribeEvent) {
        // The general purchase event leads to sign-in only for live content, while the
        // detail-specific event below always does.
        if (presenter.isLive) {
            startAuthActivity()
        }
    }

    @Subscribe
    fun onEvent(event: IAPSubscribeDetailActivityEvent) {
        startAuthActivity()
    }

    private fun startAuthActivity() {
        AuthActivity.start(this, 3, false)
    }

    @Subscribe
    fun onEvent(event: RefreshUIEvent) {
        // A UI refresh only reloads the upcoming-programme fragment, through hideLoading.
        hideLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering matches the bus.register call in onCreate.
        if (bus != null) {
            bus.unregister(this)
        }
        // Cancels a pending upsell post so the banner cannot fire after the activity is gone.
        if (upsaleRunnable != null) {
            handler.removeCallbacks(upsaleRunnable)
        }
    }

    /**
     * Uses the device's current landscape state, while selectPlayable takes the caller's flag
     * instead.
     */
    override fun onPlayableChanged(playable: Playable) {
        presenter.playWithOptions(playable, Utils.isTablet(this), HandsetsUtils.isLandscape(this))
    }

    /**
     * A null playable is ignored; otherwise playback is chosen again and the info pane is updated
     * if it is attached.
     */
    override fun showAvailability(playable: Playable?) {
        val tag = ShowDetailsFragmentMobile::class.java.simpleName
        val showDetailsFragmentMobile = supportFragmentManager.findFragmentByTag(tag) as ShowDetailsFragmentMobile?
        if (playable != null) {
            selectPlayable(playable, BasePlayerActivity.isPlayerScreen(this))
            if (showDetailsFragmentMobile != null && showDetailsFragmentMobile.isAdded) {
                showDetailsFragmentMobile.setPlayable(playable)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    /**
     * Data must not be null, because the !! throws; missing extras fall back to window -1,
     * position C.TIME_UNSET and false.
     */
    fun restorePlayerFromIntent(data: Intent?) {
        val resumeWindow = data!!.getIntExtra("RESUME_WINDOW", -1)
        val resumePosition = data.getLongExtra("RESUME_POSITION", C.TIME_UNSET)
        val canChooseStreamAgain = data.getBooleanExtra("IS_SESSION_ALREADY_ADVERT", false)
        val playable = data.getParcelableExtra<Playable>("PLAYABLE")
        // The presenter picks the screen first; resume settings then apply only to a
        // PlayerFragment already found by tag.
        presenter.startPlayback(playable)
        val playerFragment = supportFragmentManager.findFragmentByTag(PlayerFragment::class.java.simpleName) as PlayerFragment?
        if (playerFragment != null) {
            playerFragment.resumeAt(resumeWindow, resumePosition)
            playerFragment.setFullScreenMode(canChooseStreamAgain)
            playerFragment.playable = playable
        }
    }

    /**
     * Results sent here are handled like an activity result, by restoring the player from the
     * intent.
     */
    override fun setResult(output: Intent) {
        restorePlayerFromIntent(output)
    }

    /**
     * The value is applied as the requested screen orientation. Portrait is released to
     * unspecified after ORIENTATION_RESET_DELAY, so the sensor can rotate the screen again.
     */
    override fun setResizeMode(resizeMode: Int) {
        requestedOrientation = resizeMode
        if (resizeMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            handler.postDelayed({ requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }, ORIENTATION_RESET_DELAY)
        }
    }

    override fun showPosition(toResource: Int) {
        val result = getString(toResource)
        showTitle(result)
    }

    override fun showTitle(title: String) {
        Snackbar.make(findViewById<View>(android.R.id.content), title, Snackbar.LENGTH_SHORT).show()
    }

    override fun setToolbar(toolbar: Toolbar) {
        setupToolbar(toolbar)
    }

    override fun selectPlayable(playable: Playable, landscapeRequested: Boolean) {
        presenter.playWithOptions(playable, Utils.isTablet(this), landscapeRequested)
    }

    /**
     * Re-runs the upcoming-programme fragment's onActivityCreated with no saved state to refresh
     * it, and does nothing if that fragment is absent.
     */
    override fun hideLoading() {
        val futurePlayableFragment = supportFragmentManager.findFragmentByTag(FuturePlayableFragment::class.java.simpleName) as FuturePlayableFragment?
        futurePlayableFragment?.onActivityCreated(null)
    }

    /**
     * The player callbacks from here down to onPointerCaptureChanged have empty bodies, so this
     * activity takes no action on them.
     */
    override fun onPlaybackParamsChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }

    override fun onPlayerAttached(mediaInstance: SimpleExoPlayer) {

    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {

    }

    /**
     * Toolbar visibility is mapped to whether the up indicator is shown.
     */
    override fun setToolbarVisible(visible: Boolean) {
        setUpIndicator(visible)
    }

    override fun onBackPressed() {
        // The default back action runs only when closeDrawerOrPortrait reports that it handled
        // nothing.
        if (!closeDrawerOrPortrait()) {
            super.onBackPressed()
        }
    }

    /**
     * A playable that is neither recordable nor a recording gets a catch-up or live list filtered
     * "All". Otherwise it gets a recordings list filtered "Available" for its channel, which
     * requires a Show, or the cast throws.
     */
    private fun createRelatedFragment(shouldLoadRecordesRelated: Boolean, playable: Playable, isRecordable: Boolean): Fragment {
        val selectedIndex = presenter.selectedIndex
        val fragment: Fragment
        if (!isRecordable && !playable.isRecording) {
            if (playable.isCatchup) {
                fragment = CatchUpRelatedFragment.newInstance("All", selectedIndex)
            } else {
                fragment = LiveTVRelatedFragment.newInstance("All", selectedIndex)
            }
        } else {
            fragment = RecordingsRelatedFragment.newInstance("Available", selectedIndex, (playable as Show).channelId(), isRecordable)
        }

        return fragment
    }

    companion object {
        private val PLAYABLE_ID = "PLAYABLE_ID"
        private val PLAYABLE_TYPE = "PLAYABLE_TYPE"
        private val IS_RECORDABLE = "IS_RECORDABLE"
        private val FROM_TV_GUIDE = "FROM_TV_GUIDE"
        /**
         * Delay in milliseconds before a portrait lock from setResizeMode is released.
         */
        private val ORIENTATION_RESET_DELAY: Long = 3500


        /**
         * Public getters expose the extra keys so other classes can read the launch intent.
         */
        val playableIdKey: String
            get() = PLAYABLE_ID

        val playableTypeKey: String
            get() = PLAYABLE_TYPE

        val isRecordableKey: String
            get() = IS_RECORDABLE

        val fromTvGuideKey: String
            get() = FROM_TV_GUIDE

        val autoPlayKey: String
            get() = "AUTO_PLAY"

        val fullScreenKey: String
            get() = "FULL_SCREEN"

        /**
         * Launches with the playable's own id and the type "no_type".
         */
        fun startForPlayable(context: Context, playable: Playable, isRecordable: Boolean, fromTvGuide: Boolean) {
            startDetailActivity(context, playable.id, "no_type", playable, isRecordable, fromTvGuide)
        }

        /**
         * Launches by id alone, with no playable and isRecordable false.
         */
        fun startForPlayableId(context: Context, playableId: Int, playableType: String, fromTvGuide: Boolean) {
            DetailActivity.startDetailActivity(context, playableId, playableType, null, false, fromTvGuide)
        }

        fun startDetailActivity(context: Context, playableId: Int, playableType: String, playable: Playable?, isRecordable: Boolean, fromTvGuide: Boolean) {
            // A playable without a show is rejected with a toast and nothing is launched; a null
            // playable, as in an id-only launch, passes.
            if (playable != null && playable.show == null) {
                Toast.makeText(context, com.zalvilin.common.R.string.error_show_null, Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent(context, DetailActivity::class.java)
                // The playable goes in as a bundle under "PLAYABLE", next to the id, type and flag
                // extras that presenter.restoreState reads back.
                intent.putExtra("PLAYABLE", Utils.toPlayableBundle(playable))
                intent.putExtra(playableTypeKey, playableType)
                intent.putExtra(playableIdKey, playableId)
                intent.putExtra(isRecordableKey, isRecordable)
                intent.putExtra(fromTvGuideKey, fromTvGuide)
                context.startActivity(intent)
            }
        }
    }
}
