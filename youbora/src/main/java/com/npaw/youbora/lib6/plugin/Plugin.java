// Stand-in for the playback analytics library (not served by the registry): written from its callers in this repo.
package com.npaw.youbora.lib6.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.npaw.youbora.lib6.YouboraLog;
import com.npaw.youbora.lib6.YouboraUtil;
import com.npaw.youbora.lib6.adapter.PlayerAdapter;
import com.npaw.youbora.lib6.comm.Communication;
import com.npaw.youbora.lib6.comm.Request;
import com.npaw.youbora.lib6.comm.transform.infinity.TimestampLastSentTransform;
import com.npaw.youbora.lib6.persistence.AppDatabaseSingleton;
import com.npaw.youbora.lib6.persistence.EventDataSource;
import com.npaw.youbora.lib6.persistence.entity.Event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Reports one player's views to the analytics service at Options host: the adapter's events with
 * the options' values, and a ping every few seconds while a view runs. With a Context each request
 * also stamps the last-active time (youbora_infinity), and with Options offline a finished view's
 * events are stored in the device's event store instead of being sent.
 */
public class Plugin {

    /**
     * The delay between pings, and before the first ping after /start; the ping reports it in
     * whole seconds, 5000 / 1000 = 5.
     */
    static final long PING_INTERVAL_MS = 5000;

    /**
     * Not final: setOptions may swap it, and sendEvent reads the host, the offline flag and the
     * /start values from whichever instance is current at that call.
     */
    private Options options;
    /**
     * The application context, or null; null turns off both the last-active stamp and offline
     * storage.
     */
    private final Context context;
    private Activity activity;
    private PlayerAdapter<?> adapter;
    /**
     * One sender for the plugin's whole life; the transform added in the constructor applies to
     * every request it sends afterwards.
     */
    private final Communication communication = new Communication();
    /**
     * Bound to the main looper, so the ping always runs on the main thread, whichever thread fired
     * the view's events.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A new random id at each /start; every request of the view, pings and /stop included, carries
     * it as code.
     */
    private String viewCode;
    /**
     * The current view's events, kept for offline storage; replaced with an empty array at each
     * /start, so two views never mix.
     */
    private JSONArray offlineEvents = new JSONArray();

