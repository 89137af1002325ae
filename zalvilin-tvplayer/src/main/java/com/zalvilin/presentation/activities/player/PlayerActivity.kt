/*
 * Hosts landscape, full-screen playback of a single Playable. onCreate reads the playable and its
 * resume point from the launching intent. On first creation it places a PlayerFragment and a
 * related-content fragment in two containers, and it may schedule an upsell banner on a Handler.
 * The presenter and startup fields that onCreate reads are filled by the Dagger component that
 * initActivity builds. Channel changes from fragments go through presenter.checkPlayable and then
 * to the PlayerFragment, which is found by its class-name tag. On tablets, back press returns the
 * playback position as the activity result, and onDestroy cancels the pending upsell runnable.
 */
package com.zalvilin.presentation.activities.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.util.Pair
import androidx.fragment.app.Fragment

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.zalvilin.R
import com.zalvilin.common.TVPlayerApp
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.data.datasources.remote.models.Playable
import com.zalvilin.common.data.datasources.remote.models.Startup
import com.zalvilin.common.presentation.fragments.player.BasePlayerFragment
import com.zalvilin.common.presentation.fragments.player.UpsaleRunnable
import com.zalvilin.common.utils.PlayerActivityUtils
import com.zalvilin.common.utils.TVPlayerUtils
import com.zalvilin.common.utils.Utils
import com.zalvilin.presentation.activities.auth.AuthActivity
import com.zalvilin.presentation.base.BasePlayerActivity
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragment
import com.zalvilin.presentation.fragments.livetv.related.LiveTVRelatedFragment
import com.zalvilin.presentation.fragments.player.PlayerFragment
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragment

import javax.inject.Inject

