/*
 * Hands local ExoPlayer playback over to a Cast receiver. Construction either loads at once when a
 * Cast session is already connected, or creates a CastPlayer whose first availability callback
 * loads or registers sessionListener. Started or resumed sessions go through onSessionStarted into
 * loadMedia, while failed, suspended or ended sessions clear pending requests held in disposables.
 * loadMedia captures the local player position, gets a URL either from StreamRepository or from
 * the constructor's url, and sends it built by buildMediaInfo. The first receiver status update
 * then opens ExpandedControlsActivity and finishes the host activity.
 */
package com.welmeren.presentation.cast;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.npaw.youbora.lib6.YouboraUtil;
import com.npaw.youbora.lib6.plugin.Options;
import com.welmeren.common.data.mappers.enums.TileType;
import com.welmeren.common.data.models.api.PlayerStream;
import com.welmeren.common.data.repositories.StreamRepository;
import com.welmeren.common.presentation.player.model.PlaybackItem;
import com.welmeren.common.utils.ResourceProvider;
import com.zalvilin.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performs the actual casting
 */

public class CastingHelper {

    private final Player player;
    private final FragmentActivity activity;
    private final CastContext castContext;
    private final Options youboraOptions;
    /**
     * Supplies title, image, duration and tile type to buildMediaInfo, and is what the repository
     * fetch asks a stream for.
     */
    private PlaybackItem playbackItem;
    /**
     * Created once and never replaced; disposeSubscriptions clears it, so it stays usable for the
     * rest of this helper's life.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private CastSession castSession;
    private CastPlayer castPlayer;
    /**
     * Set on the first onCastSessionAvailable so later availability callbacks do nothing; nothing
     * resets it.
     */
    private boolean sessionAvailable = false;
    /**
     * Non-null only with the first constructor; loadMedia uses its presence to choose between
     * fetching a stream and loading contentUrl.
     */
    private StreamRepository streamRepository;
    private final ResourceProvider resourceProvider;
    /**
     * Set only by the second constructor; with the first it stays null.
     */
    private String contentUrl;

