package com.brarevio.internal.videoview;

import android.content.Context;
import android.widget.VideoView;

/**
 * The VideoView an MP4 ad plays in.
 */
public class SPXVideoView extends VideoView
{
	public SPXVideoView(final Context context)
	{
		super(context);
	}
}
