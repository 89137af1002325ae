/*
 * Hosts the settings screen and owns the SettingsActivityComponent that PrefsFragment injects
 * itself from. It also sets the toolbar title from PrefsViewModel. It defines the request codes
 * the fragment passes to handleSettingClick. When the fragment reports a login or logout click,
 * the activity finishes with LOGOUT_REQUEST_CODE as its result code.
 */
package com.welmeren.presentation.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welmeren.common.SSApplication;
import com.welmeren.common.di.DaggerUtils;
import com.welmeren.common.di.SSViewModelUtils;
import com.welmeren.presentation.base.BaseActivity;
import com.zalvilin.R;

public class SettingsActivity extends BaseActivity implements DaggerUtils.HasComponent,
                                                              PrefsFragment.OnItemClickListener {

    private PrefsViewModel viewModel;

    /**
     * Distinct codes let onActivityResult tell which settings screen returned.
     */
    public static final int ACCOUNT_REQUEST_CODE = 5680;
    public static final int PAIR_TV_REQUEST_CODE = 5681;
    public static final int COOKIES_REQUEST_CODE = 5682;
    public static final int PRIVACY_REQUEST_CODE = 5683;
    public static final int TERMS_REQUEST_CODE = 5684;

    /**
     * LOGOUT_REQUEST_CODE is used as a result code in setResult. A caller that used start sees it
     * under request code SS_START_ACTIVITY.
     */
    public static final int LOGOUT_REQUEST_CODE = 6789;
    public static final int SS_START_ACTIVITY = 2345;

    SettingsActivityComponent component;

    @Override
    public Object getComponentObject() {
        return getComponent();
    }

    /**
     * The component is built without injecting this activity; PrefsFragment injects itself through
     * getComponent.
     */
    @Override
    public void setupComponent() {
        component = DaggerSettingsActivityComponent.builder()
                .appComponent(SSApplication.getAppComponent(this))
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        viewModel = SSViewModelUtils.getViewModel(PrefsViewModel.class, component, this);

        setToolbarTitle(viewModel.getResourceProvider().getString(R.string.title_settings_more));
    }

    public SettingsActivityComponent getComponent() {
        return component;
    }

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SettingsActivity.class), SS_START_ACTIVITY);
    }

    @Override
    public void onItemClick() {
        // The caller gets 6789 instead of RESULT_OK or RESULT_CANCELED, which marks a login or
        // logout click.
        setResult(LOGOUT_REQUEST_CODE);
        finish();
    }

}
