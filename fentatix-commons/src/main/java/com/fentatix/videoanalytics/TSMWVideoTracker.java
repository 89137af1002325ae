/*
 * Collects playback actions for one video session and forwards them to a remote analytics service.
 * A caller gets the shared tracker through getInstance, calls init to set the id, listener and
 * JSON number formatting, then initSession to announce the session; actions are only posted after
 * that request's callback fires. Each add call filters duplicates, keeps one latest heartbeat,
 * posts or queues the action and tells the listener when an action ends the session. checkState,
 * clearEvent and cleanActions extend or reset this shared state from outside.
 */
package com.fentatix.videoanalytics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fentatix.videoanalytics.http.OkhttpRequest;
import com.fentatix.videoanalytics.model.ActionTrack;
import com.fentatix.videoanalytics.model.Session;
import com.fentatix.videoanalytics.model.TSMWActions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TSMWVideoTracker {

    private static final String ACTIONS_NAME = "actions";
    private static final String TAG = "VistaTracker";
    /**
     * Number of decimal places kept when times are written as JSON numbers.
     */
    private static final int ROUND_MOD = 3;
    /**
     * Milliseconds per second: positions arrive in milliseconds, are stored in ActionTrack as
     * seconds, and mCurrentPosition converts them back.
     */
    private static final long DIVIDER = 1000;
    private static TSMWVideoTracker instance;
    private static final String DEBUG_FILE_NAME = "/Fentatix/" + Build.BRAND + "_stats.json";

    /**
     * Actions of the current session, used for duplicate checks, stop replacement and the
     * session-end rule; cleared by initSession, cleanActions and clearEvent.
     */
    private List<ActionTrack> actionsList = new ArrayList<>();
    private Map<String, Object> headers = new HashMap<>();
    private GsonBuilder gsonBuilder = new GsonBuilder();

    // formatter to get VISTA needed floatValues
    private JsonSerializer<Long> longSerializer = new JsonSerializer<Long>() {
        @Override
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            // Divides the Long by 1000 and keeps three decimals, rounding toward positive
            // infinity; for example 90500 is written as 90.500.
            BigDecimal floatValue = BigDecimal.valueOf(src.doubleValue() / DIVIDER)
                    .setScale(ROUND_MOD, BigDecimal.ROUND_CEILING);
            return new JsonPrimitive(floatValue);
        }
    };

    private JsonSerializer<Float> floatSerializer = new JsonSerializer<Float>() {
        @Override
        public JsonElement serialize(Float src, Type typeOfSrc, JsonSerializationContext context) {
            // Floats are not divided, only rounded up to three decimals; 2.5f is written as 2.500.
            BigDecimal floatValue = BigDecimal.valueOf(src.doubleValue())
                    .setScale(ROUND_MOD, BigDecimal.ROUND_CEILING);
            return new JsonPrimitive(floatValue);
        }
    };

    public static final String VIDEO_EVENT = "videoEvent";

    private boolean vistaReady;
    private String id;
    /**
     * Backlog of actions not yet posted; it grows while vistaReady is false and is emptied right
     * after a send is issued.
     */
    private List<ActionTrack> vistaActionTracks = new ArrayList<>();
    private TSMWInterface listener;
    /**
     * Last heartbeat put in actionsList, so the next heartbeat can replace it.
     */
    private ActionTrack actionHeartbeat;
    /**
     * Position of the most recent action in milliseconds, reused by checkState when it records a
     * background action.
     */
    private float mCurrentPosition;
    private final Context context;
    private String orderId;
    private boolean debug;

    public TSMWVideoTracker(Context context) {
        this.context = context;
    }

    //only one instance even if the activity is destroyed
    public static TSMWVideoTracker getInstance(Context context, boolean debuggable) {
        // The check compares references, so a different Context yields a fresh tracker with empty
        // lists and headers and no listener; the debug flag is only applied when a tracker is
        // created.
        if (instance == null || instance.context != context) {
            Log.e(TAG, "TSMWVideoTracker newInstance!");
            instance = new TSMWVideoTracker(context);
            instance.setDebug(debuggable);
        }
        return instance;
    }

    public void init(String id, TSMWInterface listener) {
        this.id = id;
        this.listener = listener;

        // Must run before actions are added: sendActionsVista builds its Gson from this builder on
        // each call, so without these adapters Long and Float values keep default formatting.
        gsonBuilder.registerTypeAdapter(Long.class, longSerializer);
        gsonBuilder.registerTypeAdapter(Float.class, floatSerializer);
    }

    public void add(int action, float currentTime) {
        // currentTime is in milliseconds; 12500 is stored as position 12.5.
        add(new ActionTrack(action, currentTime / DIVIDER));
    }

    public void add(int action, float currentTime, int error_code) {
        add(new ActionTrack(action, currentTime / DIVIDER, error_code));
    }

    public void add(ActionTrack action) {
        // Multiplying back gives milliseconds again, so 12.5 becomes 12500, the unit checkState
        // passes to add(int, float).
        mCurrentPosition = action.getPosition() * DIVIDER;

        // 16 is the heartbeat action
        if (!actionsList.contains(action) && action.getAction() != TSMWActions.ACTION_HEARTBEAT) {
            // action 3 at the same position as the last tracked action replaces it
            if (actionsList.size() > 0 && action.getAction() == TSMWActions.ACTION_STOP &&
                    actionsList.get(actionsList.size() - 1).getPosition() == action.getPosition()) {
                // Positions are compared with exact float equality, so a stop at 12.5 replaces an
                // entry at 12.5 but not one at 12.501.
                actionsList.remove(actionsList.size() - 1);
            }
            // Each new non-heartbeat action is both recorded locally and handed to
            // sendActionsVista, which posts or queues it.
            actionsList.add(action);
            sendActionsVista(action);

            if (getDebug())
                Log.w("VistaTrackerAdd", action.toString() + " " + orderId);
        }
        // A heartbeat is ignored until some other action has been recorded; after that each
        // heartbeat removes the previous one, so actionsList holds at most one heartbeat, yet
        // every heartbeat is still posted.
        if (action.getAction() == TSMWActions.ACTION_HEARTBEAT && !actionsList.isEmpty()) {
            if (actionsList.contains(actionHeartbeat)) {
                actionsList.remove(actionHeartbeat);
            }
            actionHeartbeat = action;
            actionsList.add(action);
            sendActionsVista(action);

            if (getDebug()) Log.e(TAG, "Action ACTION_HEARTBEAT " + action.toString());
        }
        // The listener is only told once the list has at least two entries, so a lone first action
        // never ends the session; any action listed in shouldStop, including the one checkState
        // adds, triggers onSessionEnd.
        if (actionsList.size() > 1) {
            if (shouldStop(action.getAction()) && listener != null) {
                listener.onSessionEnd(action.getAction());
            }
        }

    }

    public void setDebug(boolean debuggable) {
        this.debug = debuggable;
    }

    private boolean getDebug() {
        return debug;
    }

    public void initSession(Session session) {
        // Sessions without an order id are ignored and leave the current state intact.
        if (session.getOrderId() != null) {
            // Cleared before the request goes out, so actions added meanwhile are queued in
            // vistaActionTracks until the callback sets it again.
            vistaReady = false;
            sendStreamingInfos(session);

            if (headers != null && !headers.isEmpty()) {
                headers.clear();
            }
            if (actionsList != null && !actionsList.isEmpty()) {
                actionsList.clear();
            }

            // headers is replaced by the new session's map; addDiffusionType writes into it
            // afterwards.
            headers = session.build();
            orderId = session.getOrderId();
        }
    }

    public String getId() {
        return id;
    }

    // importance 400, 150 and 325 are treated as background
    public boolean checkState() {
        // getMyMemoryState fills the passed object with this process's importance.
        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myProcess);
        if (myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                && myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING_PRE_28
                && myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING) {
            Log.i(TAG, "checkState: " + myProcess.importance);
            return false;
        } else {
            Log.e(TAG, "checkState: background");
            // Records the background action at the last known position; since this action ends
            // sessions, it can call onSessionEnd.
            add(TSMWActions.ACTION_BACKGROUND, mCurrentPosition);
            return true;
        }
    }

    public void addDiffusionType(String type) {
        // Writes into the map from the latest initSession, or into the initial empty map before
        // any session.
        headers.put("diffusionType", type);
    }

    public void cleanActions() {
        actionsList.clear();
    }

    public void clearEvent() {
        cleanActions();
        headers.clear();
        // Removes only the VIDEO_EVENT key; apply writes the preferences asynchronously.
        if (context != null)
            context.getSharedPreferences(BuildConfig.PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .remove(VIDEO_EVENT)
                    .apply();
    }

    private void sendStreamingInfos(Session session) {
        // A plain Gson without the number adapters is used here, so the session map keeps default
        // number formatting.
        new OkhttpRequest(context, getDebug(), true)
                .sendStreamingInfos(new Gson().toJson(session.build()), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        // The message is not inspected; any callback marks the service ready for
                        // later posts.
                        vistaReady = true; // SUCCESS
                        Log.w(TAG, "Hey! Vista is Ready!!!!");
                        return true;
                    }
                });
    }

    private void sendActionsVista(ActionTrack action) {

        Map<String, Object> args = new HashMap<>();
        // Appending first means each post carries every action queued since the last send, in
        // order.
        vistaActionTracks.add(action);
        args.put("orderId", orderId);
        args.put("actions", vistaActionTracks);

        String json = gsonBuilder.create().toJson(args);

        // When not ready nothing is sent; the action stays in the backlog and goes out with the
        // first action added after readiness.
        if (vistaReady) {
            new OkhttpRequest(context, getDebug(), true).sendAction(json);
            vistaActionTracks.clear();
        } else {
            Log.e(TAG, "wait, vista not ready..");
        }
    }

    // actions that end a playback session
    private boolean shouldStop(int action) {
        return (action == TSMWActions.ACTION_STOP ||
                action == TSMWActions.ACTION_VIDEO_ERROR ||
                action == TSMWActions.ACTION_BACKGROUND ||
                action == TSMWActions.ACTION_AUTOPLAY ||
                action == TSMWActions.ACTION_END ||
                action == TSMWActions.CAST_START ||
                action == TSMWActions.CAST_END ||
                action == TSMWActions.ACTION_VIDEO_PREVIOUS ||
                action == TSMWActions.ACTION_VIDEO_NEXT ||
                action == TSMWActions.ACTION_VIDEO_SELECT ||
                action == TSMWActions.ACTION_VIDEO_AUTO ||
                action == TSMWActions.ACTION_INTERFACE ||
                action == TSMWActions.ACTION_CHANNEL_SELECT
        );
    }

}
