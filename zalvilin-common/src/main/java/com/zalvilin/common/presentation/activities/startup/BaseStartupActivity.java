/*
 * Base startup screen that passes its work to a presenter supplied by the subclass. onCreate
 * inflates the subclass layout and attaches the view, and onDestroy detaches it. Each onStart
 * clears the presenter's cache, sets the Crashlytics user identifier to the installation id and
 * runs startup. postDelayedStartup reruns startup one second later.
 */
package com.zalvilin.common.presentation.activities.startup;

import android.os.Bundle;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;
import com.zalvilin.IAPTVBaseActivity;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.tvpauth.Installation;

import org.joda.time.DateTime;

public abstract class BaseStartupActivity extends IAPTVBaseActivity implements BaseStartupActivityContract.BaseStartupActivityView{


    /**
     * Set once in onCreate after the view is attached; onStart does not reset it.
     */
    protected DateTime startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(getLayoutResId());

        getPresenter().attachView(this);
        startTime = DateTime.now();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getPresenter().clearCache();

        Installation.getInstallationId(this);
        Crashlytics.setUserIdentifier(Installation.getInstallationId(this));

        runStartup();
    }

    private void continueStartup(){
        runStartup();
    }

    abstract protected BaseStartupActivityContract.BaseStartupActivityPresenter getPresenter();

    protected void postDelayedStartup(Handler mHandler){
        mHandler.postDelayed(() -> {
            continueStartup();
        }, 1000);
    }

    abstract protected int getLayoutResId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().detachView();
    }


    /**
     * Calls SharedPrefDataSource.setAcChecked before asking the presenter to load the startup
     * config. The delayed path through continueStartup also ends here.
     */
    protected void runStartup(){
        SharedPrefDataSource.setAcChecked(this);
        getPresenter().loadStartupConfig();
    }
}
