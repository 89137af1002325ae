/*
 * Base fragment that binds annotated views to a content view and unbinds them in onDestroyView. It
 * also forwards screen and event reports to an injected firebaseReporter, which must be set before
 * trackScreen or trackEvent is called.
 */
package com.zalvilin.presentation.base;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvilin.common.utils.FirebaseReporter;

public class BaseFragment extends Fragment {

    private Unbinder unbinder;

    FirebaseReporter firebaseReporter;

    protected void trackScreen(final Activity activity, final String screenName) {
        // The concrete subclass name is reported along with the screen name.
        firebaseReporter.reportScreenName(activity, screenName, getClass().getSimpleName());//usare il nome del fragment
    }

    protected void trackEvent(String name, Pair<String, String>... params) {
        firebaseReporter.logEvent(name, params);
    }

    protected View bindViews(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards the case where bindViews was never called.
        if (unbinder != null) unbinder.unbind();
    }
}
