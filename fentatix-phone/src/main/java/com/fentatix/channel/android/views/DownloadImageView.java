/*
 * Exposes a download status as one of six custom drawable states, so a state-list drawable can
 * pick its image from it. The setters store boolean flags. Those for downloadable, downloaded,
 * downloading and paused clear the conflicting flags when set true, while failed and expired clear
 * none. onCreateDrawableState then merges at most one state, chosen by a fixed priority.
 */
package com.fentatix.channel.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fentatix.channel.android.R;

public class DownloadImageView extends AppCompatImageView {
	private static final String TAG = "DownloadImageView";
	private static final int[] STATE_DOWNLOADED = {R.attr.state_downloaded};

	private static final int[] STATE_DOWNLOADABLE = {R.attr.state_downloadable};

	private static final int[] STATE_DOWNLOADING = {R.attr.state_downloading};

	private static final int[] STATE_PAUSED = {R.attr.state_paused};
	private static final int[] STATE_FAILED = {R.attr.state_download_failed};
	private static final int[] STATE_EXPIRED = {R.attr.state_download_expired};

	private boolean downloadable;
	private boolean downloaded;
	private boolean downloading;
	private boolean paused;
	private boolean failed;
	private boolean expired;

	public DownloadImageView(Context context) {
		super(context);
	}

	public DownloadImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Five spare slots are reserved on top of extraSpace, and mergeDrawableStates writes the
		// one chosen attribute into a free slot. The order of the checks sets the priority:
		// downloaded, paused, downloading, failed, expired, downloadable. For example, after
		// setDownloaded(true) then setFailed(true) both flags are true, and only state_downloaded
		// is merged.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 5);
		if (downloaded) {
			return mergeDrawableStates(drawableState, STATE_DOWNLOADED);
		}
		if (paused) {
			return mergeDrawableStates(drawableState, STATE_PAUSED);
		}
		if (downloading) {
			return mergeDrawableStates(drawableState, STATE_DOWNLOADING);
		}
		if (failed) {
			return mergeDrawableStates(drawableState, STATE_FAILED);
		}
		if (expired) {
			return mergeDrawableStates(drawableState, STATE_EXPIRED);
		}

		if (downloadable) {
			return mergeDrawableStates(drawableState, STATE_DOWNLOADABLE);
		}

		return drawableState;
	}

	public boolean isDownloadable() {
		return downloadable;
	}

	public void setDownloadable(boolean downloadable) {
		this.downloadable = downloadable;
		if (downloadable) {
			this.downloaded = false;
			this.downloading = false;
			this.paused = false;
			this.expired = false;
			this.failed = false;
		}
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
		// downloadable is left as it is here, so it can be true alongside downloaded; the priority
		// in onCreateDrawableState still shows downloaded.
		if (downloaded) {
			downloading = false;
			expired = false;
			paused = false;
			failed = false;
		}
	}

	public boolean isDownloading() {
		return downloading;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
		if (downloading) {
			downloadable = false;
			downloaded = false;
			expired = false;
			paused = false;
			failed = false;
		}
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
		if (paused) {
			this.downloaded = false;
			this.downloading = false;
			this.downloadable = false;
			this.expired = false;
			this.failed = false;
		}
	}

	public boolean isFailed() {
		return failed;
	}

	/**
	 * Setting failed clears no other flag, so any state ranked above it in onCreateDrawableState
	 * still wins.
	 */
	public void setFailed(boolean failed) {
		this.failed = failed;
	}

	public boolean isExpired() {
		return expired;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}
}
