package com.brarevio.internal.core;

import java.util.concurrent.Future;

public interface NetworkManager {

	/**
	 * Submit a request to the network manager.
	 * @param request The request to submit.
	 * @param <T> The return type of the request.  What a `call()` returns.
	 * @return A future reference for the response.
	 */
	<T> Future<T> submit(final NetworkRequest<T> request);

	/**
	 * Set Https support to secure, vs. non-secure.
	 * @param secure True for "https", false for "http".
	 */
	void setSecure(boolean secure);

	/**
	 * Set whether the ad requests ask for test demand.
	 * @param testMode True for test demand.
	 */
	void setTestMode(boolean testMode);
}
