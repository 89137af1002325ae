package com.fentatix.channel.android.cast;

import android.content.Context;
import android.content.Intent;

import com.fentatix.commons.utils.HCNXLog;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;

/**
 * Handles notification and lock-screen media actions. Every override calls super first, so default
 * framework handling always runs; the overrides only add logging, and the toggle repeats its command.
 */
public class CastMediaIntentReceiver extends MediaIntentReceiver {

    private static final String TAG = "CastMediaIntentReceiver";
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before super.onReceive, which calls the action handlers below.
        mContext = context;
        super.onReceive(context, intent);
        HCNXLog.i(TAG, "onReceive");
    }

    @Override
    protected void onReceiveActionTogglePlayback(Session session) { // will always triger a play or a pause to Chromecast
        super.onReceiveActionTogglePlayback(session);
        HCNXLog.i(TAG, "onReceiveActionTogglePlayback");
        if (mContext != null) {
            CastController castController = CastController.getInstance(mContext);
            // No client before the controller has attached one; the toggle above acted alone.
            if (castController.getRemoteMediaClient() == null) {
                return;
            }
            // togglePlayback above has only sent its request, so the client still holds the state
            // from before the tap: send the same command as the toggle, not the opposite one.
            if (castController.getRemoteMediaClient().isPlaying() || castController.getRemoteMediaClient().isBuffering()) {
                castController.getRemoteMediaClient().pause();
            }else
                castController.getRemoteMediaClient().play();
        }else {
            HCNXLog.e(TAG, "SHIT, no context!!!");
        }
    }

    //TODO: to handle
    @Override
    protected void onReceiveActionSkipNext(Session session) {
        // Skip-next is offered in the notification but relies entirely on the default handling.
        super.onReceiveActionSkipNext(session);
        HCNXLog.i(TAG, "onReceiveActionSkipNext");
    }

    @Override
    protected void onReceiveActionSkipPrev(Session session) {
        super.onReceiveActionSkipPrev(session);
        HCNXLog.i(TAG, "onReceiveActionSkipPrev");
    }

    @Override
    protected void onReceiveActionForward(Session session, long forwardStep) {
        super.onReceiveActionForward(session, forwardStep);
        HCNXLog.i(TAG, "onReceiveActionForward");
    }

    @Override
    protected void onReceiveActionRewind(Session session, long rewindStep) {
        super.onReceiveActionRewind(session, rewindStep);
        HCNXLog.i(TAG, "onReceiveActionRewind");
    }

    @Override
    protected void onReceiveActionMediaButton(Session session, Intent intent) {
        super.onReceiveActionMediaButton(session, intent);
        HCNXLog.i(TAG, "onReceiveActionMediaButton");
    }

    @Override
    protected void onReceiveOtherAction(Context context, String action, Intent intent) {
        super.onReceiveOtherAction(context, action, intent);
        HCNXLog.i(TAG, "onReceiveOtherAction " + action);
    }
}