    // Starts loading media once a session is started or resumed, drops pending requests when it goes away
    private final SessionManagerListener<CastSession> sessionListener = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            // A failed start cancels any stream fetch still in flight, so its result never reaches
            // the client of a session that did not start.
            disposeSubscriptions();
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            CastingHelper.this.onSessionStarted(session);
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
            disposeSubscriptions();
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            CastingHelper.this.onSessionStarted(session);
        }

        @Override
        public void onSessionSuspended(CastSession session, int error) {
            // Suspension also drops pending fetches; a later resume starts loadMedia again through
            // onSessionResumed.
            disposeSubscriptions();
        }

        @Override
        public void onSessionEnded(CastSession session, int reason) {
            disposeSubscriptions();
        }
    };

    /**
     * Repository-backed form: contentUrl stays null and loadMedia fetches a cast stream for
     * playbackItem. setupCastPlayer runs last because it may call loadMedia right away, which
     * needs every field assigned.
     */
    public CastingHelper(PlaybackItem playbackItem,
            Player player,
            FragmentActivity activity,
            CastContext castContext,
            Options youboraOptions,
            StreamRepository streamRepository,
            ResourceProvider resourceProvider) {
        this.playbackItem = playbackItem;
        this.player = player;
        this.activity = activity;
        this.castContext = castContext;
        this.youboraOptions = youboraOptions;
        this.streamRepository = streamRepository;
        this.resourceProvider = resourceProvider;

        setupCastPlayer();
    }

    /**
     * Direct-URL form: streamRepository stays null, so loadMedia sends url as it is, with no
     * licence URL.
     */
    public CastingHelper(PlaybackItem playbackItem,
            String url,
            Player player,
            FragmentActivity activity,
            CastContext castContext,
            Options youboraOptions,
            ResourceProvider resourceProvider) {
        this.playbackItem = playbackItem;
        this.contentUrl = url;
        this.activity = activity;
        this.castContext = castContext;
        this.player = player;
        this.youboraOptions = youboraOptions;
        this.resourceProvider = resourceProvider;

        setupCastPlayer();
    }

    // Creating the CastPlayer for ExoPlayer when we can't directly access the cast session ourselves
    private void setupCastPlayer() {
        // Already connected: load at once with the current session. No CastPlayer is created on
        // this path, and sessionListener is not registered.
        if (castContext.getCastState() == CastState.CONNECTED) {
            onSessionStarted(castContext.getSessionManager().getCurrentCastSession());
            return;
        }

        if (castPlayer != null)
            return;

        castPlayer = new CastPlayer(castContext);
        castPlayer.setSessionAvailabilityListener(new CastPlayer.SessionAvailabilityListener() {
            @Override
            public void onCastSessionAvailable() {
                if (sessionAvailable) {
                    return;
                }

                sessionAvailable = true;

                // When availability arrives before the connection completes, loading waits for
                // sessionListener's started or resumed callback instead.
                if (castContext.getCastState() == CastState.CONNECTED) {
                    onSessionStarted(castContext.getSessionManager().getCurrentCastSession());
                } else {
                    castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
                }
            }

            @Override
            public void onCastSessionUnavailable() {
            }
        });
    }


    /**
     * Called when the host activity is destroyed: takes this helper's listeners off the shared cast
     * context, which would otherwise keep the activity after it is gone.
     */
    public void release() {
        // castPlayer is null when a session was already connected at construction, hence the
        // check.
        castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
        if (castPlayer != null) {
            castPlayer.release();
        }
    }

    private void disposeSubscriptions() {
        disposables.clear();
    }

    /**
     * Each started or resumed session replaces castSession and triggers a fresh load, so a resume
     * sends the media again from the local player's current position.
     */
    private void onSessionStarted(CastSession session) {
        castSession = session;
        loadMedia();
    }

    private void loadMedia() {
        // Without a session or a client from castSession.getRemoteMediaClient(), nothing is
        // loaded and no listener is attached.
        if (castSession == null || castSession.getRemoteMediaClient() == null)
            return;

        final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();

        // When the status updates, playback moves to the receiver: the expanded controls open,
        // this listener and sessionListener are removed, and the hosting activity finishes.
        // Nothing happens when activity is null.
        final RemoteMediaClient.Listener listener = new RemoteMediaClient.Listener() {
            @Override
            public void onStatusUpdated() {
                // once we're joined to seamlessly take playback over
                if (activity != null) {
                    Intent expIntent = new Intent(activity, ExpandedControlsActivity.class);
                    activity.startActivity(expIntent);

                    // Removing itself keeps later status updates from opening the controls again.
                    remoteMediaClient.removeListener(this);
                    castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);

                    activity.finish();
                }
            }

            @Override
            public void onMetadataUpdated() {

            }

            @Override
            public void onQueueStatusUpdated() {

            }

            @Override
            public void onPreloadStatusUpdated() {

            }

            @Override
            public void onSendingRemoteMediaRequest() {

            }

            @Override
            public void onAdBreakStatusUpdated() {

            }
        };

        // The listener is attached before any media is sent, so status updates caused by the load
        // are not missed.
        remoteMediaClient.addListener(listener);

        // Get our current player position, so we can pass that on to the cast player
        final int currentPosition = (int) player.getCurrentPosition();

        // if we have a stream repository, fetch the cast stream, otherwise we just carry on the current stream we're viewing
        if (streamRepository != null) {
            // currentPosition was read before this asynchronous fetch, so the receiver starts
            // where local playback stood when the session became ready. The fetch runs on the io
            // scheduler and reports on the main thread; singleOrError turns anything other than
            // exactly one emitted stream into an error, which goes to showCastError. The
            // subscription is kept in disposables so session loss cancels it.
            disposables.add(streamRepository
                    .getStream(playbackItem, "chromecast")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .singleOrError()
                    .subscribe(playerStream -> loadStream(remoteMediaClient, currentPosition, playerStream),
                            this::showCastError));
        } else {
            // The true argument starts playback on the receiver right away.
            remoteMediaClient.load(buildMediaInfo(contentUrl, null, playbackItem), true, currentPosition);
        }
    }

    /**
     * Sends the fetched stream URL together with its licence URL, which buildMediaInfo places in
     * the custom data.
     */
    private void loadStream(RemoteMediaClient remoteMediaClient,
            int currentPosition,
            PlayerStream playerStream) throws Exception {
        remoteMediaClient.load(
                buildMediaInfo(
                        playerStream.getStreamUrl(),
                        playerStream.getLicenceUrl(),
                        playbackItem),
                true,
                currentPosition);
    }

    /**
     * endCurrentSession(true) also stops casting on the receiver, so a failed fetch leaves no idle
     * session behind before the user is told.
     */
    private void showCastError(Throwable throwable) throws Exception {
        castContext.getSessionManager().endCurrentSession(true);
        Toast.makeText(activity.getApplicationContext(),
                resourceProvider.getString(R.string.cast_error), Toast.LENGTH_LONG).show();
        throwable.printStackTrace();
    }


    // builds the media info for the cast receiver, picking the content type from the url extension
    private MediaInfo buildMediaInfo(String mediaUrl, String license, PlaybackItem playbackItem) {
        // building the meta data
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, playbackItem.getTitle());
        movieMetadata.addImage(new WebImage(Uri.parse(playbackItem.getImageUrl())));

        // Query and fragment are cut off first so they can't hide the extension: a url ending in
        // b.mpd?token=x leaves a path ending in b.mpd, giving ".mpd" and type "dash". A null url
        // gives an empty extension and falls to the default.
        String mediaPath = mediaUrl != null ? mediaUrl.split("[?#]")[0] : null;
        String extension = mediaPath != null ? mediaPath.substring(mediaPath.lastIndexOf(".")) : "";

        String mediaType;

        // Only .mpd and .aac are recognised; every other extension, including the empty one, gets
        // the default content type.
        switch (extension) {
            case ".mpd":
                mediaType = "dash";
                break;
            case ".aac":
                mediaType = "audio/mp4";
                break;
            default:
                mediaType = "videos/m3u8";
                break;
        }

        // A null url is sent as an empty content id; the duration goes from seconds to
        // milliseconds, so 1800 becomes 1800000.
        MediaInfo.Builder mediaInfoBuilder =
                new MediaInfo.Builder(mediaUrl == null ? "" : mediaUrl)
                        .setStreamType(getStreamType(playbackItem))
                        .setContentType(mediaType)
                        .setMetadata(movieMetadata)
                        .setStreamDuration(TimeUnit.SECONDS.toMillis(playbackItem.getDuration()));

        // Starts as an empty object; with Youbora options it is replaced by their bundle converted
        // to JSON.
        JSONObject youboraJSONOptions = new JSONObject();
        if (youboraOptions != null) {
            youboraJSONOptions = YouboraUtil.bundleToJson(youboraOptions.toBundle());
        }

        // The licence URL is added under "licenseUrl" only when it is non-empty and the conversion
        // produced an object; a JSON failure is logged and the rest is still sent.
        if (!TextUtils.isEmpty(license) && youboraJSONOptions != null) {
            try {
                youboraJSONOptions.put("licenseUrl", license);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mediaInfoBuilder.setCustomData(youboraJSONOptions);

        return mediaInfoBuilder.build();
    }

    /**
     * LIVE, LIVE_EVENT and PROGRAMME tiles go out as live streams; every other tile type,
     * including null, as buffered.
     */
    private int getStreamType(PlaybackItem playbackItem) {
        if (playbackItem.getTileType() == TileType.LIVE ||
                playbackItem.getTileType() == TileType.LIVE_EVENT ||
                playbackItem.getTileType() == TileType.PROGRAMME) {
            return MediaInfo.STREAM_TYPE_LIVE;
        }

        return MediaInfo.STREAM_TYPE_BUFFERED;
    }

    /**
     * True whenever a current Cast session exists, whether or not this helper has loaded media
     * into it.
     */
    public boolean isConnected() {
        return castContext.getSessionManager().getCurrentCastSession() != null;
    }
}
