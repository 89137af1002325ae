/*
 * Extends the Cast mini controller only to add logging. onCreateView returns the parent's view
 * after a log line, and getUIMediaController returns the parent's controller after logging whether
 * it is active. All other behaviour comes from MiniControllerFragment.
 */
package com.fentatix.channel.android.cast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.commons.utils.HCNXLog;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;

public class WIMiniControllerFragment extends MiniControllerFragment {

    private static final String TAG = "Cast" + WIMiniControllerFragment.class.getSimpleName();



    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        HCNXLog.i(TAG, "onCreateView");
        return view;
    }

    @Override
    public UIMediaController getUIMediaController() {
        UIMediaController ui = super.getUIMediaController();
        HCNXLog.i(TAG, "getUIMediaController isActive " + ui.isActive());

        return ui;
    }

}
