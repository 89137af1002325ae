package com.brarevio.internal.util;

import com.brarevio.internal.core.SPXContext;

import java.util.Map;

/**
 * Analytics tracking api for simple event tracking
 */
public class Analytics {
	private static final String TAG = Analytics.class.getSimpleName();

	/**
	 * Track an event. Currently does nothing.
	 * @param context The context to track with.
	 * @param event String event tag
	 * @param params Map of parameters describing the event (optional).
	 */
	public static void track(SPXContext context, String event, Map<String, String> params) {

	}
}
