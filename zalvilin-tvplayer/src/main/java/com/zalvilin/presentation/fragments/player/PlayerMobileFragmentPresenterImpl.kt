/*
 * Handheld player presenter that adds casting to the base player presenter. When a cast session is
 * available, preparePlayer sends the current playable to the cast player through loadCastPlayer
 * instead of preparing the local player. loadCastPlayer builds a MediaInfo whose custom data is a
 * Gson-serialized CustomData. That CustomData wraps a SourceDescription carrying Youbora
 * analytics, the access token, a resource type and a resource id. channelSelected turns the auth
 * repository's status for a playable into playback or an error caption. The cast player, cast
 * session and local player all come from the shared ExoPlayerRepository, while playable,
 * youboraOptions, resumePosition and view come from the base class.
 */
package com.zalvilin.presentation.fragments.player

import android.net.Uri
import androidx.annotation.Keep
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import com.google.gson.Gson
import com.zalvilin.R
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource
import com.zalvilin.common.data.datasources.remote.models.Playable
import com.zalvilin.common.data.datasources.remote.models.Recording
import com.zalvilin.common.data.datasources.remote.models.Startup
import com.zalvilin.common.data.repositories.AuthRepository
import com.zalvilin.common.data.repositories.CatchUpRepository
import com.zalvilin.common.data.repositories.EPGuideRepository
import com.zalvilin.common.data.repositories.ExoPlayerRepository
import com.zalvilin.common.data.repositories.RecordingsRepository
import com.zalvilin.common.data.repositories.YouboraRepository
import com.zalvilin.common.presentation.fragments.player.BasePlayerFragmentPresenterImpl
import com.zalvilin.common.utils.PlayerActivityUtils
import com.zalvilin.common.utils.TVPlayerUtils
import com.zalvilin.common.utils.Utils
import com.zalvilin.model.Analytic
import com.zalvilin.model.CustomData
import com.zalvilin.model.SourceDescription
import dagger.Lazy
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Player fragment presenter for handheld devices
 * Leverages [BasePlayerFragmentPresenterImpl] functionalities
 */
