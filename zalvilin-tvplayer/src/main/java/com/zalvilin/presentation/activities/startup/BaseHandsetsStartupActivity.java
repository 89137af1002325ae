/*
 * Handset startup screen. It shows a logo while startup runs; on success it waits a delay derived
 * from startTime, then opens the main activity with the launch intent's data URI and finishes
 * itself. On failure it swaps the logo for an offline panel with a network error message and
 * focuses the retry button. A retry click restores the logo and reposts startup through the base
 * class. Session expiry triggers a presenter logout, and logout completion shows a toast.
 */
package com.zalvilin.presentation.activities.startup;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvilin.R;
import com.zalvilin.common.presentation.activities.startup.BaseStartupActivity;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.presentation.activities.main.MainActivity;

public abstract class BaseHandsetsStartupActivity extends BaseStartupActivity implements BaseHandsetsStartupContract.BaseHandsetsStartupView {

    @BindView(R.id.iv_logo) ImageView mIvLogo;
    @BindView(R.id.panel_offline) View mPanelOffline;
    @BindView(R.id.errorMessage) TextView errorMessage;
    @BindView(R.id.bt_retry) Button mIbReload;
    @BindView(R.id.startup_activity_container) protected View mContainer;
    protected Uri dataUri = null;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_startup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so that the launch URI, which may be null, can be forwarded to
        // MainActivity later.
        dataUri = getIntent().getData();
    }

    @Override
    public void showStartupComplete() {

        // Wait out the remaining time before startup can proceed
        long timeRemaining = Utils.millisSince(startTime);
        // Posting on the logo view runs continueStartup on the main thread once the delay, the
        // value Utils.millisSince returns for startTime, has passed.
        mIvLogo.postDelayed(this::continueStartup, timeRemaining);
    }

    private void continueStartup() {

        // Open the main activity with the launch data and close this one
        MainActivity.start(this, dataUri);
        // finish takes this startup screen off the back stack, so pressing back in the main
        // activity does not return here.
        finish();
    }

    @Override
    public void showStartupError() {

        // Show the offline panel with the error message
        mIvLogo.setVisibility(View.GONE);
        mPanelOffline.setVisibility(View.VISIBLE);
        errorMessage.setText(Utils.getNetworkErrorMessage(this));
        mIbReload.requestFocus();
    }

    @OnClick(R.id.bt_retry)
    public void onReloadClicked() {

        // Show loader again
        mIvLogo.setVisibility(View.VISIBLE);
        mPanelOffline.setVisibility(View.GONE);

        // Attempt the startup flow again
        postDelayedStartup(mPanelOffline.getHandler());
    }

    @Override
    public void showLoading() {
        mIvLogo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mIvLogo.setVisibility(View.GONE);
    }

    @Override
    public void showSessionExpired() {
        // Log out
        getPresenter().logout();
    }

    @Override
    public void showLogoutComplete() {
        Toast.makeText(this, getString(com.zalvilin.common.R.string.you_have_been_logged_out), Toast.LENGTH_LONG).show();
    }
}
