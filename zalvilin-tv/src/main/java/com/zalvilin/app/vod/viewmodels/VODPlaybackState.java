/*
 * Mutable holder pairing a VOD with its playback progress and poster drawable.
 */
package com.zalvilin.app.vod.viewmodels;

import android.graphics.drawable.Drawable;

import com.zalvilin.app.services.stalker.models.vod.VOD;

public class VODPlaybackState {
    public VOD vod;
    public Long progress;
    public Drawable vodPosterImage;
}
