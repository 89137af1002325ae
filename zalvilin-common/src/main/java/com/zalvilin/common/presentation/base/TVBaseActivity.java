/*
 * Base for TV activities. onCreate injects the reporter from the app component and then calls the
 * subclass's initComponents, which can call initLayout to set the content view and bind views. The
 * binding is released in onDestroy only if initLayout ran.
 */
package com.zalvilin.common.presentation.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.utils.FirebaseReporter;

import javax.inject.Inject;

public abstract class TVBaseActivity extends FragmentActivity {

    @Inject
    protected FirebaseReporter firebaseReporter;

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before initComponents, so the reporter is already set during subclass
        // setup.
        TVPlayerApp.getInstance(this).getAppComponent().inject(this);
        initComponents();
    }

    protected void initLayout(int layoutResId) {
        setContentView(layoutResId);
        unbinder = ButterKnife.bind(this);
    }

    protected abstract void initComponents();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
