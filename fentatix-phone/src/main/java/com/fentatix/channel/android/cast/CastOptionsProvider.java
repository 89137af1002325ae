/*
 * Supplies the Cast framework's options: the receiver application ID, the media notification, and
 * where its actions go. Media intents go to CastMediaIntentReceiver and the notification and
 * expanded controller open ExpandedControlsActivity. Sessions are relaunched if already running,
 * saved sessions are resumed, and the reconnection service is on.
 */
package com.fentatix.channel.android.cast;

import android.content.Context;

import com.fentatix.channel.android.R;
import com.fentatix.commons.utils.HCNXLog;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    private static final String TAG = "CastOptionsProvider";
    /**
     * Of these IDs, only CAST_APP_ID_PROD is passed to the builder in getCastOptions.
     */
    private static final String CAST_APP_ID_STG = "YOUR_STAGING_CAST_APP_ID";
    private static final String CAST_APP_ID_HUMANITY = "YOUR_SECONDARY_CAST_APP_ID";
    private static final String CAST_APP_ID_PROD = "YOUR_CAST_APP_ID";
    private static final String CAST_APP_ID_GOOGLE = "CC1AD845";//Google Demo
    public static final String CAST_NAMESPACE = "urn:x-cast:com.google.cast.media";
    public static final String WATCHIT_CAST_NAMESPACE = "urn:x-cast:com.fentatix.chromecast.stats";
    /**
     * The default media namespace plus the stats and DRM namespaces that CastController sends on.
     */
    private List<String> nameSpaces = new ArrayList<>(Arrays.asList(CAST_NAMESPACE, WATCHIT_CAST_NAMESPACE, "urn:x-cast:com.fentatix.chromecast.drm"));

    @Override
    public CastOptions getCastOptions(Context context) {

        // The compact indices {1, 3} pick TOGGLE_PLAYBACK and SKIP_NEXT from the four actions for
        // the collapsed notification. The 10000 ms skip step matches the ten-second rewind and
        // forward icons.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(Arrays.asList(
                        MediaIntentReceiver.ACTION_REWIND,
                        MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                        MediaIntentReceiver.ACTION_FORWARD,
                        MediaIntentReceiver.ACTION_SKIP_NEXT), new int[] {1, 3})
                .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
                .setRewind10DrawableResId(R.drawable.ic_less_ten)
                .setForward10DrawableResId(R.drawable.ic_more_ten)
                .setSkipStepMs(10000L)
                .setSkipNextDrawableResId(R.drawable.ic_next)
                .build();
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setMediaIntentReceiverClassName(CastMediaIntentReceiver.class.getName())
                .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
                .build();

        // A receiver app that is already running is relaunched when a session starts.
        LaunchOptions launchOptions = new LaunchOptions();
        launchOptions.setRelaunchIfRunning(true);

        HCNXLog.i(TAG, "getCastOptions....");
        // The reconnection service keeps the session reachable across interruptions. A resumed
        // session reaches CastController through onSessionResuming and onSessionResumed.
        return new CastOptions.Builder()
                .setReceiverApplicationId(CAST_APP_ID_PROD)
                .setCastMediaOptions(mediaOptions)
                .setResumeSavedSession(true) // activate Resume Session with the RemoteMediaClient
                .setEnableReconnectionService(true)
                .setLaunchOptions(launchOptions)
                .build();
    }

    /**
     * Returning null adds no session providers beyond Cast.
     */
    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
