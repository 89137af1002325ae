/*
 * Turns ad player events into Moat video-tracker events, one ad at a time. The constructor starts
 * the analytics library. trackAdEvent builds a fresh tracker when an ADSTARTED event has arrived
 * together with an ad, then sends each mapped event with the last known playhead. It drops the
 * tracker on complete, skip, close or stop. ADTIMECHANGE payloads are the only source of the
 * playhead.
 */
package com.brarevio.internal.utility;

import android.app.Application;
import android.view.View;

import com.moat.analytics.mobile.spotx.MoatAdEvent;
import com.moat.analytics.mobile.spotx.MoatAdEventType;
import com.moat.analytics.mobile.spotx.MoatAnalytics;
import com.moat.analytics.mobile.spotx.MoatFactory;
import com.moat.analytics.mobile.spotx.MoatOptions;
import com.moat.analytics.mobile.spotx.ReactiveVideoTracker;
import com.moat.analytics.mobile.spotx.ReactiveVideoTrackerPlugin;
import com.brarevio.internal.SPXContext;
import com.brarevio.v4.SpotXAdPlayer;
import com.brarevio.v4.SpotXAdRequest;
import com.brarevio.v4.datamodel.SPXConfig;
import com.brarevio.v4.datamodel.SpotXAd;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SPXMoatTracker
{
	public static final String TAG = "SPXMoatTracker";

	// Members
	private SPXContext context = null;
	private SpotXAdRequest adRequest = null;
	private ReactiveVideoTracker videoTracker = null;
	private int playheadMs = 0;
	private SPXConfig config = null;
	private Map<String, String> params = null;
	/**
	 * Set by ADSTARTED and cleared once a tracker is set up; if ADSTARTED comes with a null ad it
	 * stays set, so the next event that carries an ad starts tracking.
	 */
	private boolean adStarted = false;
	public SPXMoatTracker(SPXContext context, SPXConfig config, Map<String, String> params)
	{
		MoatOptions options = new MoatOptions();
		// The cast needs the application context to be an Application instance, or a
		// ClassCastException is thrown here.
		MoatAnalytics.getInstance().start(options, (Application) context.getContext().getApplicationContext());
		this.context = context;
		this.config = config;
		this.params = params;
	}

	public void setAdRequest(SpotXAdRequest adRequest)
	{
		this.adRequest = adRequest;
	}

	public void trackAdEvent(SpotXAdPlayer.AdEvent adEvent, JSONObject jPayload, SpotXAd ad, View adView)
	{
		if (adEvent == SpotXAdPlayer.AdEvent.ADSTARTED)
		{
			adStarted = true;
		}

		// Set up tracking for a newly started ad
		if (adStarted && ad != null)
		{
			// Unregister any existing tracking
			if (videoTracker != null)
			{
				videoTracker.stopTracking();
				videoTracker = null;
			}

			// Start moat tracking
			playheadMs = 0;
			// Writes into the map given to the constructor, so the caller's map gets its adid
			// entry set or replaced for each new ad.
			params.put("adid", ad.adId.toString());
			// A null tracker makes the early return below skip this and every later event until
			// the next start.
			videoTracker = MoatFactory.create().createCustomTracker(new ReactiveVideoTrackerPlugin(config.getMoatPartnerCode()));
			if (videoTracker == null)
			{
				SPXLog.d(TAG, "Error creating MOAT ReactiveVideoTracker");
			}
			else
			{
				// Duration goes from seconds to whole milliseconds, e.g. 15.5 becomes 15500; the
				// cast drops any fraction.
				videoTracker.trackVideoAd(
					params,
					(int) (ad.duration * 1000.0),
					adView);
			}
			adStarted = false;
		}

		// No moat tracking?
		if (videoTracker == null)
		{
			return;
		}

		// Map spotx event to moat event
		switch (adEvent)
		{
			case ADSTARTED:
				// On the call that created the tracker, START and PLAYING both go out with
				// playhead 0.
				MoatAdEvent evt = new MoatAdEvent(MoatAdEventType.AD_EVT_START, playheadMs);
				videoTracker.dispatchEvent(evt);
				// Start playing
				evt = new MoatAdEvent(MoatAdEventType.AD_EVT_PLAYING, playheadMs);
				videoTracker.dispatchEvent(evt);
				break;
			case ADVIDEOFIRSTQUARTILE:
				evt = new MoatAdEvent(MoatAdEventType.AD_EVT_FIRST_QUARTILE, playheadMs);
				videoTracker.dispatchEvent(evt);
				break;
			case ADVIDEOMIDPOINT:
				evt = new MoatAdEvent(MoatAdEventType.AD_EVT_MID_POINT, playheadMs);
				videoTracker.dispatchEvent(evt);
				break;
			case ADVIDEOTHIRDQUARTILE:
				evt = new MoatAdEvent(MoatAdEventType.AD_EVT_THIRD_QUARTILE, playheadMs);
				videoTracker.dispatchEvent(evt);
				break;
			case ADVIDEOCOMPLETE:
				evt = new MoatAdEvent(MoatAdEventType.AD_EVT_COMPLETE, playheadMs);
				videoTracker.dispatchEvent(evt);
				// Once the tracker is stopped and nulled, later events return early until another
				// ADSTARTED arrives with an ad.
				videoTracker.stopTracking();
				videoTracker = null;
				break;
			case ADUSERCLOSE:
			case ADSKIPPED:
				evt = new MoatAdEvent(MoatAdEventType.AD_EVT_SKIPPED, playheadMs);
				videoTracker.dispatchEvent(evt);
				videoTracker.stopTracking();
				videoTracker = null;
				break;
			case ADSTOPPED:
				evt = new MoatAdEvent(MoatAdEventType.AD_EVT_STOPPED, playheadMs);
				videoTracker.dispatchEvent(evt);
				videoTracker.stopTracking();
				videoTracker = null;
				break;
			case ADPAUSED:
				evt = new MoatAdEvent(MoatAdEventType.AD_EVT_PAUSED, playheadMs);
				videoTracker.dispatchEvent(evt);
				break;
			case ADPLAYING:
				evt = new MoatAdEvent(MoatAdEventType.AD_EVT_PLAYING, playheadMs);
				videoTracker.dispatchEvent(evt);
				break;
			case ADVOLUMECHANGE:
				evt = new MoatAdEvent(MoatAdEventType.AD_EVT_VOLUME_CHANGE, playheadMs);
				videoTracker.dispatchEvent(evt);
				break;
			case ADTIMECHANGE:
				// The payload's data field, in seconds, becomes milliseconds, e.g. 3.25 becomes
				// 3250. If the field is missing or not numeric, playheadMs keeps its old value. No
				// event is sent for a time change; the new value only stamps later events.
				try
				{
					// This is time in seconds so convert to milliseconds
					playheadMs = (int) (jPayload.getDouble("data") * 1000.0);
				}
				catch (JSONException e)
				{
				}
				break;
			default:
				break;
		}
	}
}
