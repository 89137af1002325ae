/*
 * Turns the ad group's observer callbacks into HTTP beacon requests for a single SpotXAd. Each
 * callback first checks that the ad is its own, then names a VAST tracking event. fire() then
 * looks up that event's URLs, fills in the media URL and submits one GeneralRequest per URL
 * through the context's network manager. The fired set, keyed by event name, is the state that
 * every callback shares.
 */
package com.brarevio.internal.beacons;

import com.brarevio.internal.ads.GeneralRequest;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.SPXLog;
import com.brarevio.internal.vast.Ad;
import com.brarevio.internal.vast.Creative;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Sends one ad's VAST tracking beacons as its group reports on it: impressions and start when it
 * plays, the quartiles by position, complete when it ends (the group's onAdStart), close and skip
 * when it is closed, click tracking on a click-through and the error URLs on an error. Each
 * beacon goes once.
 */
public class BeaconDumper implements SpotXAdGroup.Observer
{
	private static final String LOG_TAG = BeaconDumper.class.getSimpleName();

	/**
	 * Friend is how this class reaches the wrapped VAST ad, which SpotXAd keeps private.
	 */
	private final SpotXAd.Friend friend = SpotXAd.friendAccess(this);
	private final SPXContext context;
	private final SpotXAd ad;
	private final String mediaUrl;
	/**
	 * Event keys already sent. add() returning false stops a second send, so repeated position
	 * updates, or onAdStart followed by onAdComplete, send each event once.
	 */
	private final Set<String> fired = new HashSet<>();

	public BeaconDumper(final SPXContext context, final SpotXAd ad, final String mediaUrl)
	{
		this.context = context;
		this.ad = ad;
		this.mediaUrl = mediaUrl;
	}

	private Ad vastAd()
	{
		return friend.getVastAd(ad);
	}

	private void fire(final String key, final Collection<String> urls)
	{
		// A null URL list returns before the key is recorded, so nothing is marked as sent.
		if (urls == null || !fired.add(key)) {
			return;
		}
		for (final String url : urls) {
			// The [ASSETURI] macro becomes the played media URL, or is removed when no URL was
			// given.
			final String beacon = url.replace("[ASSETURI]", mediaUrl == null ? "" : mediaUrl);
			SPXLog.debug(LOG_TAG, "Beacon " + key + ": " + beacon);
			// The returned future is not kept, so a failed beacon is not retried here.
			context.getNetworkManager().submit(new GeneralRequest(context, beacon));
		}
	}

	private void fireTracking(final String event)
	{
		// Only the first linear creative's tracking events are read; without a creative nothing is
		// sent.
		final Creative creative = vastAd().getCreative();
		if (creative != null) {
			fire(event, creative.trackingEvents.get(event));
		}
	}

	@Override
	public void onAdLoaded(final SpotXAd ad)
	{
		if (ad == this.ad) {
			fire("impression", vastAd().impressions);
			fireTracking("creativeView");
			fireTracking("start");
		}
	}

	@Override
	public void onAdPosition(final SpotXAd ad, final int pos)
	{
		// Without a positive duration there is no fraction to compute, so no quartile fires.
		if (ad != this.ad || this.ad.duration <= 0) {
			return;
		}
		// pos is in milliseconds and duration in seconds. With duration 30 and pos 16000 the
		// fraction is 16000/30000 ≈ 0.53, so firstQuartile and midpoint fire and thirdQuartile
		// waits. The checks are cumulative, so one jump past several marks sends each mark it
		// passed.
		final double fraction = pos / (this.ad.duration * 1000.0);
		if (fraction >= 0.25) {
			fireTracking("firstQuartile");
		}
		if (fraction >= 0.5) {
			fireTracking("midpoint");
		}
		if (fraction >= 0.75) {
			fireTracking("thirdQuartile");
		}
	}

	@Override
	public void onAdError(final SpotXAd ad, final Error e)
	{
		if (ad == this.ad) {
			fire("error", vastAd().errors);
		}
	}

	@Override
	public void onGroupStart()
	{
	}

	@Override
	public void onAdStart(final SpotXAd ad)
	{
		if (ad == this.ad) {
			fireTracking("complete");
		}
	}

	@Override
	public void onGroupEnd()
	{
	}

	@Override
	public void onAdComplete(final SpotXAd ad)
	{
		if (ad == this.ad) {
			fireTracking("complete");
		}
	}

	@Override
	public void onAdSkip(final SpotXAd ad)
	{
		if (ad == this.ad) {
			fireTracking("close");
			fireTracking("skip");
		}
	}

	@Override
	public void onAdClick(final SpotXAd ad)
	{
		if (ad == this.ad) {
			fireTracking("clickTracking");
		}
	}
}
