/*
 * An Android ad view that shows a VideoView as its content and forwards lifecycle calls to a
 * VideoAdViewController. The controller calls back through the View interface methods to clear
 * content, toggle the close and mute buttons and reach the VideoView. start and load both cue the
 * video and make the view visible, while playback itself begins in the controller's resume.
 */
package com.brarevio.internal.videoview;

import android.content.Context;
import android.widget.VideoView;

import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;
import com.brarevio.v3.view.SpotXAdView;

public class VideoAdView extends SpotXAdView implements VideoAdViewController.View
{
	private final VideoView videoView;
	private final VideoAdViewController controller;

	public VideoAdView(final Context context, final SpotXAd ad, final SpotXAdGroup adGroup)
	{
		super(context, ad, adGroup);

		videoView = new SPXVideoView(context);
		setContentView(videoView);

		// The controller is made after the VideoView exists, because its constructor calls
		// getVideoView and setMuteButtonVisible on this view.
		controller = new VideoAdViewController(ad, adGroup, this);
	}

	@Override
	public void setMuted(final boolean muted)
	{
		// Both the base view and the controller are told, so the player volume follows the mute
		// state.
		super.setMuted(muted);

		controller.setMuted(muted);
	}

	@Override
	public void load()
	{
		controller.load();

		setState(State.VISIBLE);
	}

	/** Cues the ad's video up ahead of its turn. */
	@Override
	public void start()
	{
		load();
	}

	/** The user closed the ad: playback ends and the group moves on. */
	@Override
	public void close()
	{
		destroy();
	}

	/** The view left the window: playback stops where it is. */
	@Override
	public void release()
	{
		controller.pause();
	}

	@Override
	public void resume()
	{
		controller.resume();
	}

	@Override
	public void pause()
	{
		controller.pause();
	}

	@Override
	public void destroy()
	{
		controller.destroy();
	}

	@Override
	public void removeContent()
	{
		removeAllViews();
	}

	@Override
	public void setCloseButtonVisible(final boolean visible)
	{
		setCloseVisible(visible);
	}

	@Override
	public void setMuteButtonVisible(final boolean visible)
	{
		setVolumeVisible(visible);
	}

	@Override
	public VideoView getVideoView()
	{
		return videoView;
	}
}
