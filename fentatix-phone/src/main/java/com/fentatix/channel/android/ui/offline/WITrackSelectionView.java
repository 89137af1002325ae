package com.fentatix.channel.android.ui.offline;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.TrackSelectionView;

/**
 * The track list of the download dialog: ExoPlayer's track selection view, in the app's package
 * so its layout can name it.
 */
public class WITrackSelectionView extends TrackSelectionView {

    public WITrackSelectionView(Context context) {
        super(context);
    }

    public WITrackSelectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WITrackSelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
