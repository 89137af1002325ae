package com.brarevio.v3;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarevio.internal.DefaultSPXContext;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.Analytics;
import com.brarevio.internal.util.Assert;
import com.brarevio.internal.util.SPXLog;

/**
 * Collects methods for setup, configuration, and the creation of the
 * builder for {@link SpotXAd ads}.
 * <p>
 * The first thing an application should do after acquiring a {@link
 * Context} is to initialize the SpotX SDK. Do this by calling {@link
 * #init(Context)}:
 * <pre>
 * {@code
 * // Main Activity
 * public void onCreate(Bundle savedInstanceState) {
 *     // ...
 *     SpotX.init(this);
 *     // ...
 * }
 * }
 * </pre>
 * Once the SDK has been initialized, the developer may immediately begin
 * requesting ads using SpotXAdBuilder. Refer to the documentation for
 * {@link #newAdBuilder(String)} for more information about the creation of
 * ad requests.
 * @see SpotXAdBuilder
 */
public final class SpotX {
    private static final String logTag = SpotX.class.getSimpleName();

    // non-instantiable
    private SpotX() { }

    /**
     * Set once by the first init and never reset. Every other method here fails its check while it
     * is null.
     */
    private static SPXContext context = null;

    /**
     * Reads a boolean preference setting.
     * @param key the preference key
     * @return the boolean preference value associated with the key, or false if
     * not found
     */
    public static Boolean getBooleanPreference(String key) {
        // A missing key yields false.
        Assert.check(context != null, "SpotX has not been initialized!");
        return context.getPreferences().getBoolean(key, false);
    }

    /**
     * Initialize the SDK with the supplied context. This method should be
     * called as soon as a valid {@link Context} is available.
     * @param context the context whose application context the SDK uses
     */
    public static void init(Context context) {
        Assert.check(context != null, "Context must not be null");
        // Repeat calls only log a warning. The first context stays in use and later ones are
        // ignored.
        if (SpotX.context == null) {
            // Only the application context is kept, so the static field does not hold the passed
            // Activity.
            SpotX.context = new DefaultSPXContext(context.getApplicationContext());
            // The launch event is tracked only on the first init in the process.
            Analytics.track(SpotX.context, "launch", null);
        } else {
            SPXLog.warn(logTag, "SpotX has already been initialized!");
        }
    }

    /**
     * Set a string preference.
     * @param key the preference key
     * @param value the preference value, set to null to remove the field
     */
    public static void setPreference(String key, String value) {
        Assert.check(context != null, "SpotX has not been initialized!");
        SharedPreferences.Editor editor = context.getPreferences().edit();
        // A null value removes an existing key. For an absent key it reaches putString(key, null),
        // which SharedPreferences also treats as removal.
        if (value == null && context.getPreferences().contains(key))
            editor.remove(key);
        else
            editor.putString(key, value);
        // apply writes to disk asynchronously, but the new value is readable at once.
        editor.apply();
    }

    /**
     * Creates an instance of {@link SpotXAdBuilder}, which may be used to
     * specify additional ad parameters and initiate loading of the ad group.
     * @param channelId the Channel ID of the publisher
     * @return the new instance of {@link SpotXAdBuilder}
     */
    public static SpotXAdBuilder newAdBuilder(String channelId) {
        Assert.check(context != null, "SpotX has not been initialized!");
        return new SpotXAdBuilder(context, channelId);
    }
}
