package com.brarevio.internal.controllers;

import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

/**
 * Drives one ad's view for its group: it listens to the group from construction until destroy(),
 * and shows the close button once its ad is playing. Subclasses add the playback.
 */
public abstract class AdController implements SpotXAdGroup.Observer
{
	/** What a controller needs from its ad view. */
	public interface View
	{
		void load();

		void resume();

		void pause();

		void destroy();

		void removeContent();

		void setCloseButtonVisible(boolean visible);

		void setMuteButtonVisible(boolean visible);
	}

	protected final SpotXAd ad;
	protected final SpotXAdGroup adGroup;
	protected final View view;
	private boolean registered;

	protected AdController(final SpotXAd ad, final SpotXAdGroup adGroup, final View view)
	{
		this.ad = ad;
		this.adGroup = adGroup;
		this.view = view;
		adGroup.registerObserver(this);
		registered = true;
	}

	public void load()
	{
	}

	public void resume()
	{
	}

	public void pause()
	{
	}

	/** Stops listening to the group. */
	public void destroy()
	{
		if (registered) {
			registered = false;
			adGroup.unregisterObserver(this);
		}
	}

	@Override
	public void onAdLoaded(final SpotXAd ad)
	{
		if (ad == this.ad) {
			view.setCloseButtonVisible(true);
		}
	}

	@Override
	public void onAdPosition(final SpotXAd ad, final int position)
	{
	}

	@Override
	public void onAdError(final SpotXAd ad, final Error error)
	{
	}

	@Override
	public void onGroupStart()
	{
	}

	@Override
	public void onAdStart(final SpotXAd ad)
	{
	}

	@Override
	public void onGroupEnd()
	{
	}

	@Override
	public void onAdComplete(final SpotXAd ad)
	{
	}

	@Override
	public void onAdSkip(final SpotXAd ad)
	{
	}
}
