/*
 * Handset startup activity that builds its own DaggerStartupActivityComponent in initComponents
 * and injects itself through it. The base class reaches the injected presenter through
 * getPresenter. This works only after initComponents has run.
 */
package com.zalvilin.presentation.activities;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.presentation.activities.startup.BaseStartupActivityContract;
import com.zalvilin.presentation.activities.startup.BaseHandsetsStartupActivity;

public class HandsetsGooglePlayStartupActivity extends BaseHandsetsStartupActivity {

    /**
     * Package-private so the MembersInjector in the same package can assign it. It stays null
     * until inject runs.
     */
    StartupActivityContract.StartupActivityPresenter presenter;

    private StartupActivityComponent startupActivityComponent;

    @Override
    protected BaseStartupActivityContract.BaseStartupActivityPresenter getPresenter() {
        return getStartupPresenter();
    }

    protected StartupActivityContract.StartupActivityPresenter getStartupPresenter() {
        return presenter;
    }

    @Override
    protected void initComponents() {
        // Both the app-wide component and a module bound to this activity are required, or build
        // throws.
        startupActivityComponent = DaggerStartupActivityComponent.builder()
                .setAppComponent(TVPlayerApp.getInstance(this).getAppComponent())
                .setStartupActivityModule(new StartupActivityModule(this))
                .build(); // delivering the dependency graph...

        startupActivityComponent.inject(this);
    }
}
