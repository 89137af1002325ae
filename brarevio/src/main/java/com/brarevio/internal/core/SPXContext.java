package com.brarevio.internal.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarevio.internal.AdvertisingInfo;

import java.util.concurrent.ExecutorService;

/**
 * Shared services for the internal classes. NetworkRequest and FeatureToggles read
 * getPreferences() in their constructors, so it must return a usable store before any of them is
 * built.
 */
public interface SPXContext {
	/**
	 * Returns the application context.
	 * @return The application context.
	 */
	Context getContext();

	/**
	 * Returns the SharedPreferences associated with the application.
	 * @return The SharedPreferences associated with the application.
	 */
	SharedPreferences getPreferences();

	/**
	 * Retrieves the NetworkManager associated with this application.
	 * @return This application's NetworkManager.
	 */
	NetworkManager getNetworkManager();

	/**
	 * Retrieves the LocationManger associated with this application.
	 * @return This application's LocationManager.
	 */
	LocationManager getLocationManager();

	/**
	 * Retrieves the AdvertisingInfo#Info associated with this application.
	 * @return This application's AdvertisingInfo.
	 */
	AdvertisingInfo.Info getAdvertisingInfo();

	/**
	 * Returns the ExecutorService associated with this application.
	 * @return The application's ExecutorService.
	 */
	ExecutorService getExecutorService();
}
