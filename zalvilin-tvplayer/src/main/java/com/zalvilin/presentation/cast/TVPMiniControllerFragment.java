package com.zalvilin.presentation.cast;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;

import timber.log.Timber;

/**
 * The MiniController for Video Cast, taken out of its activity on configuration changes.
 */
public class TVPMiniControllerFragment extends MiniControllerFragment {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //hiding player
        try {
            // With no activity attached this throws; the exception is caught so the superclass
            // call below still runs.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        } catch (NullPointerException e) {
            Timber.w(e);
        }
        super.onConfigurationChanged(newConfig);
    }
}
