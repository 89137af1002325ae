/*
 * Plays one Child item in a Leanback video fragment. onCreate reads the item from the activity
 * intent, wraps an ExoPlayerAdapter in VideoMediaPlayerGlue and requests a streaming URL by sku.
 * The response is checked for Widevine support before the data source is set and the Youbora
 * plugin is attached. When the glue first reports prepared, the fragment activates the
 * MediaSession built in onViewCreated, starts playback and seeks to the resume point for non-live
 * items. On view destruction the player is released and, for partly watched items, the position is
 * posted as a resume point and announced by local broadcast.
 */
package com.fentatix.channel.android.tv.ui.player

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaDrm
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.leanback.app.VideoSupportFragment
import androidx.leanback.app.VideoSupportFragmentGlueHost
import androidx.leanback.media.PlaybackGlue
import androidx.leanback.media.PlayerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.conf.GlideApp
import com.fentatix.channel.android.tv.ui.interfaces.OnActionClicked
import com.fentatix.commons.model.Child
import com.fentatix.commons.model.DRMInfo
import com.fentatix.commons.model.Video
import com.fentatix.commons.model.VideoProps
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.network.RetrofitException
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.Utils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.google.gson.Gson
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter
import com.npaw.youbora.lib6.plugin.Options
import com.npaw.youbora.lib6.plugin.Plugin

import java.util.concurrent.TimeUnit

class PlaybackFragment : VideoSupportFragment() {

    /**
     * Created in onViewCreated, activated on first prepare, then released and set to null in
     * onDestroyView; the null checks elsewhere cover calls made before creation or after release.
     */
    private var session: MediaSession? = null

    private var playPauseBtn: ImageView? = null
    private var playerTopOverlay: View? = null
    /**
     * Assigned in onCreate and dereferenced with !! by the public controls, so playPause,
     * fastForward and rewind must only run after onCreate.
     */
    private var mMediaPlayerGlue   : VideoMediaPlayerGlue<ExoPlayerAdapter>? = null

    /**
     * The item being played, read from the "Parent" extra. Its streamingUrl, orderId and drmInfo
     * are overwritten when the streaming response arrives, and isLive decides seeking and progress
     * behaviour.
     */
    var video: Child? = null
    private var orderId: String? = null

    /**
     * Set in onCreate; addOverlay, youboraInit and onDestroyView all rely on it being initialized
     * by then.
     */
    private lateinit var playerAdapter: ExoPlayerAdapter

    lateinit var preferences: ProjectPreferences

    /**
     * Told when a DRM stream cannot be decrypted on this device; if unset, nothing is shown and
     * playback never starts.
     */
    var drmLockListener: IDRMLockListener? = null

    companion object {
        const val TAG = "PlaybackFragment"
    }

