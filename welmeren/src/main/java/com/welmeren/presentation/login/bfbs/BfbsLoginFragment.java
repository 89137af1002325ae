/*
 * Shows the logo, the version and a login button that hands sign-in to GatewayActivity for a
 * result. A click hides the button and links, turns on loading and starts the gateway with request
 * code 867. The host activity routes a successful result to navigateToMain, which completes login,
 * opens MainActivity and finishes the host. When a user token is stored, onActivityCreated runs
 * the same click path automatically. onStart restores the controls and clears loading each time
 * the fragment starts.
 */
package com.welmeren.presentation.login.bfbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmeren.R;
import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.di.DaggerUtils;
import com.welmeren.common.di.SSViewModelUtils;
import com.welmeren.presentation.base.BaseFragment;
import com.welmeren.presentation.login.bfbs.gateway.GatewayActivity;
import com.welmeren.presentation.main.MainActivity;
import com.welmeren.utils.HandsetUtils;

public class BfbsLoginFragment extends BaseFragment {

    private BfbsLoginViewModel viewModel;

    private BfbsLoginActivityComponent activityComponent;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.bt_login)
    Button btLogin;

    @BindView(R.id.tv_cant_login)
    TextView tvForgotPass;

    @BindView(R.id.tv_create_account)
    TextView tvSignUp;

    @Inject
    SharedPrefDataSource sharedPrefDataSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component and view model are obtained here, but field injection waits until
        // onActivityCreated, so sharedPrefDataSource is null before then.
        activityComponent = DaggerUtils.getComponent(getActivity(), BfbsLoginActivityComponent.class);
        viewModel = SSViewModelUtils.getViewModel(BfbsLoginViewModel.class, activityComponent, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindView(inflater.inflate(com.zalvilin.R.layout.fragment_login_bfbs, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getResources().getBoolean(com.zalvilin.R.bool.is_10inch);

        ivLogo.setImageResource(com.zalvilin.R.drawable.logo_main);

        tvVersion.setText(getString(com.zalvilin.R.string.version, getString(com.zalvilin.R.string.versionName)));
        hideLinksOnPhonePortrait();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must run before the token check below, which reads the injected
        // sharedPrefDataSource.
        activityComponent.inject(this);

        if (sharedPrefDataSource.getUserToken() != null) {
            onLoginBtnClicked();

        }
        setupObservers();
    }


    @Override
    public void onStart() {
        super.onStart();
        btLogin.setVisibility(View.VISIBLE);
        tvForgotPass.setVisibility(View.VISIBLE);
        tvSignUp.setVisibility(View.VISIBLE);
        // Resets the screen whenever the fragment starts, including after a return from the
        // gateway.
        setLoading(false);
    }

    private void setupObservers() {
        observeLoading();
    }

    private void observeLoading() {
        viewModel.getLoading().observe(this, this::setLoading);
    }

    @OnClick(R.id.bt_login)
    void onLoginBtnClicked() {
        btLogin.setVisibility(View.GONE);
        tvForgotPass.setVisibility(View.GONE);
        tvSignUp.setVisibility(View.GONE);

        setLoading(true);

        // The activity, not this fragment, starts the gateway, so
        // BfbsLoginActivity.onActivityResult receives the result with this same code.
        GatewayActivity.startForResult(getActivity(),
                867);
    }

    @OnClick(R.id.tv_cant_login)
    void onForgotPasswordClick() {
        HandsetUtils.openUrl(getActivity(), viewModel.getForgotPasswordUrl().toString(), "");
    }

    @OnClick(R.id.tv_create_account)
    void onRegisterBtnClick() {
        HandsetUtils.openUrl(getActivity(), viewModel.getRegisterUrl().toString(), "");
    }

    private void hideLinksOnPhonePortrait() {
        // Hides the two links only when both the is_tablet and is_portrait resources are false.
        if (!getResources().getBoolean(com.zalvilin.R.bool.is_tablet) && !getResources().getBoolean(com.zalvilin.R.bool.is_portrait)) {
            tvForgotPass.setVisibility(View.GONE);
            tvSignUp.setVisibility(View.GONE);
        }
    }

    /**
     * Package-private so the host activity can call it. completeLogin runs before MainActivity
     * launches, and finishing the host removes the login screen from the back stack.
     */
    void navigateToMain() {
        viewModel.completeLogin();
        MainActivity.launchFromIntent(getContext(), new Intent());
        getActivity().finish();
    }
}
