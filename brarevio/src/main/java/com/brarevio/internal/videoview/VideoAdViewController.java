/*
 * Drives playback of one VAST video ad in a VideoView and reports its progress to the ad group's
 * notifier. The constructor picks the creative's video/mp4 media file, registers itself as the
 * player's listener, and sets up an optional viewability tracker and a VideoTimeTracker. load sets
 * the video path, resume seeks to the saved position and plays, and pause saves the position and
 * pauses. The finished flag, set by completion or error, decides whether destroy reports a skip,
 * and the mute state lives in adGroup.active so it can be reapplied whenever onPrepared or onInfo
 * delivers a MediaPlayer.
 */
package com.brarevio.internal.videoview;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.widget.VideoView;

import com.moat.analytics.mobile.spotx.MoatAdEvent;
import com.moat.analytics.mobile.spotx.MoatAdEventType;
import com.moat.analytics.mobile.spotx.MoatFactory;
import com.moat.analytics.mobile.spotx.NativeVideoTracker;
import com.brarevio.internal.beacons.BeaconDumper;
import com.brarevio.internal.controllers.AdController;
import com.brarevio.internal.settings.FeatureToggles;
import com.brarevio.internal.util.Analytics;
import com.brarevio.internal.vast.Ad;
import com.brarevio.internal.vast.MediaFile;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VideoAdViewController extends AdController
	implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener
{
	private static final String LOG_TAG = VideoAdViewController.class.getSimpleName();

	/**
	 * Lets the controller reach the VideoView it drives, in addition to the base view callbacks.
	 */
	interface View extends AdController.View
	{
		VideoView getVideoView();
	}

	private final SpotXAd.Friend friend = SpotXAd.friendAccess(this);
	private final Ad vastAd; // parsed VAST data behind the SpotXAd
	/**
	 * Playback position in milliseconds, taken at pause and sought to on resume; its starting
	 * value of 0 makes the first resume start at the beginning.
	 */
	private int savedPosition = 0;
	private MediaFile mediaFile;
	private boolean started;
	private boolean finished;
	private boolean supportsInfoCallback;
	/**
	 * Player handed over by onPrepared or onInfo and cleared on completion or error; setMuted
	 * changes volume only while it is set.
	 */
	private MediaPlayer mediaPlayer;
	private NativeVideoTracker moatTracker;
	private VideoTimeTracker timeTracker;

	protected final View videoAdView;

	public VideoAdViewController(final SpotXAd ad, final SpotXAdGroup adGroup, final View view)
	{
		super(ad, adGroup, view);

		this.videoAdView = view;

		vastAd = friend.getVastAd(ad);

		started = false;
		supportsInfoCallback = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

		mediaFile = findMp4MediaFile();

		final VideoView videoView = videoAdView.getVideoView();
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);

		// The info listener needs API 17
		if (supportsInfoCallback) {
			videoView.setOnInfoListener(this);
		}
		// The mute button is shown only on devices where the info listener is registered.
		this.view.setMuteButtonVisible(supportsInfoCallback);

		// The viewability tracker is created only when the feature toggle allows it (default on)
		// and the device runs API 15 or later; the cast requires the VideoView's context to be an
		// Activity.
		final boolean moatEnabled = new FeatureToggles(adGroup.getContext()).getFlag("feature_toggles.moat", true);
		if (moatEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			moatTracker = MoatFactory.create((Activity)videoView.getContext()).createNativeVideoTracker("MOAT_PARTNER_CODE");
		}

		timeTracker = new VideoTimeTracker(videoView, this.adGroup, this.ad);