    /**
     * Sends one ping and reschedules itself only while an adapter is attached and reports a
     * started view; once that check fails, the chain ends by itself, and /stop removes any pending
     * run.
     */
    private final Runnable ping = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.isStarted()) {
                Map<String, Object> params = new HashMap<>();
                params.put("pingTime", PING_INTERVAL_MS / 1000);
                sendEvent("/ping", params);
                handler.postDelayed(this, PING_INTERVAL_MS);
            }
        }
    };

    public Plugin(Options options) {
        this(options, null);
    }

    public Plugin(Options options, Context context) {
        this.options = options;
        this.context = context == null ? null : context.getApplicationContext();
        if (this.context != null) {
            // The database is prepared here so that keepOffline's data source can connect later;
            // per the session test, the transform leaves a last_active_id in the youbora_infinity
            // preferences.
            AppDatabaseSingleton.init(this.context);
            communication.addTransform(new TimestampLastSentTransform(this.context));
        }
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The view ends when this activity is destroyed. */
    public void setActivity(Activity activity) {
        // A new watcher is registered on each call; each watcher checks that its activity is still
        // the current one, so the destruction of a replaced activity leaves the adapter alone.
        this.activity = activity;
        if (activity != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(new LifecycleWatcher(activity));
        }
    }

    public PlayerAdapter<?> getAdapter() {
        return adapter;
    }

    /** Attaches the adapter, replacing (and stopping) any earlier one. */
    public void setAdapter(PlayerAdapter<?> adapter) {
        // Any earlier adapter is removed first, so its /stop still goes through this plugin before
        // the new adapter takes its place.
        removeAdapter();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setPlugin(this);
        }
    }

    /** Stops the running view and detaches the adapter from its player. */
    public void removeAdapter() {
        if (adapter != null) {
            // Order matters: fireStop runs while the adapter is still linked to this plugin, so
            // the /stop is reported, and only then are the player listeners removed and the link
            // cut.
            adapter.fireStop();
            adapter.unregisterListeners();
            adapter.setPlugin(null);
            adapter = null;
        }
    }

    /** Called by the adapter for each event of the view. */
    public void sendEvent(String service, Map<String, Object> eventParams) {
        if ("/start".equals(service)) {
            // Starting a view sets a new code and an empty offline list. removeCallbacks runs
            // before postDelayed so that a repeated /start never leaves two ping chains running.
            viewCode = UUID.randomUUID().toString();
            offlineEvents = new JSONArray();
            handler.removeCallbacks(ping);
            handler.postDelayed(ping, PING_INTERVAL_MS);
        }
        Request request = new Request(options.getHost(), service);
        request.setParam("code", viewCode);
        request.setParam("timemark", System.currentTimeMillis());
        if ("/start".equals(service)) {
            // Only /start carries the account, user and content values; the later requests are
            // tied to it by the shared code.
            putOptions(request);
        }
        if (adapter != null) {
            request.setParam("playhead", adapter.getPlayhead());
            request.setParam("bitrate", adapter.getBitrate());
            // The duration goes with /start and /joinTime only; the playhead and bitrate go with
            // every request while an adapter is attached.
            if ("/start".equals(service) || "/joinTime".equals(service)) {
                request.setParam("mediaDuration", adapter.getDuration());
            }
        }
        if (eventParams != null) {
            for (Map.Entry<String, Object> param : eventParams.entrySet()) {
                request.setParam(param.getKey(), param.getValue());
            }
        }
        // Stopping cancels the pending ping, so no ping follows the view's last request.
        if ("/stop".equals(service)) {
            handler.removeCallbacks(ping);
        }
        // Offline storage needs both the flag and a context; with the flag set but no context, the
        // request is still sent.
        if (options.isOffline() && context != null) {
            keepOffline(request);
        } else {
            communication.sendRequest(request);
        }
    }

    /**
     * Values are passed as they stand, unset ones included. Several names differ from the Options
     * ones: contentTitle goes as title, program as title2 and contentResource as mediaResource.
     */
    private void putOptions(Request request) {
        request.setParam("accountCode", options.getAccountCode());
        request.setParam("username", options.getUsername());
        request.setParam("userType", options.getUserType());
        request.setParam("deviceCode", options.getDeviceCode());
        request.setParam("appName", options.getAppName());
        request.setParam("appReleaseVersion", options.getAppReleaseVersion());
        request.setParam("title", options.getContentTitle());
        request.setParam("title2", options.getProgram());
        request.setParam("live", options.getContentIsLive());
        request.setParam("mediaResource", options.getContentResource());
        request.setParam("channel", options.getContentChannel());
        request.setParam("contentId", options.getContentId());
        request.setParam("playbackType", options.getContentPlaybackType());
        request.setParam("contractedResolution", options.getContentContractedResolution());
        Bundle metadata = options.getContentMetadata();
        if (metadata != null) {
            // The metadata becomes one JSON text under properties; the session test parses it back
            // and reads channelGenre from it.
            request.setParam("properties", YouboraUtil.bundleToJson(metadata).toString());
        }
        request.setParam("param1", options.getContentCustomDimension1());
        request.setParam("param2", options.getContentCustomDimension2());
        request.setParam("param3", options.getContentCustomDimension3());
        request.setParam("param4", options.getContentCustomDimension4());
        request.setParam("param5", options.getContentCustomDimension5());
        request.setParam("param6", options.getContentCustomDimension6());
        request.setParam("param7", options.getContentCustomDimension7());
        request.setParam("param8", options.getContentCustomDimension8());
        request.setParam("param9", options.getContentCustomDimension9());
        request.setParam("param10", options.getContentCustomDimension10());
        request.setParam("param11", options.getContentCustomDimension11());
        request.setParam("param12", options.getContentCustomDimension12());
        request.setParam("param13", options.getContentCustomDimension13());
        request.setParam("param14", options.getContentCustomDimension14());
        request.setParam("param15", options.getContentCustomDimension15());
        request.setParam("param16", options.getContentCustomDimension16());
        request.setParam("param17", options.getContentCustomDimension17());
        request.setParam("param18", options.getContentCustomDimension18());
        request.setParam("param19", options.getContentCustomDimension19());
        request.setParam("param20", options.getContentCustomDimension20());
    }

    /**
     * Collects the view's events; at /stop the whole view is stored as one row under the next
     * offline id.
     */
    private void keepOffline(Request request) {
        // Each request becomes one JSON object holding its service under request plus all its
        // parameters. A JSONException is only logged, so that request is lost, but the view is
        // still stored at /stop.
        try {
            JSONObject event = new JSONObject();
            event.put("request", request.getService());
            for (Map.Entry<String, Object> param : request.getParams().entrySet()) {
                event.put(param.getKey(), param.getValue());
            }
            offlineEvents.put(event);
        } catch (JSONException e) {
            YouboraLog.error(e);
        }
        if ("/stop".equals(request.getService())) {
            // The text is taken now, before the asynchronous lookup, so if the next view's /start
            // replaces offlineEvents, what gets stored does not change.
            final String json = offlineEvents.toString();
            final EventDataSource dataSource = new EventDataSource();
            dataSource.connectDatabase();
            // The new row's offline id is the last stored id plus one; the test expects the first
            // stored view to get 1 and the second to get 2.
            dataSource.loadLastId(new EventDataSource.QuerySuccessListener() {
                @Override
                public void onSuccess(Object lastId) {
                    dataSource.insertEvent(new Event(json, (Integer) lastId + 1), null);
                }
            });
        }
    }

    private class LifecycleWatcher extends EmptyLifecycleCallbacks {
        private final Activity watched;

        LifecycleWatcher(Activity watched) {
            this.watched = watched;
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            // Only the watched activity counts: the watcher unregisters itself, and it ends the
            // view only if that activity is still the plugin's current one.
            if (destroyed == watched) {
                destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
                if (activity == watched) {
                    removeAdapter();
                    activity = null;
                }
            }
        }
    }

    /**
     * Empty versions of every callback, so LifecycleWatcher overrides only the one it needs.
     */
    private static class EmptyLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity a, Bundle b) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { }
    }
}
