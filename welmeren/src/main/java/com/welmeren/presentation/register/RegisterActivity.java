/*
 * Hosts the sign-up screen. It builds a DI component from the app-wide component and hands it out
 * through getComponent, which lets an attached RegisterFragment get its RegisterViewModel. When
 * the fragment reports success, the activity returns RESULT_OK to whichever activity launched it
 * through start.
 */
package com.welmeren.presentation.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welmeren.common.SSApplication;
import com.welmeren.common.di.DaggerUtils;
import com.welmeren.common.di.SSViewModelUtils;
import com.welmeren.presentation.base.BaseActivity;
import com.zalvilin.R;

public class RegisterActivity extends BaseActivity
        implements DaggerUtils.HasComponent, RegisterFragment.RegistrationListener {

    private RegisterActivityComponent component;

    @Override
    public Object getComponent() {
        return getActivityComponent();
    }

    @Override
    public void initComponent() {
        component = DaggerRegisterActivityComponent.builder()
                .appComponent(SSApplication.getAppComponent(this)).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the views inflated
        // next pick it up.
        setTheme(R.style.App_Material);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // This relies on component already being built by initComponent; a null component here
        // would reach the view model factory.
        RegisterViewModel viewModel = SSViewModelUtils.getViewModel(RegisterViewModel.class, component, this);

        setToolbarTitle(viewModel.getResourceProvider().getString(R.string.sign_up));
    }

    public RegisterActivityComponent getActivityComponent() {
        return component;
    }

    public static void start(Activity activity) {
        // The caller receives 1108 as the request code in its onActivityResult and has to match on
        // that same value.
        activity.startActivityForResult(new Intent(activity, RegisterActivity.class), 1108);
    }

    @Override
    public void onRegistrationSuccess() {
        // RESULT_OK is set before finish so the launching activity can tell success apart from a
        // back press, which leaves the default cancelled result.
        setResult(RESULT_OK);
        finish();
    }
}