		this.adGroup.registerObserver(new BeaconDumper(adGroup.getContext(), this.ad, mediaFile.url));
	}

	// Picks the MP4 media file of the ad's creative
	private MediaFile findMp4MediaFile()
	{
		// Returns null when the creative has no media file of exactly this MIME type, since
		// mediaFiles is keyed by type.
		return vastAd.getCreative().mediaFiles.get("video/mp4");
	}

	//region BaseClass control
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void load()
	{
		super.load();

		// cue video up, but don't start playback
		videoAdView.getVideoView().setVideoPath(mediaFile.url);
	}

	@Override
	public void onAdLoaded(final SpotXAd ad)
	{
		super.onAdLoaded(ad);
	}

	@Override
	public void onAdPosition(final SpotXAd ad, final int position)
	{
		super.onAdPosition(ad, position);

		// Happens once: the first non-negative position reported while the video is playing sets
		// started and notifies the group.
		if (position >= 0 && videoAdView.getVideoView().isPlaying() && !started) {
			started = true;

			adGroup.notifier.onAdLoaded(ad);
		}
	}

	@Override
	public void onAdError(final SpotXAd ad, final Error error)
	{
		super.onAdError(ad, error);
	}

	/**
	 * Stores the state in adGroup.active so onPrepared and onInfo can reapply it to a later
	 * player; with no player yet, only the stored state changes. Volume 0 silences both channels
	 * and 1 restores full volume.
	 */
	public void setMuted(final boolean muted)
	{
		if (adGroup != null) {
			adGroup.active = muted;
		}

		if (mediaPlayer != null) {
			if (muted) {
				mediaPlayer.setVolume(0.0f, 0.0F);
			} else {
				mediaPlayer.setVolume(1.0F, 1.0F);
			}
		}
	}

	@Override
	public void onGroupStart()
	{
		super.onGroupStart();
	}

	@Override
	public void onAdStart(final SpotXAd ad)
	{
		super.onAdStart(ad);
	}

	@Override
	public void onGroupEnd()
	{
		super.onGroupEnd();
	}

	@Override
	public void onAdComplete(final SpotXAd ad)
	{
		super.onAdComplete(ad);
	}

	@Override
	public void resume()
	{
		super.resume();

		final VideoView videoView = videoAdView.getVideoView();
		// Skips a video that is already playing, which would otherwise be sought back to
		// savedPosition.
		if (!videoView.isPlaying()) {

			// seek first, then play
			videoView.seekTo(savedPosition);
			videoView.start();

			timeTracker.startTimer();
		}
	}

	@Override
	public void onAdSkip(final SpotXAd ad)
	{
		super.onAdSkip(ad);
	}

	@Override
	public void pause()
	{
		super.pause();

		final VideoView videoView = videoAdView.getVideoView();
		// Only a playing video has its position saved, so a second pause keeps the first saved
		// position.
		if (videoView.isPlaying()) {
			savedPosition = videoView.getCurrentPosition();
			videoView.pause();

			timeTracker.stopTimer();
		}
	}

	@Override
	public void destroy()
	{
		super.destroy();

		final VideoView videoView = videoAdView.getVideoView();
		videoView.stopPlayback();

		// A skip is reported only if neither completion nor error has set finished, and at most
		// once.
		if (!finished) {
			finished = true;
			adGroup.notifier.onAdSkip(ad);
		}

		timeTracker.stopTimer();
	}

	//endregion //BaseClass

	//region PlayerCallback<s>
	///////////////////////////////////////////////////////////////////////////
	@Override
	public void onCompletion(final MediaPlayer mediaPlayer)
	{
		// Removing the listener and setting finished keep this from running twice and stop a later
		// destroy from reporting a skip.
		videoAdView.getVideoView().setOnCompletionListener(null);
		finished = true;
		adGroup.notifier.onAdStart(ad);
		timeTracker.stopTimer();
		this.mediaPlayer = null;

		// Moat Tracking
		if (moatTracker != null) {
			final MoatAdEvent event = new MoatAdEvent(MoatAdEventType.AD_EVT_COMPLETE);
			moatTracker.dispatchEvent(event);
		}
	}

	@Override
	public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra)
	{
		// Only report the first error
		videoAdView.getVideoView().setOnErrorListener(null);
		finished = true;

		// Example: what 1 and extra 2 give the message "Error: 1-2".
		final Error error = new Error(String.format(Locale.ENGLISH, "Error: %d-%d", what, extra));
		adGroup.notifier.onAdError(ad, error);
		timeTracker.stopTimer();
		this.mediaPlayer = null;

		final Map<String, String> diagnostics = new HashMap<>();
		diagnostics.put("dimension10", LOG_TAG);
		diagnostics.put("dimension9", error.getLocalizedMessage());

		Analytics.track(adGroup.getContext(), "error", diagnostics);

		// Returning true marks the error handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	@Override
	public boolean onInfo(final MediaPlayer mediaPlayer, final int what, final int extra)
	{
		// Keeps the player that sent the info event so setMuted can reach it.
		this.mediaPlayer = mediaPlayer;

		// apply the current mute state to this player
		setMuted(adGroup.active);

		return true;
	}

	@Override
	public void onPrepared(final MediaPlayer player)
	{
		// Both the VideoView's and the player's prepared listeners are cleared, so the setup below
		// runs once.
		videoAdView.getVideoView().setOnPreparedListener(null);
		player.setOnPreparedListener(null);

		this.mediaPlayer = player;

		// apply the current mute state to this player
		setMuted(adGroup.active);

		if (moatTracker != null) {
			final HashMap<String, String> customRefData = new HashMap<String, String>();
			customRefData.put("adid", vastAd.id);

			// Starts viewability tracking with the VAST ad id as custom data, bound to this player
			// and view.
			moatTracker.trackVideoAd(customRefData, player, videoAdView.getVideoView());
		}
	}

	//endregion //PlayerCallback<s>
}
