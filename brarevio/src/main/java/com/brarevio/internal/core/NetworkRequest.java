package com.brarevio.internal.core;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Base class for all core (http) network requests.
 * <p>This basically just wraps some connection handling, and setting the urls.</p>
 */
public abstract class NetworkRequest<T> implements Callable<T> {
	private static final String TAG = NetworkRequest.class.getSimpleName();
	private boolean secure = false;
	protected SPXContext context;
	private int retries;

	/**
	 * NetworkRequest protected constructor; sets the context.
	 * @param context The context to use for this request.
	 */
	protected NetworkRequest(final SPXContext context) {
		this.context = context;
		// Attempt budget comes from preferences, default 3; zero or less means no attempt is made
		// and call() returns null.
		this.retries = this.context.getPreferences().getInt("network_request.retry", 3);
	}

	/**
	 * Build and return a URL from the given URL, switching "http" to "https" when secure is set.
	 * @param url The URL to build.
	 * @return A new URL object.
	 * @throws MalformedURLException thrown if URL is malformed.
	 */
	private URL buildSecureUrl(final String url) throws MalformedURLException {
		Uri src = Uri.parse(url);

		String scheme = src.getScheme();
		// Only "http" is upgraded; any other scheme is kept as given.
		if (secure && scheme.equals("http"))
			scheme = "https";

		Uri.Builder uriBuilder = src.buildUpon();
		uriBuilder.scheme(scheme);
		return new URL(uriBuilder.build().toString());
	}

	/**
	 * Uses the NetworkRequest.getUrl() to fetch the HttpUrlConnection, then calls prepareConnection and parseResponse.
	 * @return The result object of class T, if any.
	 * @throws Exception Caught and handled in this function.
	 */
	@Override
	public T call() throws Exception {
		// Stays null when every attempt fails.
		T result = null;

		// Post-decrement: with 3 retries the body runs for values 3, 2 and 1, giving three
		// attempts.
		while (this.retries-- > 0) {
			// Runs before every attempt, including the first, so per-attempt state can be reset.
			this.beforeAttempt();
			try {
				// The URL is rebuilt on each attempt, so both getUrl() and the secure flag are
				// read again.
				URL url = buildSecureUrl(this.getUrl());

				// Setup http connection
				HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
				// Set before prepareConnection, so a subclass can overwrite this header.
				httpUrlConnection.setRequestProperty("X-Device-User-Agent", System.getProperty("http.agent"));
				this.prepareConnection(httpUrlConnection);
				httpUrlConnection.connect();

				// Get response if given
				result = this.parseResponse(httpUrlConnection);
				// Any completed parse ends the loop, even one that returns null.
				break;
			} catch (Exception e) {
				Log.w("", "Request Failed", e);
			}
		}

		return result;
	}

	/**
	 * Retrieves the URL to connect to.
	 * @return The URL we should `connect()` to.
	 */
	protected abstract String getUrl();

	/**
	 * Prepare the given HttpURLConnection.
	 * @param connection The HttpURLConnection to prepare.
	 * @throws IOException
	 */
	protected abstract void prepareConnection(HttpURLConnection connection) throws IOException;

	/**
	 * Runs before each retry or call.
	 */
	protected abstract void beforeAttempt();

	/**
	 * Given an HttpURLConnection, parse the response.
	 * @param connection The HttpURLConnection to parse.
	 * @return If the Request parses a response, return that response.
	 * @throws IOException
	 */
	protected abstract T parseResponse(HttpURLConnection connection) throws IOException;

	/**
	 * Set secure vs. non-secure.
	 * @param secure True or False, for https vs http.
	 */
	public void setSecure(final boolean secure) {
		// Only applies to a call() that starts afterwards.
		this.secure = secure;
	}
}