    /**
     * Created at construction so the glue can be attached in onCreate, before any view exists.
     */
    private val host = VideoSupportFragmentGlueHost(this@PlaybackFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the extra, video stays null, no URL is requested and the overlay title is empty.
        if(activity?.intent?.extras?.containsKey("Parent") == true) {
            video = requireActivity().intent.extras?.getSerializable("Parent") as Child?
        }

        preferences = ProjectPreferences.getInstance(requireContext())

        HCNXLog.i(TAG, "onCreate ${video?.name} ${video?.sku} fav: ${preferences.isFavorite(video?.sku)}")

        // ExoPlayer with MediaSession.
        playerAdapter = ExoPlayerAdapter(requireActivity())
        // playerCallback is declared further down but is already set here, because property
        // initializers run at construction, before onCreate.
        playerAdapter.setCallback(playerCallback)

        val playerGlue = VideoMediaPlayerGlue(requireActivity(), (playerAdapter))
        playerGlue.host = host
        // The callback removes itself on the first prepared state, so session activation, play and
        // the resume seek happen once per fragment rather than on every re-preparation.
        playerGlue.addPlayerCallback(object : PlaybackGlue.PlayerCallback() {
            override fun onPreparedStateChanged(glue: PlaybackGlue) {
                if (glue.isPrepared ) {
                    playerGlue.removePlayerCallback(this)
                    handlePlayRequest()
                    updatePlaybackState()
                    playerGlue.play()
                    if(video != null && !video!!.isLive) {
                        // resumed is in seconds and the glue seeks in milliseconds, e.g. resumed
                        // 95 seeks to 95000 ms; a null resumed starts at 0.
                        playerGlue.seekTo((if(video?.resumed != null) video!!.resumed!!.toLong() else 0L) * 1000)
                    }
                }
            }
        })

        mMediaPlayerGlue = playerGlue

        // The initial favorite state comes from local preferences, which the toggle calls update
        // only after the server confirms.
        mMediaPlayerGlue!!.favorite(preferences.isFavorite(video?.sku))

        (mMediaPlayerGlue as VideoMediaPlayerGlue<ExoPlayerAdapter>).onActionClickedLlistener = object : OnActionClicked {
            override fun onActionClicked(id : Int, bundle: Bundle?) {
                HCNXLog.w(TAG, "onActionClicked")
                if(id == R.id.favorite_btn_id) {
                    video?.let {
                        favorite(it)
                    }
                }
            }
        }


        // The request starts in onCreate, so its answer may arrive before or after the view
        // exists; onNext drops it when there is no view.
        if(!TextUtils.isEmpty(video?.sku)) {
            video?.sku?.let { getStreamingUrl(it) }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val backgroundView = view.findViewById<View>(R.id.playback_fragment_background)

        addOverlay(backgroundView)

        createMediaSession()
    }

    override fun  tickle() {
        super.tickle()
        HCNXLog.i(TAG,"tickle.. ControlsOverlayVisible: $isControlsOverlayVisible")
    }

    override fun showControlsOverlay(runAnimation: Boolean) {
        HCNXLog.i(TAG,"showControlsOverlay $runAnimation")
        super.showControlsOverlay(runAnimation)
        // The custom top overlay follows the Leanback controls: it is shown with them here and
        // hidden with them in hideControlsOverlay.
        showOverlay(runAnimation)
    }

    override fun hideControlsOverlay(runAnimation: Boolean) {
        HCNXLog.i(TAG,"hideControlsOverlay $runAnimation")
        super.hideControlsOverlay(runAnimation)
        showOverlay(false)
    }

    /**
     * Only onPlayStateChanged does more than log; it keeps the overlay icon in step with the
     * player. A null adapter counts as not playing.
     */
    private val playerCallback = object : PlayerAdapter.Callback() {
        override fun onPlayStateChanged(adapter: PlayerAdapter?) {
            HCNXLog.i(TAG,"onPlayStateChanged ${adapter?.isPlaying}")
            super.onPlayStateChanged(adapter)
            updatePlayPause(adapter?.isPlaying == true)
        }

        override fun onPlayCompleted(adapter: PlayerAdapter?) {
            HCNXLog.i(TAG,"onPlayCompleted ${adapter?.isPlaying}")
            super.onPlayCompleted(adapter)
        }
        override fun onBufferingStateChanged(adapter: PlayerAdapter?, start: Boolean) {
            HCNXLog.i(TAG,"onBufferingStateChanged ${adapter?.isPlaying} $start")
            super.onBufferingStateChanged(adapter, start)
        }

        override fun onError(adapter: PlayerAdapter?, errorCode: Int, errorMessage: String?) {
            HCNXLog.e(TAG,"onError ${adapter?.isPlaying}  $errorCode  $errorMessage")
            super.onError(adapter, errorCode, errorMessage)
        }
    }

    fun playPause() {
        if (mMediaPlayerGlue!!.isPlaying) {
            mMediaPlayerGlue!!.pause()
        } else {
            mMediaPlayerGlue!!.play()
        }
    }

    fun fastForward() {
        HCNXLog.i(TAG,"fastForward")
        showControlsOverlay(true)
        // Jumps 10 seconds ahead of the current position, e.g. 42000 ms becomes 52000 ms; the
        // controls are shown first so the new position is visible.
        mMediaPlayerGlue!!.seekTo(mMediaPlayerGlue!!.currentPosition + TimeUnit.SECONDS.toMillis(10))
    }

    fun rewind() {
        HCNXLog.i(TAG,"rewind")
        showControlsOverlay(true)
        // Jumps 10 seconds back from the current position, with the controls shown first as in
        // fastForward.
        mMediaPlayerGlue!!.seekTo(mMediaPlayerGlue!!.currentPosition - TimeUnit.SECONDS.toMillis(10))
    }

    private fun showOverlay(show : Boolean) {
        HCNXLog.i(TAG,"showOverlay $show ${mMediaPlayerGlue?.isPlaying}")
        // The icon is refreshed on every show or hide, since the play state may have changed while
        // the overlay was hidden.
        updatePlayPause(mMediaPlayerGlue?.isPlaying == true)
        if(show) {
            // playerTopOverlay exists only after onViewCreated, so this must not run before the
            // view is created.
            playerTopOverlay!!.visibility = View.VISIBLE
        } else {
            playerTopOverlay!!.visibility = View.GONE
        }
    }

    private fun updatePlayPause(isPlaying : Boolean) {
        // Without a context, resources cannot be read, so a detached fragment returns early.
        if(context == null) return
        if(isPlaying) {
            playPauseBtn?.setImageDrawable(resources?.getDrawable(R.drawable.pause_icon))
        } else {
            playPauseBtn?.setImageDrawable(resources?.getDrawable(R.drawable.play_icon))
        }
    }

    private fun addOverlay(bgView: View) {
        // Inflated without a parent, then added to the background view, which must be a ViewGroup
        // or the cast throws.
        playerTopOverlay = layoutInflater.inflate(R.layout.player_top, null)
        (bgView as ViewGroup).addView(playerTopOverlay)
        val titleTv: TextView = playerTopOverlay!!.findViewById(R.id.titleTv)
        val subTitleTv: TextView = playerTopOverlay!!.findViewById(R.id.subTitleTv)
        playPauseBtn = playerTopOverlay!!.findViewById(R.id.playPauseBtn)

        titleTv.text = video?.name

        // Live items get a red-dot label, and seeking and progress updates are switched off. This
        // needs mMediaPlayerGlue, which onCreate has already set before onViewCreated runs.
        if(video?.isLive == true) {
            subTitleTv.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.margin_very_small)
            subTitleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(R.drawable.dot_red), null, null, null)
            subTitleTv.text = getString(R.string.channel_live)
            mMediaPlayerGlue!!.setSeekProvider(null)
            mMediaPlayerGlue!!.isSeekEnabled = false
            playerAdapter.setProgressUpdatingEnabled(false)
        } else {
            // VOD items show their formatted length; a null length leaves the subtitle empty.
            subTitleTv.text = video?.length?.let { Utils.formatTimeNatural(it) }
        }

