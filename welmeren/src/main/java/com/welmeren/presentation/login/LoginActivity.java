/*
 * Hosts the email/password login screen and reports its outcome to the caller as an activity
 * result. Both static start methods launch it for a result with LOGIN_REQUEST. The embedded
 * LoginFragment calls back through onLoginSucceeded, which sets RESULT_OK and finishes. A result
 * for CONFIRM_CREDENTIALS_REQUEST with RESULT_OK takes the same exit. The Dagger component built
 * in initInjector serves both this activity and its fragment when they obtain their
 * LoginViewModel.
 */
package com.welmeren.presentation.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.welmeren.common.SSApplication;
import com.welmeren.common.di.DaggerUtils;
import com.welmeren.common.di.SSViewModelUtils;
import com.welmeren.presentation.base.BaseActivity;
import com.zalvilin.R;

public class LoginActivity extends BaseActivity
        implements DaggerUtils.HasComponent, LoginFragment.LoginListener {

    private static final int LOGIN_REQUEST = 1107;
    private static final int CONFIRM_CREDENTIALS_REQUEST = 1108;
    private LoginActivityComponent component;
    private LoginViewModel viewModel;

    @Override
    public Object getComponent() {
        return getActivityComponent();
    }

    @Override
    public void initInjector() {
        component = DaggerLoginActivityComponent.builder()
                .appComponent(SSApplication.getAppComponent(this))
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the layout is inflated.
        setTheme(R.style.App_Material);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Relies on component already having been built by initInjector.
        viewModel = SSViewModelUtils.getViewModel(LoginViewModel.class, component, this);
        setToolbarTitle(viewModel.getResourceProvider().getString(R.string.login));
    }

    @Override
    public void onLoginSucceeded() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code together with RESULT_OK counts as a login; every other result is
        // ignored.
        boolean isReturn = requestCode == CONFIRM_CREDENTIALS_REQUEST
                && resultCode == RESULT_OK;

        if (isReturn) {
            onLoginSucceeded();
        }
    }

    public LoginActivityComponent getActivityComponent() {
        return component;
    }

    public static void start(final Activity activity) {
        final Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, LOGIN_REQUEST);
    }

    public static void start(final Fragment fragment) {
        final Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivityForResult(intent, LOGIN_REQUEST);
    }
}