class PlayerActivity : BasePlayerActivity(),
    DaggerUtils.HasComponent<PlayerComponent?>,
    BasePlayerFragment.OnPlayerCallback,
    TVPlayerUtils.OnPlayableChangerCallback,
    PlayerFragment.ResizePlayerActivityCallback,
    PlayerFragment.ToolbarInfoActivityCallback {

    companion object {
        /**
         * The context is cast to Activity, so any other Context throws ClassCastException, and the
         * result comes back to the caller's onActivityResult under requestCode.
         */
        fun start(
            context: Context,
            playable: Playable,
            playbackPosition: Pair<Int, Long>,
            isSessionAlreadyAdvert: Boolean,
            requestCode: Int
        ) {
            (context as Activity).startActivityForResult(
                PlayerActivityUtils.createPlayerIntent(
                    context, playable,
                    PlayerActivity::class.java, 0, playbackPosition, isSessionAlreadyAdvert
                ), requestCode
            )
        }
    }

    /**
     * Reading either injected field before initActivity has injected it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var presenter: PlayerActivityContract.PlayerActivityPresenter

    @Inject
    internal lateinit var startup: Startup

    /**
     * This holds the item now shown and is replaced in onPlayableChanged only when checkPlayable
     * returns 0.
     */
    lateinit var playable: Playable
    private var playerComponent: PlayerComponent? = null
    private var upsaleRunnable: UpsaleRunnable? = null
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * the activity.
     */
    private var handler: Handler = Handler()

    override fun getComponent(): PlayerComponent? {
        return getPlayerComponent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Force landscape orientation
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        // The Playable is nested in a Bundle that is itself stored under "PLAYABLE", and a missing
        // bundle or parcelable crashes onCreate through the !! operators.
        playable =
            intent.getBundleExtra("PLAYABLE")!!.getParcelable<Playable>(
                "PLAYABLE"
            )!!

        initLayout(R.layout.activity_player)

        // On recreation the fragment manager restores both fragments itself, so they are added
        // only once; the upsell timer is not rescheduled after recreation.
        if (savedInstanceState == null) {
            // The ExoPlayer UNSET constants are the fallbacks used when the intent carries no
            // resume point.
            val resumeWindow = intent.getIntExtra("RESUME_WINDOW", C.INDEX_UNSET)
            val resumePosition = intent.getLongExtra(
                "RESUME_POSITION",
                C.TIME_UNSET
            )
            val isAdvertSessionStatus = intent.getBooleanExtra(
                "ADVERT_SESSION_STATUS",
                false
            )

            val playerFragment = PlayerFragment.newInstance(
                playable,
                resumeWindow,
                resumePosition,
                isAdvertSessionStatus
            )

            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_player_container,
                    playerFragment,
                    PlayerFragment::class.java.simpleName
                ).commit()

            val isNonShowPlayable = PlayerActivityUtils.isNonShowPlayable(playable)
            // The tag and the fragment come from the same checks in the same order, so the tag
            // always names the class of the fragment that is created.
            val tagFragment = getRelatedFragmentTag(isNonShowPlayable, playable)
            val playableRelatedFragment = createRelatedFragment(isNonShowPlayable, playable)

            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container_playable_related,
                    playableRelatedFragment,
                    tagFragment
                ).commit()

            // If the upsale should be displayed, show it
            if (presenter.shouldUpsell(playable, startup.upsellBannerEnabled)) {
                val upsaleBanner = findViewById<RelativeLayout>(R.id.upsaleBanner)
                val upsaleTimer = findViewById<TextView>(R.id.upsaleTimer)
                val remoteTextMiddleTop = findViewById<TextView>(R.id.remoteTextMiddleTop)
                val remoteTextMiddleBottom = findViewById<TextView>(R.id.remoteTextMiddleBottom)
                val progressCircular = findViewById<ProgressBar>(R.id.progressCircular)

                val isPaid = playable.isPaid
                upsaleRunnable = UpsaleRunnable(
                    upsaleBanner, upsaleTimer,
                    remoteTextMiddleTop, remoteTextMiddleBottom, progressCircular,
                    handler, startup, isPaid
                )

                // The rotation time is read as minutes and turned into milliseconds as a Long, for
                // example 2 becomes 2 * 60 * 1000 = 120000 ms.
                handler.postDelayed(
                    upsaleRunnable,
                    startup.upsellBannerRotationTime.toLong() * 60 * 1000
                )

                val upsaleButton = findViewById<Button>(R.id.upsaleButton)
                upsaleButton.setOnClickListener {
                    AuthActivity.start(this, 3, true)
                }
            }
        }
    }

    /**
     * This builds the component from the application's component plus a PlayerModule bound to this
     * activity, and then injects presenter and startup.
     */
    override fun initActivity() {
        playerComponent = DaggerPlayerComponent.builder()
            .setAppComponent(TVPlayerApp.get(this).appComponent)
            .setPlayerModule(PlayerModule(this))
            .build()
        playerComponent!!.injectPlayerActivity(this)
    }

    fun getPlayerComponent(): PlayerComponent? {
        return playerComponent
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The flags are applied again each time focus returns, so the bars are hidden again
            // after anything else has taken focus. IMMERSIVE_STICKY lets a swipe show the bars
            // only for a short time.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    override fun onPlayerAttached(player: SimpleExoPlayer) {

    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onPlaybackParamsChanged(playbackParameters: PlaybackParameters) {

    }

    /**
     * An item with the same id is ignored. For example, if the current id is 5 and the new id is
     * 7, a status of 0 makes 7 current. Any other status keeps 5 as this.playable, but 7 is still
     * passed to selectChannel.
     */
    override fun onPlayableChanged(playable: Playable) {
        val id = playable.id
        if (id != this.playable.id) {
            val status = presenter.checkPlayable(playable)
            if (status == 0) {
                this.playable = playable
            }

            val fragment =
                supportFragmentManager.findFragmentByTag(PlayerFragment::class.java.simpleName) as PlayerFragment?

            if (fragment != null) {
                fragment.selectChannel(playable)
            }
        }
    }

    override fun setToolbar(toolbar: Toolbar) {
        setupToolbar(toolbar)
    }

    override fun setToolbarVisible(isVisible: Boolean) {
        setUpIndicator(isVisible)
    }

    override fun selectPlayable(playable: Playable, onlyTitle: Boolean) {
        updateTitle(playable, onlyTitle, false)
    }

    /**
     * This overload always reports RESULT_OK along with the given intent.
     */
    override fun setResult(output: Intent) {
        setResult(Activity.RESULT_OK, output)
    }

    override fun setResizeMode(resizeMode: Int) {

    }

    override fun onBackPressed() {
        // When this returns true, back press does nothing else here.
        var isDrawerClosed = closeDrawerOrPortrait()

        // On tablets the result intent, holding the fragment's playable, position and
        // advert-session flag, is set before super.onBackPressed so the caller receives it.
        if (!isDrawerClosed && Utils.isTablet(this)) {
            val fragment =
                supportFragmentManager.findFragmentByTag(PlayerFragment::class.java.simpleName) as PlayerFragment?
            if (fragment != null) {
                val intent = PlayerFragment.createResultIntent(
                    fragment.playable,
                    fragment.currentPlaybackPosition,
                    fragment.isSessionAlreadyAdvert
                )
                setResult(intent)
            }
        }
        if (!isDrawerClosed) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Any pending post of the upsell runnable is removed, so it cannot run after the activity
        // is destroyed.
        if (upsaleRunnable != null) handler.removeCallbacks(upsaleRunnable)
    }

    /**
     * Every playable must have a channel, because channel!! runs before the branch is chosen, even
     * for the branches that never use channelId.
     */
    private fun createRelatedFragment(isNonShowPlayable: Boolean, playable: Playable): Fragment {
        val playableId = playable.id
        val channel = playable.channel
        val channelId = channel!!.id
        return when {
            isNonShowPlayable -> {
                LiveTVRelatedFragment.newInstance("All", playableId)
            }
            playable.isCatchup -> {
                CatchUpRelatedFragment.newInstance("All", playableId)
            }
            else -> {
                RecordingsRelatedFragment.newInstance("Available", playableId, channelId, false)
            }
        }
    }

    /**
     * The playable is dereferenced only in the non-live branch, so null is allowed only when
     * isNonShowPlayable is true.
     */
    fun getRelatedFragmentTag(isNonShowPlayable: Boolean, playable: Playable?): String =
        if (isNonShowPlayable) {
            LiveTVRelatedFragment::class.java.simpleName
        } else {
            if (playable!!.isCatchup) CatchUpRelatedFragment::class.java.simpleName
            else RecordingsRelatedFragment::class.java.simpleName
        }
}