@Keep
class PlayerMobileFragmentPresenterImpl(epGuideRepository: EPGuideRepository,
                                        catchUpRepository: CatchUpRepository,
                                        exoPlayerRepository: ExoPlayerRepository,
                                        authRepository: AuthRepository,
                                        recordingsRepository: RecordingsRepository,
                                        lazyStartup: Lazy<Startup>,
                                        youboraRepository: YouboraRepository,
                                        sharedPrefDataSource: SharedPrefDataSource)
    : BasePlayerFragmentPresenterImpl<PlayerFragmentContract.PlayerFragmentView>(epGuideRepository,
                                                          catchUpRepository,
                                                          exoPlayerRepository,
                                                          authRepository,
                                                          recordingsRepository,
                                                          lazyStartup,
                                                          youboraRepository,
                                                          sharedPrefDataSource),
                                                          PlayerFragmentContract.PlayerFragmentPresenter {

    /**
     * Assigned only in prepareForFullScreenCastPlayer, whereas getCastPlayer reads the repository
     * directly.
     */
    private var castPlayer: CastPlayer? = null
    private val exoPlayerRepository: ExoPlayerRepository = exoPlayerRepository

    override fun getCastPlayer(): CastPlayer? {
        return exoPlayerRepository.castPlayer
    }

    override fun prepareForFullScreenCastPlayer() {
        castPlayer = exoPlayerRepository!!.castPlayer
        exoPlayerRepository?.apply {
            // Without a cast session no callback is registered, so the expanded controls are not
            // opened.
            if (castSession != null) {
                castSession?.remoteMediaClient?.also {
                    // This is a one-shot callback. It unregisters itself on the first status
                    // update, so the expanded controls open once per call to this method.
                    it.registerCallback(object : RemoteMediaClient.Callback() {
                        override fun onStatusUpdated() {
                            Timber.d("cast", "onStatusUpdated")
                            view?.showExpandedControls()
                            // Removing itself inside the callback keeps later status updates from
                            // reopening the expanded controls.
                            it.unregisterCallback(this)
                            super.onStatusUpdated()
                        }
                    })
                }
            }
        }
    }

    override fun channelSelected(playable: Playable, autoplay:Boolean) {
        // Status 0 plays the playable. Orientation codes accepted by TVPlayerUtils, plus 6 and 2,
        // show the postcode caption, so status 2 gives that caption. Every other value shows the
        // not-available caption.
        val status = authRepository.getPlayableStatus(playable)
        // status 0: the playable can be played
        if (status == 0) {
            view?.showControls()
            view?.playChannelWithState(playable, autoplay)
        } else if (TVPlayerUtils.isPlayerOrientationCode(status) ||
                status == 6 ||
                status == 2) {
            view?.showErrorMessage(R.string.postcode_required_caption)
        } else {
            view?.showErrorMessage(R.string.channel_not_available_on_device_caption)
        }
    }
    override fun preparePlayer() {
        // Casting is chosen only when all three hold: the device is not an Amazon device, the
        // repository has a cast player, and that player reports a cast session.
        if (!Utils.isAmazonDevice() &&
                exoPlayerRepository?.castPlayer != null &&
                exoPlayerRepository!!.castPlayer!!.isCastSessionAvailable) {
            // Position 0 loads the cast item from its start rather than with an unset position.
            loadCastPlayer(playable, 0L)
        } else {
            super.preparePlayer()
        }
        // The view switches to the active player after either branch.
        if (view != null) {
            view?.switchToActivePlayer()
        }
    }

    override fun getExoPlayer(): Player? {
        // Hands out the repository's local player, the same instance the base class prepares.
        return exoPlayerRepository!!.player
    }

    override fun loadCastPlayer(playable: Playable?, position: Long) {
        // Every cast item is tagged as the movie media type, whatever the playable is.
        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)

        val analytic = Analytic()
        val analyticList: MutableList<Analytic> = ArrayList()
        val sourceDescription = SourceDescription()
        val mCustomData = CustomData()

        mediaMetadata.putString(MediaMetadata.KEY_TITLE, playable?.show?.title())
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, playable?.show?.subtitle())

        val url = playable?.channel?.logo?.composite
        // An image is attached only when the channel logo has a composite URL.
        url?.let { mediaMetadata.addImage(WebImage(Uri.parse(it))) }

        analytic.integration = "youbora"
        analytic.contentTitle = playable?.show?.title()

        if (youboraOptions == null) {
            // Without Youbora options the channel is also played on the local view, yet the method
            // goes on to build and load the cast item below.
            playable?.let { view?.playChannel(it) }
        }
        youboraOptions?.apply {
            analytic.accountCode = accountCode
            analytic.username = username
            analytic.setYouboraExtraParams(this)
            // With options, the account code, username and extra parameters go into the analytic,
            // and custom dimension 16 becomes the series title.
            mediaMetadata.putString(MediaMetadata.KEY_SERIES_TITLE, contentCustomDimension16)
        }

        analyticList.add(analytic)
        sourceDescription.analytics = analyticList
        // The stored access token is sent in the cast custom data.
        sourceDescription.accessToken = authRepository!!.getAccessToken()
        // The resource type is null when there is no playable.
        sourceDescription.resourceType = playable?.let { youboraRepository.resolveContentType(it) }
        // Recordings are identified to the receiver by their assetId, and every other playable by
        // its id.
        if (playable is Recording) {
            sourceDescription.resourceId = playable.assetId
        } else {
            sourceDescription.resourceId = playable?.id
        }
        mCustomData.sourceDescription = sourceDescription

        var mediaInfo: MediaInfo? = null
        try {
            // Non-show playables are sent as a live stream with content type "video". All others
            // are sent as buffered DASH.
            val isNonShowPlayable = PlayerActivityUtils.isNonShowPlayable(playable)
            val videoUrl = ""
            // The custom data goes from Gson JSON to a JSONObject, and a JSONException leaves
            // mediaInfo null after the trace is printed.
            mediaInfo = MediaInfo.Builder(videoUrl)
                    .setStreamType(if (isNonShowPlayable)
                        MediaInfo.STREAM_TYPE_LIVE
                    else
                        MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType(if (isNonShowPlayable)
                        "video"
                    else
                        "application/dash+xml")
                    .setCustomData(JSONObject(Gson().toJson(mCustomData)))
                    .setMetadata(mediaMetadata)
                    .build()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        exoPlayerRepository?.apply {
            // A negative position is sent as C.TIME_UNSET and any other value as given, so -1
            // becomes TIME_UNSET and 0 stays 0.
            castPlayer?.loadItem(
                MediaQueueItem.Builder(mediaInfo).build(),
                if (position < 0)
                    C.TIME_UNSET
                else
                    position)
        }
        // The progress indicator is hidden right after the load request, without waiting for the
        // receiver.
        view?.hideProgress()
    }

    override fun setResumePosition(resumePosition: Long) {
        // Writes the base class field the player uses as its resume point.
        this.resumePosition = resumePosition
    }
}
