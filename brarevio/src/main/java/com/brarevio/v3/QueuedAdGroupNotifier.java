/*
 * Moves observer callbacks onto one Looper thread, the main looper by default. Each override packs
 * its arguments into a Message and sends it to a Handler. handleMessage then unpacks the arguments
 * on that thread and calls the matching AdGroupNotifier loop through super. Callers on any thread
 * therefore get their observers run on the looper thread, in the order the messages were sent. A
 * throw during one dispatch is logged and does not reach the looper.
 */
package com.brarevio.v3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import java.util.List;

class QueuedAdGroupNotifier extends AdGroupNotifier implements Handler.Callback {
    private static final String logTag = QueuedAdGroupNotifier.class.getSimpleName();

    /**
     * These are the msg.what codes that handleMessage switches on. Each one must be distinct, or
     * the switch would call the wrong super method.
     */
    private static final int MSG_ON_GROUP_START = 0;
    private static final int MSG_ON_GROUP_END = 1;
    private static final int MSG_ON_AD_LOADED = 2;
    private static final int MSG_ON_AD_START = 3;
    private static final int MSG_ON_AD_SKIP = 4;
    private static final int MSG_ON_AD_ERROR = 5;
    private static final int MSG_ON_AD_COMPLETE = 6;
    private static final int MSG_ON_AD_POSITION = 7;
    private static final int MSG_ON_AD_CLICK = 8;

    private final Handler handler;

    /**
     * With no looper given, observers run on the application's main thread.
     */
    QueuedAdGroupNotifier(final List<SpotXAdGroup.Observer> observers) {
        this(observers, Looper.getMainLooper());
    }

    QueuedAdGroupNotifier(
        final List<SpotXAdGroup.Observer> observers,
        final Looper looper
    ) {
        super(observers);
        // Passing this as the callback makes the Handler route every message to handleMessage
        // below.
        this.handler = new Handler(looper, this);
    }

    @Override
    public void onAdLoaded(SpotXAd ad) {
        Message m = handler.obtainMessage(MSG_ON_AD_LOADED, ad);
        handler.sendMessage(m);
    }

    @Override
    public void onAdPosition(SpotXAd ad, int pos) {
        // The position travels in arg1 and arg2 is unused. For example, pos 15 is sent as arg1 =
        // 15 and read back from msg.arg1.
        Message m = handler.obtainMessage(MSG_ON_AD_POSITION, pos, 0, ad);
        handler.sendMessage(m);
    }

    @Override
    public void onAdError(SpotXAd ad, Error e) {
        // A Message has one obj slot, so the ad and the error are sent together as a Pair and
        // split apart in handleMessage.
        Message m = handler.obtainMessage(MSG_ON_AD_ERROR, new Pair(ad, e));
        handler.sendMessage(m);
    }

    @Override
    public void onGroupStart() {
        // Group events carry no arguments, so an empty message with only the code is enough.
        handler.sendEmptyMessage(MSG_ON_GROUP_START);
    }

    @Override
    public void onAdStart(SpotXAd ad) {
        Message m = handler.obtainMessage(MSG_ON_AD_START, ad);
        handler.sendMessage(m);
    }

    @Override
    public void onGroupEnd() {
        handler.sendEmptyMessage(MSG_ON_GROUP_END);
    }

    @Override
    public void onAdComplete(SpotXAd ad) {
        Message m = handler.obtainMessage(MSG_ON_AD_COMPLETE, ad);
        handler.sendMessage(m);
    }

    @Override
    public void onAdClick(SpotXAd ad) {
        Message m = handler.obtainMessage(MSG_ON_AD_CLICK, ad);
        handler.sendMessage(m);
    }

    @Override
    public void onAdSkip(SpotXAd ad) {
        Message m = handler.obtainMessage(MSG_ON_AD_SKIP, ad);
        handler.sendMessage(m);
    }

    @Override
    public boolean handleMessage(final Message msg) {
        try {
            switch (msg.what) {
                case MSG_ON_AD_ERROR:
                    // The Pair is raw, so both halves are cast back to the types that onAdError
                    // packed.
                    Pair p = (Pair)msg.obj;
                    super.onAdError((SpotXAd)p.first, (Error)p.second);
                    break;
                case MSG_ON_GROUP_START:
                    super.onGroupStart();
                    break;
                case MSG_ON_AD_LOADED:
                    super.onAdLoaded((SpotXAd)msg.obj);
                    break;
                case MSG_ON_AD_START:
                    super.onAdStart((SpotXAd)msg.obj);
                    break;
                case MSG_ON_GROUP_END:
                    super.onGroupEnd();
                    break;
                case MSG_ON_AD_COMPLETE:
                    super.onAdComplete((SpotXAd)msg.obj);
                    break;
                case MSG_ON_AD_SKIP:
                    super.onAdSkip((SpotXAd)msg.obj);
                    break;
                case MSG_ON_AD_CLICK:
                    super.onAdClick((SpotXAd)msg.obj);
                    break;
                case MSG_ON_AD_POSITION:
                    super.onAdPosition((SpotXAd)msg.obj, msg.arg1);
                    break;
            }
        }
        catch (final Throwable t) {
            // Any Throwable from an observer or a cast is logged here instead of propagating into
            // the looper. The observers that the parent loop had not yet reached for that event
            // are skipped.
            Log.e(logTag,
                "Uncaught exception during ad group notification", t);
        }
        finally {
            // This drops the message's reference to the ad or Pair once the dispatch has finished,
            // whether it succeeded or failed.
            msg.obj = null;
        }

        // Returning true tells the Handler that the message was consumed. A code that matches no
        // case is also consumed, with nothing dispatched.
        return true;
    }
}
