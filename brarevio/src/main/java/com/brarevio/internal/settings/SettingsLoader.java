package com.brarevio.internal.settings;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import com.brarevio.internal.ads.GeneralRequest;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.SPXLog;

import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Load application settings remotely, with a two second timeout.
 */
public class SettingsLoader extends AsyncTask {
	private final String TAG = SettingsLoader.class.getSimpleName();
	/**
	 * Longest wait for the settings response before giving up.
	 */
	private final int timeoutMillis = 2000;
	protected SPXContext context;

	/**
	 * Initializes the timeout value for the request.
	 * @param context The context to access prefs and such with.
	 */
	public SettingsLoader(final SPXContext context) {
		this.context = context;
	}

	/**
	 * Builds and returns a URL to the settings endpoint with the provide hostname.
	 * @param hostname The hostname to resolve requests against.
	 * @return The URL, as a String, to GET for settings.
	 */
	private String buildSettingsUrl(final String hostname) {
		SharedPreferences prefs = context.getPreferences();
		String url = prefs.getString("settings_loader.settings_url", "https://m.settings-host.example/settings/v1/");
		// A stored empty string also falls back to the default endpoint.
		if (url.isEmpty())
			url = "https://m.settings-host.example/settings/v1/";
		Uri src = Uri.parse(url);
		Uri.Builder urlBuilder = src.buildUpon();
		// The hostname is added as one encoded path segment after the base path.
		urlBuilder.appendPath(hostname);
		return urlBuilder.toString();
	}

	/**
	 * Read a string from JSONObject, or return null.
	 *  Wrapped to avoid exceptions and make code more readible in the settings parsing subroutine.
	 * @param jObj The JSONObject to read from.
	 * @param name The field to read.
	 * @return A string, or null.
	 */
	private String optString(final JSONObject jObj, final String name) {
		// Returns null when the field is absent or cannot be read as a string.
		String result = null;
		try {
			result = jObj.getString(name);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Read a double from a JSONObject, or return null.
	 *  Wrapped to avoid exceptions and make code more readible in the settings parsing subroutine.
	 * @param jObj The JSONObject to read from.
	 * @param name The field to read.
	 * @return A double as a Double, or null.
	 */
	private Double optDouble(final JSONObject jObj, final String name) {
		// Returns null when the field is absent or not numeric.
		Double result = null;
		try {
			result = jObj.getDouble(name);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Queries the settings for the given hostname and applies them; failures are only logged.
	 * @param params The hostname of to query for available settings.
	 * @return null; not used.
	 */
	protected Void loadSettings(final String... params) {
		// Requires at least one parameter; the first is the hostname.
		String hostname = params[0];
		String url = buildSettingsUrl(hostname);

		GeneralRequest generalRequest = new GeneralRequest(this.context, url);
		try {
			Future<?> request = this.context.getNetworkManager().submit(generalRequest);
			// Blocks up to timeoutMillis. A timeout, a failed request or bad JSON all end in the
			// catch below, and no settings are applied.
			String response = (String) request.get(timeoutMillis, TimeUnit.MILLISECONDS);
			JSONObject data = new JSONObject(response);
			this.applySettings(data);
		} catch (Exception ex) {
			SPXLog.warn(TAG, String.format(Locale.ENGLISH, "Error querying settings from host: %s", ex.getLocalizedMessage()));
		}

		return null; // don't need to return anything
	}

	/**
	 * Given JSONObject data, pull settings and feature values into SharedPreferences.
	 * @param data The JSON data regarding this user's settings.
	 */
	protected void applySettings(final JSONObject data) {
		String tmp;
		// Apply any settings from the result here
		SharedPreferences prefs = this.context.getPreferences();
		// Settings go through this editor; feature toggles use their own editor inside
		// FeatureToggles.
		SharedPreferences.Editor prefEdit = prefs.edit();

		/**
		 * SETTINGS
		 */
		try {
			JSONObject settings = data.getJSONObject("settings");

			tmp = this.optString(settings, "tracking_url");
			if (tmp != null) {
				SPXLog.info(TAG, String.format(Locale.ENGLISH, "SETTING: analytics.base_url=%s", tmp));
				// The key is renamed from the server's "tracking_url".
				prefEdit.putString("analytics.base_url", tmp);
			}
		} catch (Exception ex) {
			SPXLog.warn(TAG, String.format(Locale.ENGLISH, "Error parsing Settings from host: %s", ex.getLocalizedMessage()));
		}

		/**
		 * Feature Flags
		 */
		FeatureToggles ft = new FeatureToggles(this.context);
		try {
			JSONObject features = data.getJSONObject("features");

			// An empty "features" object gives null names(). That failure, or a non-numeric value
			// that unboxes null at the cast below, ends the loop in the catch. Features not yet
			// handled are then skipped.
			for (int i = 0; i < features.names().length(); i++) {
				String name = features.names().getString(i);
				Double value = this.optDouble(features, name);
				SPXLog.info(TAG, String.format(Locale.ENGLISH, "FEATURE: %s=%f", name, value));
				// Called for its side effect: it stores the probability and re-rolls the feature
				// only when the value changed.
				ft.isFeatureEnabled((float)(double)value, name);
			}
		} catch (Exception ex) {
			SPXLog.warn(TAG, String.format(Locale.ENGLISH, "Error parsing Features from host: %s", ex.getLocalizedMessage()));
		}

		// Also applied when either section failed, so settings parsed before the failure are kept.
		prefEdit.apply();
	}

	/**
	 * Define the callback for doInBackground of the AsyncTask.
	 * @param params Passed from doInBackground.
	 * @return Null.
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		// execute(channelId) on the raw AsyncTask passes an Object array: copy it into a String array.
		return this.loadSettings(java.util.Arrays.copyOf(params, params.length, String[].class));
	}
}
