package com.fentatix.channel.android.cast;

import android.content.Context;
import android.content.Intent;

import com.fentatix.commons.utils.HCNXLog;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;

/**
 * Handles notification and lock-screen media actions. Every override calls super first, so default
 * framework handling always runs and the overrides only add logging.
 */
public class CastMediaIntentReceiver extends MediaIntentReceiver {

    private static final String TAG = "CastMediaIntentReceiver";
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        HCNXLog.i(TAG, "onReceive");
        // The context is stored only after super.onReceive has returned.
        mContext = context;
    }

    @Override
    protected void onReceiveActionTogglePlayback(Session session) { // will always triger a play or a pause to Chromecast
        super.onReceiveActionTogglePlayback(session);
        HCNXLog.i(TAG, "onReceiveActionTogglePlayback");
        if (mContext != null) {
            CastController castController = CastController.getInstance(mContext);
            if (castController.getRemoteMediaClient().isPlaying()) {
                castController.getRemoteMediaClient().play();
            }else
                castController.getRemoteMediaClient().pause();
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
