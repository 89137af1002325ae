/*
 * Polls a VideoView's playback position every 500 ms while started and reports each change to the
 * ad group's notifier. A daemon Timer thread only posts an empty message to a main-looper Handler,
 * and handleMessage reads the position on the main thread, where the VideoView lives. startTimer
 * and stopTimer may be called repeatedly, with at most one task scheduled at a time.
 */
package com.brarevio.internal.videoview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.VideoView;

import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.util.Timer;
import java.util.TimerTask;

class VideoTimeTracker implements Handler.Callback
{
	private static final String LOG_TAG = VideoTimeTracker.class.getSimpleName();

	private final Handler handler;
	private final VideoView videoView;
	private final SpotXAdGroup group;
	private final SpotXAd ad;
	private final Timer timer;

	private TimerTask timerTask;
	private double lastPosition;

	public VideoTimeTracker(final VideoView videoView, final SpotXAdGroup group, final SpotXAd ad)
	{
		this.handler = new Handler(Looper.getMainLooper(), this);

		this.videoView = videoView;
		this.group = group;
		this.ad = ad;

		// -1 never equals a real position, so the first reading, even 0, is reported.
		this.lastPosition = -1;
		// A daemon thread does not keep the process alive; stopTimer cancels only the task, so the
		// same Timer can schedule a new one later.
		this.timer = new Timer(LOG_TAG, true);

		this.timerTask = null;
	}

	public void startTimer()
	{
		if (timerTask == null) {
			// Position is read on the main thread via the handler
			timerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					handler.sendEmptyMessage(0);
				}
			};

			// The first tick runs right away, then one every 500 ms.
			timer.scheduleAtFixedRate(timerTask, 0, 500);
		}
	}

	public void stopTimer()
	{
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	@Override
	public boolean handleMessage(final Message msg)
	{
		final int currentPosition = videoView.getCurrentPosition();

		// Example: readings 0, 500, 500 produce reports for 0 and 500 only.
		if (currentPosition != lastPosition) {
			group.notifier.onAdPosition(ad, currentPosition);
			lastPosition = currentPosition;
		}

		return true;
	}
}
