/*
 * Keeps one process-wide controller that follows the Cast session lifecycle and sends videos to
 * the receiver. castVideo and addVideoToQueue store the current Video and append it to a local
 * list. They build a MediaInfo and a CastData stats payload from it, send that payload as JSON on
 * a custom namespace, and then load, insert or append the item on the RemoteMediaClient. Session
 * callbacks fill or clear the shared fields mSession, mRemoteMediaClient, video and isCasting;
 * onSessionStarting and onSessionStarted replay startCast for any video stored before a session
 * existed. Progress updates queue the next list entry near the end of the current one. Session
 * start, resume and end are announced with a local "CastConn" broadcast.
 */
package com.fentatix.channel.android.cast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fentatix.commons.database.Video;
import com.fentatix.commons.events.EventBus;
import com.fentatix.commons.preferences.ProjectPreferences;
import com.fentatix.commons.utils.Constants;
import com.fentatix.commons.utils.HCNXLog;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One object serves as several Cast callbacks: the constructor registers it as session listener,
 * attachRemoteMediaClient adds it as progress listener, startCast passes it as result callback,
 * and onSessionStarting adds it as Cast.Listener.
 */
public class CastController extends Cast.Listener implements SessionManagerListener<CastSession>, RemoteMediaClient.ProgressListener, ResultCallback<RemoteMediaClient.MediaChannelResult>, Cast.MessageReceivedCallback {

    private static final String TAG = "CastController";

    /**
     * In seconds, as MediaQueueItem.setPreloadTime expects: the receiver starts loading a queued
     * item 20 s before the current one ends.
     */
    private static final double PRELOAD_TIME = 20;
    /**
     * sendToReceiver posts the CastData JSON on this namespace, and the CastDataDRM JSON on the
     * one below.
     */
    public static final String CAST_NAMESPACE = "urn:x-cast:com.fentatix.chromecast.stats";
    public static final String CAST_NAMESPACE_DRM = "urn:x-cast:com.fentatix.chromecast.drm";
    /**
     * getInstance creates it lazily; the Context from that first call is kept for the life of the
     * process.
     */
    private static CastController mInstance;
    private final Context mContext;
    private CastContext mCastContext ;
    private SessionManager mSessionManager;
    private CastSession mSession;
    private RemoteMediaClient mRemoteMediaClient;
    /**
     * Set when a session is started, resumed or found at construction; cleared on suspend, end and
     * failed start or resume.
     */
    private boolean isCasting = false;
    private MediaInfo mediaInfo;
    private Video video;
    /**
     * Last playback position in ms from onProgressUpdated; sendIntent adds it as "timeline" when
     * above 0.
     */
    private long progress;
    /**
     * autoNextFired lets the next video be queued once per item; startCast resets it. fromUser is
     * set only by addVideoToQueue, and from then on onProgressUpdated takes its second branch.
     */
    private boolean autoNextFired = false , fromUser;
    private CastData castData;
    private CastDataDRM castDataDRM;
    /**
     * Grows with each cast or queued video. onProgressUpdated picks the entry after
     * indexOf(video); with duplicates, indexOf finds the first copy.
     */
    private List<Video> videos = new ArrayList<>();

