/*
 * Hosts BfbsLoginFragment, which the activity_login_bfbs layout declares, and relays the gateway
 * result back to it. start opens the activity in a new task and clears the previous task, so login
 * becomes the only screen. When the 867 request that the fragment launches from this activity
 * returns RESULT_OK, the fragment's navigateToMain finishes the login.
 */
package com.welmeren.presentation.login.bfbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.welmeren.common.SSApplication;
import com.welmeren.common.di.DaggerUtils;
import com.welmeren.presentation.base.BaseActivity;
import com.zalvilin.R;

public class BfbsLoginActivity extends BaseActivity implements DaggerUtils.HasComponent {
    private BfbsLoginActivityComponent component;
    private BfbsLoginFragment loginFragment;

    @Override
    public Object getComponent() {
        return getActivityComponent();
    }

    @Override
    public void initInjector() {
        component = DaggerBfbsLoginActivityComponent.builder()
                .appComponent(SSApplication.getAppComponent(this))
                .build();
    }

    public static void start(final Context context) {
        final Intent intent = new Intent(context, BfbsLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bfbs);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The layout must contain a fragment with this id, because the result handler below calls
        // into it.
        loginFragment = (BfbsLoginFragment) fragmentManager.findFragmentById(com.welmeren.R.id.fragment_login_bfbs);
    }

    public BfbsLoginActivityComponent getActivityComponent() {
        return component;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 867 is the code passed to GatewayActivity.startForResult in the fragment. The fragment
        // starts the gateway through the activity, so the result arrives here rather than in the
        // fragment.
        if (requestCode == 867 && resultCode == RESULT_OK) {
            loginFragment.navigateToMain();
        }
    }
}
