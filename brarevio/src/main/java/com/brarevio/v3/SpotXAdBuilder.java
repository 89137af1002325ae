package com.brarevio.v3;

import android.util.Log;

import com.brarevio.internal.ads.AdLoader;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.settings.SettingsLoader;
import com.brarevio.internal.util.Assert;
import com.brarevio.internal.util.SPXLog;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to configure and initiate an ad request.
 * <pre>
 * {@code
 *
 * // The minimal example
 * SpotXAd ad = SpotX.newAdBuilder(yourSpotId).load().get().iterator().next();
 *
 * // An example using the builder
 * private SpotXAd loadSpotXAd(String yourSpotId) {
 *     SpotXAdBuilder builder = SpotX.newAdBuilder(yourSpotId);
 *     Future<SpotXAdGroup> future = builder.load(); // loads asynchronously
 *     SpotXAd result = null;
 *     try {
 *         result = future.get().iterator().next();
 *     } catch (InterruptedException e) {
 *          // The current thread was interrupted while waiting
 *     } catch (ExecutionException e) {
 *          // There was an error while loading the ad
 *     }
 *     return result;
 * }
 * }
 * </pre>
 * @see SpotXAdGroup
 */
public class SpotXAdBuilder {
    private static final String logTag = SpotXAdBuilder.class.getSimpleName();

    /** SpotX Channel ID */
    public final String channelId;
    /** SpotX test mode */
    public boolean testMode;

    /** Additional parameters for the ad request */
    private JSONObject parameters;

    /** Number of times to retry a failed ad loader request */
    private int loaderRetries;

    private boolean allowFallback;

    /** API call context providing the singletons needed for operation */
    private SPXContext context;

    /** Loads the settings for the channel */
    private SettingsLoader settingsLoader;

    /**
     * Constructor, accessible only to trusted collaborators.
     * @param channelId SpotID
     */
    SpotXAdBuilder(SPXContext context, String channelId) {
        // An empty channel ID fails the check, and a null one throws NullPointerException on
        // isEmpty.
        Assert.check(!channelId.isEmpty(), "A valid channel ID is required");

        this.context = context;
        // testMode still holds its default false here. load() applies the current value again.
        this.context.getNetworkManager().setTestMode(testMode);

        // Initialize SettingsLoader
        this.settingsLoader = new SettingsLoader(this.context);
        // Settings for the channel start loading as soon as the builder exists, before any load()
        // call.
        this.settingsLoader.execute(channelId);

        this.channelId = channelId;
        testMode = false;

        // Initialize configurable parameters
        loaderRetries = context.getPreferences().getInt("sab.loader_retries", 0);

        // Initialize parameter set
        parameters = new JSONObject();
        // Nothing here ever sets this to true.
        allowFallback = false;
    }

    /**
     * A null key or value fails the check. A JSONException is logged and that parameter is
     * skipped. The builder is returned either way for chaining.
     */
    private SpotXAdBuilder putParameter(String key, Object value) {
        Assert.check(key != null, "name must not be null");
        Assert.check(value != null, "value must not be null");
        try {
            parameters.put(key, value);
        } catch (JSONException e) {
            Log.w(logTag, "Unable to set parameter " + key, e);
        }
        return this;
    }

    public SpotXAdBuilder setParameter(String key, String value) {
        return putParameter(key, value);
    }

    public SpotXAdBuilder setParameterArray(String key, String[] array) {
        return putParameter(key, new JSONArray(Arrays.asList(array)));
    }

    /**
     * Set testMode true to use test demand, otherwise leave it false in
     * production.
     * @param testMode If true, they've indicated test demand
     * @return this builder instance
     */
    public SpotXAdBuilder setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    /**
     * Initiates an ad request with default options. This method is
     * non-blocking.
     * @return A Future that will yield the created SpotXAdGroup
     */
    public Future<SpotXAdGroup> load() {
        // -1.0 means no duration limit for both values, and the pod size is 1.
        return load(-1.0, -1.0, 1);
    }

    /**
     * Values are written into the builder's own parameters object and stay there for later load()
     * calls. For example, load(30.0, -1.0, 3) followed by load() sends pod[size]=3 and
     * pod[max_ad_dur]=30.0 again. A podSize of 0 or less never sets pod[size].
     */
    public Future<SpotXAdGroup> load(
        final double maxAdDur,
        final double maxPodDur,
        final int podSize
    ) {
        // Add the test mode param
        context.getNetworkManager().setTestMode(testMode);

        // Add pod size
        if (podSize > 1) {
            try {
                parameters.put("pod[size]", podSize);
            } catch (JSONException e) {
                SPXLog.error(logTag, e.getMessage());
            }
        }

        // pod[size]=1 is sent only when a duration differs from exactly -1.0. load(0.0, -1.0, 1)
        // sends pod[size]=1 but no max_ad_dur, because 0.0 is not positive.
        if (podSize == 1 && (maxAdDur != -1.0 || maxPodDur != -1.0)) {
            try {
                parameters.put("pod[size]", podSize);
            } catch (JSONException e) {
                SPXLog.error(logTag, e.getMessage());
            }
        }

        // Add max ad duration
        if (maxAdDur > 0.0) {
            // Only positive durations are sent. Negative values other than -1.0 are dropped
            // silently.
            try {
                parameters.put("pod[max_ad_dur]", maxAdDur);
            } catch (JSONException e) {
                SPXLog.error(logTag, e.getMessage());
            }
        }

        // Add max pod duration
        if (maxPodDur > 0.0) {
            try {
                parameters.put("pod[max_pod_dur]", maxPodDur);
            } catch (JSONException e) {
                SPXLog.error(logTag, e.getMessage());
            }
        }

        // Prepare the loader billet
        AdLoader loaderBelt = new AdLoader(
            context,
            channelId,
            parameters,
            loaderRetries,
            allowFallback
        );

        // Submit for execution
        return context.getExecutorService().submit(loaderBelt);
    }

    /**
     * Sets an extended parameter to be added to the request. For instance,
     * using <code>setCustomParameter("key", "value")</code> sets the
     * parameter <code>custom[key]</code> to <code>value</code>.
     * @param key The custom parameter key
     * @param value The custom parameter value
     * @return this builder instance
     */
    public SpotXAdBuilder setCustomParameter(final String key, final String value) {
        Assert.check(key != null, "Name must not be null");
        // For example, key "age" becomes the parameter "custom[age]". A null value still fails in
        // putParameter.
        return setParameter(String.format(Locale.ENGLISH, "custom[%s]", key), value);
    }
}