        val channelLogo = playerTopOverlay!!.findViewById<ImageView>(R.id.channel_logo)

        // The logo URL is looked up by channelSku; a missing sku or empty URL clears the image
        // instead of loading.
        val logoUrl: String? = video?.channelSku?.let { preferences.getChannelLogo(it) }

        if(!TextUtils.isEmpty(logoUrl)) {
            GlideApp.with(this)
                .load(logoUrl)
                .into(channelLogo)
        } else {
            channelLogo.setImageDrawable(null)
        }
    }

    override fun onPause() {
        // Playback pauses when the fragment leaves the foreground; the player itself is kept until
        // onDestroyView.
        mMediaPlayerGlue!!.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Fetched before teardown because requireContext throws once the fragment is detached,
        // while the asynchronous callback below may run later.
        val localBroadcastManager: LocalBroadcastManager =
            LocalBroadcastManager.getInstance(requireContext())

        mMediaPlayerGlue!!.pause()
        // The underlying ExoPlayer is stopped and released here, so the adapter cannot play again
        // after this point.
        playerAdapter.mPlayer!!.stop()
        playerAdapter.mPlayer!!.release()

        super.onDestroyView()

        // The session is only deactivated when active, so a session never created or already
        // inactive is not deactivated again. The session is then released.
        if (session?.isActive == true) {
            session!!.isActive = false
        }
        session?.release()
        session = null
        // Glue position and duration are in milliseconds and are turned into seconds; a null glue
        // gives 0.
        val currentSecond = (mMediaPlayerGlue?.currentPosition?.toFloat() ?: 0f) / 1000
        val duration = (mMediaPlayerGlue?.duration?.toFloat() ?: 0f) / 1000

        // Saves only between 30 seconds and 75 percent watched. For example, 600 s of 1000 s gives
        // 0.6 and is saved, 800 s gives 0.8 and is skipped, and 20 s is skipped. With a zero
        // duration and more than 30 s, the float division gives Infinity, so nothing is saved.
        if(currentSecond <= 30 || currentSecond / duration >= 0.75f) {
            return
        }

        val props = VideoProps(video?.sku, currentSecond, 0)
        RequestHelper.getInstance(context)
            .postVideoResume(props, object : RequestCallback<List<VideoProps>> {
                override fun onNext(response: List<VideoProps>?) {
                    HCNXLog.i(TAG,"onNext postVideoResume")

                    // The broadcast carries the saved props under "VideoChanged" so other screens
                    // listening for this action can refresh.
                    val pushNotificationLocalIntent = Intent("notify-uservideos-update")

                    pushNotificationLocalIntent.putExtra("VideoChanged", props)
                    localBroadcastManager.sendBroadcast(pushNotificationLocalIntent)
                }

                // A failed post is only logged, and the resume point is not retried.
                override fun onError(t: Throwable?) {
                    HCNXLog.e(TAG,"onError postVideoResume")
                }
            })
    }

    private fun getStreamingUrl(sku: String) {
        HCNXLog.w(TAG, "get StreamingUrl $sku")

        RequestHelper.getInstance(context).getStreamingUrl(sku, object : RequestCallback<Video> {
            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while get StreamingUrl ")
                t?.printStackTrace()
                // Only RetrofitException errors reach the user, and only while the fragment is
                // attached; all other errors are only logged.
                if (t is RetrofitException && isAdded) {
                    Toast.makeText(context, t.message, Toast.LENGTH_LONG)
                        .show()
                }
            }

            override fun onNext(v: Video?) {
                HCNXLog.w(
                    TAG,
                    "  onNext get StreamingUrl: " + Gson().toJson(v)
                )
                // The answer is ignored once the fragment has no view, since overlay and session
                // belong to the view; after that, v is asserted non-null.
                if (!isAdded || view == null) return
                checkIfDrmAndDeviceCompatible(v!!)
            }
        })
    }

    private fun checkIfDrmAndDeviceCompatible(v: Video) {
        // Non-DRM streams play directly. DRM streams need Widevine support from MediaDrm;
        // otherwise drmLockListener is told and no data source is set.
        if(v.isDRM) {
            if (!MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID)) {
                showDrmNotSupported()
            } else {
                initVideo(v)
            }
        } else {
            initVideo(v)
        }
    }

    private fun initVideo(v: Video) {
        setStreamUrl(v.streamingUrl, v.wideWineInfos, v.drmToken ?: "")

        // The response fields are copied onto video before youboraInit, which reads streamingUrl
        // and orderId from it.
        video?.streamingUrl = v.getStreamingUrl()
        video?.orderId = v.getOrderId()
        orderId = v.orderId
        video?.drmInfo = v.wideWineInfos

        youboraInit()
    }

    private fun youboraInit() {
        val options = Options()
        // A missing identityId is reported as "anonymous".
        val user: String = if (preferences.identityId != null) preferences.identityId!! else "anonymous"
        val playbackType = if (video?.isLive == true ) "LIVE" else "VOD"

        options.accountCode = "YOUBORA_ACCOUNT_CODE"
        options.username = user
        options.userType = preferences.youboraUserType
        options.appName = getString(R.string.app_name)

        options.appReleaseVersion = "6.0.110"
        options.contentTitle = video?.name
        options.contentIsLive = video?.isLive
        options.contentResource = video?.streamingUrl
        options.contentChannel = video?.playlistTitle
        options.contentId = video?.sku

        // Content metadata
        options.contentPlaybackType = playbackType
        options.contentCustomDimension1 = preferences.confName
        options.contentCustomDimension4 = preferences.countryCode
        options.contentCustomDimension5 = preferences.siteId.toString()

        options.contentCustomDimension6 = video?.sku
        options.contentCustomDimension8 = ""
        options.contentCustomDimension10 = video?.orderId
        options.contentCustomDimension11 = preferences.visitToken

        // Listener to get current stream resolution
        playerAdapter.player.addListener(object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                options.contentContractedResolution = videoSize.width.toString() + "x" + videoSize.height
            }
        })

        // The plugin is tied to the activity and to an Exoplayer2Adapter over the same ExoPlayer,
        // using the adapter's track selector and bandwidth meter.
        val plugin = Plugin(options, requireContext())
        plugin.activity = activity
        val adapter = Exoplayer2Adapter(playerAdapter.player)
        adapter.setCustomEventLogger(playerAdapter.trackSelector)
        adapter.setBandwidthMeter(playerAdapter.bandwithMeter)
        plugin.adapter = adapter
    }

    private fun setStreamUrl(url: String, drmInfo: DRMInfo? , drmToken: String) {
        // If the glue is already prepared, playback starts below; otherwise the prepared callback
        // registered in onCreate starts it and applies the resume seek.
        mMediaPlayerGlue!!.playerAdapter.setDataSource(Uri.parse(url), drmInfo, drmToken)
        updateMetadata()

        // Finally start playback if the video is prepared.
        if (mMediaPlayerGlue != null && mMediaPlayerGlue!!.isPrepared) {
            mMediaPlayerGlue!!.play()
        }
    }

    private fun showDrmNotSupported() {
        drmLockListener?.onLock()
    }

    private fun  favorite(video: Child) {

        // Toggles the favorite by local state: a current favorite is deleted, otherwise it is
        // added. The sku is asserted non-null.
        if(preferences.isFavorite(video.sku)) {
            unFavorite(video.sku!!)
            return
        }

        favorite(video.sku!!)
    }

    private fun favorite(id: String) {

        // The post API takes a list, so the single id is wrapped.
        val list = arrayListOf<String>(id)
        RequestHelper.getInstance(context)
            .postFavorite(list, object : RequestCallback<Void?> {
                override fun onNext(response: Void?) {
                    HCNXLog.i(TAG,"onNext favorite $id")
                    // Local favorites change only on success; a failure is logged and the
                    // preference stays as it was.
                    preferences.addFavorite(id)
                }

                override fun onError(t: Throwable?) {
                    t?.printStackTrace()
                    HCNXLog.e(TAG,"onError favorite $id")
                }
            })
    }

    private fun unFavorite(id: String) {
        RequestHelper.getInstance(context).deleteFavorite(id, object : RequestCallback<Void?> {
            override fun onNext(response: Void?) {
                HCNXLog.i(TAG,"onNext deleteFavorite $id")
                // Removes the id locally only after the server confirms the delete.
                preferences.unfavorite(id)
            }

            override fun onError(t: Throwable?) {
                t?.printStackTrace()
                HCNXLog.e(TAG,"onError deleteFavorite $id")
            }
        })
    }

    private fun createMediaSession() {
        // The session callbacks only log, so play and pause requests arriving through the session
        // do not drive the player.
        val session = MediaSession(requireActivity(), "TVPlayer")
        session.setCallback(object : MediaSession.Callback() {
            override fun onPlay() {
                super.onPlay()
                HCNXLog.i(TAG, "Callback onPlay ")
            }

            override fun onPause() {
                super.onPause()
                HCNXLog.i(TAG, "Callback onPause")
            }
        })

        // Tapping the session reopens PlayerActivity with the same "Parent" extra.
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent with request code
        // 99, and Android S and later require a mutability flag.
        val intent = Intent(context, PlayerActivity::class.java)
        intent.putExtra("Parent", video)

        val flags = if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val sessionActivityPendingIntent = PendingIntent.getActivity(
            context, 99, intent, flags
        )
        session.setSessionActivity(sessionActivityPendingIntent)
        session.setFlags(
            MediaSession.FLAG_HANDLES_MEDIA_BUTTONS or
                    MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS
        )

        this.session = session
    }


    /**
     * Only play/pause is advertised to the session.
     */
    private fun getAvailableActions(): Long {
        return PlaybackState.ACTION_PLAY_PAUSE
    }

    /**
     * Activates the session at most once; does nothing before onViewCreated has created it.
     */
    fun handlePlayRequest() {
        if (session != null) {
            if (!session!!.isActive) {
                HCNXLog.i(TAG, "set session to active")
                session!!.isActive = true
            }
        }
    }

    fun updatePlaybackState() {
        // Position stays unknown unless the glue is playing, in which case the current position in
        // milliseconds is reported.
        var position = PlaybackState.PLAYBACK_POSITION_UNKNOWN.toLong()
        if (mMediaPlayerGlue != null && mMediaPlayerGlue!!.isPlaying) {
            position = mMediaPlayerGlue!!.currentPosition
        }
        val stateBuilder = PlaybackState.Builder()
            .setActions(getAvailableActions())
        var state = PlaybackState.STATE_PLAYING
        stateBuilder.setState(state, position, 1.0f)
        if (session != null) {
            session!!.setPlaybackState(stateBuilder.build())
        }
    }

    private fun updateMetadata() {
        val metadata = MediaMetadata.Builder()
        metadata.putString(
            MediaMetadata.METADATA_KEY_DISPLAY_TITLE,
            video?.name
        )
        metadata.putString(MediaMetadata.METADATA_KEY_TITLE, video?.name)
        // The cover is loaded as a Bitmap through Glide. On success it is stored under
        // METADATA_KEY_ART, and returning true tells Glide the listener handled the resource, so
        // no target receives it. On failure, returning false leaves the normal failure handling to
        // Glide.
        GlideApp.with(requireActivity())
            .asBitmap()
            .load(video?.cover)
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    HCNXLog.e(TAG, "onnLoad failed")
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    metadata.putBitmap(
                        MediaMetadata.METADATA_KEY_ART,
                        resource
                    )
                    return true
                }
            })
        // The session exists here in the normal flow, because setStreamUrl is reached only after
        // onNext has confirmed a view, and the view is what creates the session.
        if (session != null) {
            session!!.setMetadata(metadata.build())
        }
    }
}