    /**
     * Later calls return the existing controller and ignore their context.
     */
    public static CastController getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CastController(context);
        }
        return mInstance;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return mRemoteMediaClient;
    }

    public Video getVideo() {
        return video;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public boolean isCasting() {
        return isCasting;
    }


    /**
     * If CastContext.getSharedInstance throws, mSessionManager stays null, so the else branch
     * below runs retrieveMediaClient, which retries the lookup from the stored Context.
     */
    private CastController(Context context) {
        mContext = context;
        try {
            mCastContext = CastContext.getSharedInstance(context);
            mSessionManager = mCastContext.getSessionManager();
            mSessionManager.addSessionManagerListener(this, CastSession.class);
            HCNXLog.i(TAG, "Init castController");
        } catch (Exception ce) {
            HCNXLog.e(TAG, "Catch Exception, couldnt init Cast...");
            ce.printStackTrace();
        }
        // With a live session only the session is stored; mRemoteMediaClient stays null until
        // castVideo calls retrieveMediaClient.
        if (mSessionManager != null && mSessionManager.getCurrentCastSession() != null) {
            HCNXLog.i(TAG, "Init castController and Have a Session!!!");
            mSession = mSessionManager.getCurrentCastSession();
            isCasting = true;
        }else {
            retrieveMediaClient();
        }
        EventBus.getInstance().register(this);
    }

    /**
     * If the receiver queue already holds this video, it jumps there and nothing else changes.
     * Otherwise it records the video and builds its media and stats data. Playback starts only
     * when the session reports an application status; otherwise the stored video waits for
     * onSessionStarting or onSessionStarted to call startCast.
     */
    public void castVideo(Video v) {
        video = v;
        if (mRemoteMediaClient == null) {
            retrieveMediaClient();
        }
        if (!checkQueueIfExists(video)) {
            HCNXLog.i(TAG, "castVideo checkQueue..");
            videos.add(video);
            mediaInfo = buildMediaInfo(video);
            initCastData(video);
            if (mSession != null && mSession.getApplicationStatus() != null) {
                sendToReceiver();
                startCast(0);
            }
        } else {
            HCNXLog.e(TAG, "castVideo checkQueueIfExists returned true! ");
        }
    }

    // Jumps to the video if it is already in the receiver's queue
    private boolean checkQueueIfExists(Video video) {
        // Matches on the "vidId" metadata that buildMediaInfo fills with the sku. An empty or
        // absent queue returns false, so the caller casts the video as new.
        if (mRemoteMediaClient != null && mRemoteMediaClient.getMediaStatus() != null && mRemoteMediaClient.getMediaStatus().getQueueItems() != null && !mRemoteMediaClient.getMediaStatus().getQueueItems().isEmpty()) {
            HCNXLog.i(TAG, "checkQueue find Items in Session");
            for (MediaQueueItem item : mRemoteMediaClient.getMediaStatus().getQueueItems()) {
                if (item.getMedia() != null && item.getMedia().getMetadata() != null && item.getMedia().getMetadata().containsKey("vidId") && TextUtils.equals(item.getMedia().getMetadata().getString("vidId"), video.getSku())) {
                    HCNXLog.w(TAG, "checkQueue Found the Video in the Queue!");
                    // Jumps to the first match only; the request's result is not awaited.
                    mRemoteMediaClient.queueJumpToItem(item.getItemId(), null);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Makes the given video current, sends its stats, and appends an autoplay item to the end of
     * the receiver queue, leaving the playing item untouched.
     */
    public void addVideoToQueue(Video video, boolean autoNext) {
        HCNXLog.i(TAG, "addVideoToQueue..");
        if (videos == null) {
            videos = new ArrayList<>();
        }
        videos.add(video);
        this.video = video;
        this.mediaInfo = buildMediaInfo(video);
        // From here on, onProgressUpdated queues the next video only within the last 1000 ms and
        // only while the receiver's current item is this video.
        fromUser = true;
        initCastData(this.video);
        sendToReceiver();
        // Builds a fresh MediaInfo rather than reusing mediaInfo. The item preloads PRELOAD_TIME
        // seconds before the previous one ends.
        MediaQueueItem item = new MediaQueueItem.Builder(buildMediaInfo(this.video)).setAutoplay(true).setPreloadTime(PRELOAD_TIME).build();
        if (mRemoteMediaClient == null) {
            retrieveMediaClient();
        }
        mRemoteMediaClient.queueAppendItem(item, null);
    }

    /**
     * With a session it just takes that session's client. Without one it looks up CastContext,
     * SessionManager and the current session again. In both cases, if a manager exists, it then
     * calls startSession.
     */
    private void retrieveMediaClient() {
        HCNXLog.i(TAG, "retrieveMediaClient..");
        if (mSession != null) {
            mRemoteMediaClient = mSession.getRemoteMediaClient();
        }else {
            if (mContext != null) {
                try {
                    mCastContext = CastContext.getSharedInstance(mContext);
                }catch (Exception ce){
                    HCNXLog.e(TAG, "Exception while retrieve mediaClient.. " );
                    ce.printStackTrace();
                }
                if (mCastContext != null)
                    mSessionManager = mCastContext.getSessionManager();
                if (mSessionManager != null)
                    mSession = mSessionManager.getCurrentCastSession();
                if (mSession != null) {
                    mRemoteMediaClient = mSession.getRemoteMediaClient();
                }else {
                    HCNXLog.e(TAG, "no RemoteMediaClient found.." );
                }
            }else {
                HCNXLog.e(TAG, "couldnt retrieve RemoteMediaClient.." );
            }
        }
        if (mSessionManager != null) {
            HCNXLog.i(TAG, "Have a SessionManager..");
                    Intent i = new Intent("CastConn");
                    // Any resulting session reaches this class through its SessionManagerListener
                    // callbacks, not through this call.
                    mSessionManager.startSession(i);
                    Session session = mSessionManager.getCurrentSession();
                    if (session != null) {
                        HCNXLog.i(TAG, "Have a Session: " + session.getSessionId() + " : " + session.isConnected());
                    }else{
                        HCNXLog.e(TAG, "Session nulle...");
                    }
        }
    }

    /**
     * Both payloads are cleared first, so for a null video castData stays null and sendToReceiver
     * logs instead of sending. The stats fields come from the video and from ProjectPreferences;
     * castDataDRM is not filled here.
     */
    private void initCastData(Video video) {
        castData = null;
        castDataDRM = null;
        if (video != null) {
            CastData.CustomData customData;
            customData = new CastData.CustomData(video.getName(), "cast-player", "watchit-chromecast", "Demo Channel", "Demo Channel", "Demo Channel", ProjectPreferences.getInstance(mContext).getIdentityId());
            castData = new CastData();
            // The stats endpoint ends with this app's package name.
            castData.setEndpoint("http://streaming.example/Services/Rest/server/service/Video/method/streamingDeliveryActions/packageName/" + mContext.getPackageName());
            castData.setOrderId(video.getOrderId());
            castData.setVisitToken(ProjectPreferences.getInstance(mContext).getVisitToken());
            castData.setSiteId(ProjectPreferences.getInstance(mContext).getSiteId());
            castData.setCustomData(customData);
            castData.setOnline(true);
            HCNXLog.d(TAG, "Init CastData: " + new Gson().toJson(castData));
        }else {
            HCNXLog.e(TAG, "Error, Video nulle!!!!");
        }
    }

    /**
     * Returns null for a null video or an empty streaming URL; startCast then refuses to cast.
     */
    private MediaInfo buildMediaInfo(Video video) {
        if (video != null && !TextUtils.isEmpty(video.getStreamingUrl())) {
            int streamType = MediaInfo.STREAM_TYPE_BUFFERED;
            MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            // "vidId" is the key that checkQueueIfExists and isPlayingOnReceiver use to recognise
            // this video in the receiver queue.
            movieMetadata.putString("vidId", video.getSku());
            if (video.getCover() != null)
                movieMetadata.addImage(new WebImage(Uri.parse(video.getCover())));
            if (video.getName() != null && !video.getName().isEmpty())
                movieMetadata.putString(MediaMetadata.KEY_TITLE, video.getName());
            if (video.getLive()) {
                streamType = MediaInfo.STREAM_TYPE_LIVE;
            }
            HCNXLog.w(TAG, "buildMediaInfo.. " + video.getName() + " " + video.getStreamingUrl() + " length: " + video.getLength() + " " + streamType);
            // Length is multiplied by 1000 for the stream duration, so a length of 90 gives 90000.
            // Live videos get -1 together with STREAM_TYPE_LIVE.
            return new MediaInfo.Builder(video.getStreamingUrl()).setContentType(Constants.TYPE_MP4).setStreamType(streamType).setMetadata(movieMetadata).setContentUrl(video.getStreamingUrl()).setStreamDuration(video.getLive()? -1 : video.getLength() * 1000).build();
        }
        return null;
    }

    //Start the RemoteMediaClient with options
    private void startCast(long position) {
        // Needs both video and mediaInfo; a video whose MediaInfo came back null is only logged.
        if (video != null && mediaInfo != null) {
            HCNXLog.d(TAG, "Start cast at position " + position);
            // Cleared so that onProgressUpdated can queue a follower for the new item.
            autoNextFired = false;
            if (mRemoteMediaClient == null) {
                mRemoteMediaClient = mSession.getRemoteMediaClient();
            }
            // A negative start is clamped to 0. The load branch below plays mediaInfo from
            // position 0, so position only takes effect in the insert branch.
            if (position < 0)
                position = 0;
            MediaQueueItem item = new MediaQueueItem.Builder(mediaInfo).setStartTime(position).setPreloadTime(PRELOAD_TIME).setAutoplay(true).build();
            video.setTimeline(0);
            // When the receiver already has a current item, the new one is inserted and played.
            // The 0 passed as insert-before ID equals MediaQueueItem.INVALID_ITEM_ID, so the item
            // goes to the end of the queue.
            if (mRemoteMediaClient != null && mRemoteMediaClient.getCurrentItem() != null) {
                HCNXLog.i(TAG, "queueInsertAndPlayItem..");
                PendingResult<RemoteMediaClient.MediaChannelResult> result = mRemoteMediaClient.queueInsertAndPlayItem(item, 0, null);
                // The MediaChannelResult goes to this class's onResult, which only logs it.
                result.setResultCallback(this);
                result.addStatusListener(new PendingResult.StatusListener() {
                    @Override
                    public void onComplete(Status status) {
                        HCNXLog.i(TAG, "onComplete " + status.getStatusMessage() + " - hasResolution: " + status.hasResolution() + " success:  " + status.isSuccess() + " - Interruted: " + status.isInterrupted());
                    }
                });
            }else if (mRemoteMediaClient != null) {
                HCNXLog.i(TAG, "queueLoad.." + item.getMedia().getContentUrl() + " " + item.getMedia().getStreamDuration());
                // The stats are sent again right before a fresh load, so the receiver has them
                // even when startCast comes from a session callback rather than castVideo.
                sendToReceiver();
                MediaLoadOptions o = new MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(0).build();
                mRemoteMediaClient.load(mediaInfo, o);
            }else {
                HCNXLog.e(TAG, "No mRemoteMediaClient for cast");
            }
        }else {
            HCNXLog.e(TAG, "No video to cast or castData are not setted");
        }
    }

    /**
     * Serialises with HTML escaping off, so characters such as '&' and '=' in the endpoint and
     * tokens reach the receiver as written. The stats send needs both castData and a session; the
     * DRM send only needs castDataDRM.
     */
    private void sendToReceiver() {
        if (castData != null && mSession != null) {
            try {
                final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                HCNXLog.d(TAG, "Send to receiver CastData: " + gson.toJson(castData));
                // The send result is accepted and dropped; failures surface only as exceptions
                // caught below.
                mSession.sendMessage(CAST_NAMESPACE, gson.toJson(castData)).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status result) {
                            }
                        });
            }catch (Exception e) {
                HCNXLog.e(TAG, "Send to receiver CastData Exception " + e.getMessage());
                e.printStackTrace();
            }
        }else {
            HCNXLog.e(TAG, "No castData to send to receiver or Session problem");
        }
        // Only IllegalStateException is caught for this send, unlike the stats send above.
        if (castDataDRM != null) {
            try {
                final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                HCNXLog.d(TAG, "Send to receiver CastDataDRM: " + gson.toJson(castDataDRM));
                mSession.sendMessage(CAST_NAMESPACE_DRM, gson.toJson(castDataDRM)).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status result) {
                                HCNXLog.w(TAG, "onResult castDataDRM from sendMessage: " + result.getStatusCode() + " " + result.toString());
                            }
                        });
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs mSession to be set. It takes the session's client and asks for progress callbacks
     * every 1000 ms.
     */
    private void attachRemoteMediaClient() {
        mRemoteMediaClient = mSession.getRemoteMediaClient();
        if (mRemoteMediaClient != null) {
            HCNXLog.i(TAG, "RemoteMediaClient add listener, namespace: " + mRemoteMediaClient.getNamespace());
            mRemoteMediaClient.addProgressListener(this, 1000);
        }else{
            HCNXLog.e(TAG, "RemoteMediaClient null");
        }
    }

    /**
     * Keeps videos, mediaInfo, progress and mRemoteMediaClient, so the broadcast sent after a
     * session ends can still carry the last position.
     */
    private void resetData() {
        isCasting = false;
        mSession = null;
        video = null;
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        HCNXLog.d(TAG, "onMessageReceived: " + message + "  From: " + namespace);
    }

    /**
     * Replays a video that was requested before the session existed. If mRemoteMediaClient is
     * still null, startCast takes it from this session. With no video stored, the session is
     * posted on the EventBus.
     */
    @Override
    public void onSessionStarting(CastSession session) {
        HCNXLog.d(TAG, "onSession starting...");
        mSession = session;
        session.addCastListener(this);
            if (video != null) {
                mediaInfo = buildMediaInfo(video);
                startCast(0);
            }else {
                HCNXLog.e(TAG, "onSessionStarting, no Video to Cast " + session.getApplicationStatus());
                EventBus.getInstance().post(session);
            }
    }

    /**
     * Attaches progress tracking, starts the stored video at 0 and broadcasts "CastConn" with
     * inprogress true.
     */
    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        HCNXLog.d(TAG, "onSession started sessionId: " + sessionId + " " + session.getApplicationStatus());
        isCasting = true;
        attachRemoteMediaClient();
            startCast(0);
        Intent inte = new Intent("CastConn");
        inte.putExtra("inprogress", isCasting);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(inte);
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
        HCNXLog.w(TAG, "onSession start failed " + error);
        resetData();
    }

    @Override
    public void onSessionEnding(CastSession castSession) {
        HCNXLog.w(TAG, "onSessionEnding..." );
    }

    /**
     * Broadcasts inprogress false and, when progress is above 0, the last position: a session
     * ending at 42000 ms sends timeline 42000.
     */
    @Override
    public void onSessionEnded(CastSession castSession, int error) {
        HCNXLog.d(TAG, "onSession ended " + error + "   " + CastStatusCodes.getStatusCodeString(error));
        resetData();
        sendIntent();
    }

    private void sendIntent(){
        Intent inte = new Intent("CastConn").putExtra("inprogress", isCasting);
        if (progress > 0) inte.putExtra("timeline", progress);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(inte);
    }

    /**
     * The session and client are stored before onSessionResumed, so calls in between see the
     * resumed session.
     */
    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
        mSession = session;
        mRemoteMediaClient = session.getRemoteMediaClient();
        HCNXLog.d(TAG, "onSessionResuming  sessionId: " + sessionId);
    }

    /**
     * requestStatus refreshes the receiver's media status, which checkQueueIfExists reads to find
     * already queued videos.
     */
    @Override
    public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
        HCNXLog.d(TAG, "onSession resumed, wasSuspended " + wasSuspended + " " + castSession.getApplicationStatus());
        isCasting = true;
        castSession.getRemoteMediaClient().requestStatus();
        attachRemoteMediaClient();
        sendIntent();
    }

    @Override
    public void onSessionResumeFailed(CastSession castSession, int error) {
        HCNXLog.d(TAG, "onSession resume failed " + error);
        resetData();
    }

    /**
     * isCasting becomes false for every reason, but only a lost network schedules a retry.
     */
    @Override
    public void onSessionSuspended(CastSession castSession, int reason) {
        HCNXLog.d(TAG, "onSession suspended " + reason);
        if (reason == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
            HCNXLog.w(TAG, "onSessionSuspended.CAUSE_NETWORK_LOST");
            handleRetry();
        }else if (reason == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
            HCNXLog.w(TAG, "onSessionSuspended.CAUSE_SERVICE_DISCONNECTED");
        }
        isCasting = false;
    }

    /**
     * The retry goes through castVideo, so a video still in the receiver queue is jumped to rather
     * than added again.
     */
    private void handleRetry(){
        HCNXLog.i(TAG, "handleRetry..." );
        // The Handler binds to the calling thread's looper. After 15 s it re-casts whatever
        // 'video' holds at that moment, if it is still set.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (video != null) {
                    castVideo(video);
                }
            }
        }, TimeUnit.SECONDS.toMillis(15));
    }

    /**
     * Live streams are ignored. The first branch queues the next list entry within the last 1500
     * ms: with durationMs 60000, a progressMs of 58600 passes 58500 and fires. When durationMs is
     * 0 the threshold is -1500, so any position enters that branch.
     */
    @Override
    public void onProgressUpdated(long progressMs, long durationMs) {
        if (video != null && video.getLive()) return;
        progress = progressMs;
        if (progressMs > durationMs - 1500 && !autoNextFired) {
            // If video is not in the list (or is null), indexOf gives -1, so index 0, the first
            // video, is queued.
            if (videos != null && videos.size() > (videos.indexOf(video) + 1) && !fromUser) {
                addVideoToQueue(videos.get(videos.indexOf(video) + 1), false);
                autoNextFired = true;
            }else if (video != null) {
                HCNXLog.i(TAG, "Old Fallback!!!! " + progressMs + " / " + durationMs);
            }else {
                HCNXLog.e(TAG, "problem while onProgressUpdated");
            }
        }else {
            // Reached when the first branch already fired or fromUser is set. Past duration minus
            // 1000 ms, it queues the next video regardless of fromUser, once per receiver item.
            if (progressMs > durationMs - 1000 && videos != null && videos.size() > (videos.indexOf(video) + 1) && isPlayingOnReceiver(video)) {//Last Safest fallback
                HCNXLog.i(TAG, "Have VideoList!!! retry! " + progressMs + " " + durationMs);
                addVideoToQueue(videos.get(videos.indexOf(video) + 1), false);
                autoNextFired = true;
            }else if (progressMs > durationMs - 1000) {
                HCNXLog.e(TAG, "onProgressUpdated " + progressMs + " " + autoNextFired);
            }
        }
    }

    /**
     * Compares the receiver's current item "vidId" with the sku; it is false when there is no
     * client, no current item or no metadata.
     */
    private boolean isPlayingOnReceiver(Video v) {
        MediaQueueItem current = mRemoteMediaClient != null ? mRemoteMediaClient.getCurrentItem() : null;
        return v != null && current != null && current.getMedia() != null && current.getMedia().getMetadata() != null
                && TextUtils.equals(current.getMedia().getMetadata().getString("vidId"), v.getSku());
    }

    /**
     * Receives the queueInsertAndPlayItem outcome from startCast and only logs it.
     */
    @Override
    public void onResult(RemoteMediaClient.MediaChannelResult mediaChannelResult) {
        if (mediaChannelResult != null) {
            HCNXLog.d(TAG, "onResult: " + mediaChannelResult.getCustomData() + " status: " + mediaChannelResult.getStatus().toString());
        }
    }
}
