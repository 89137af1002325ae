/*
 * Ties player setup and release to the fragment lifecycle by API level, and subclasses supply both
 * steps. Above level 23 the player lives from onStart to onStop; at 23 or below it lives from
 * onResume to onPause.
 */
package com.zalvilin.common.presentation.base;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.util.Util;
import com.zalvilin.common.utils.Utils;

/**
 * Class that acts as pattern media for player fragment holder
 */
public abstract class ExoPlayerFragment extends Fragment {
    @Override
    public void onStart() {
        super.onStart();
        // Util.SDK_INT is the device API level; on these levels onResume and onPause leave the
        // player alone.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
            // Only on levels above 23 does stopping in television mode also finish the hosting
            // activity.
            if(Utils.isTelevisionMode(getActivity())){
                getActivity().finish();
            }
        }
    }

    protected abstract void initializePlayer();

    protected abstract void releasePlayer();
}
