/*
 * Hosts a WebContentFragment that shows the page named by the "pageType" intent extra, under a
 * recoloured status bar, a toolbar and a logo. onCreate builds the fragment from that extra, or
 * calls finish() when the extra is missing. It then goes on to set the logo, orientation and notch
 * handling either way. Results of the no-connection request come back to onActivityResult, which
 * passes successful ones on to the fragment.
 */
package com.fentatix.channel.android.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.config.GlideApp;
import com.fentatix.channel.android.ui.BaseActivity;
import com.fentatix.commons.utils.Constants;
import com.fentatix.commons.utils.HCNXLog;

public class WebContentActivity extends BaseActivity {
    private static final String TAG = "WebContentActivity";
    private WebContentFragment webContentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // override the colour of the status bar on Lollipop+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_blue));
        }

        // setup toolbar generique
        setToolbar(null, true, preferences.getNavigationColor());
        setToolbarBackColor();

        // The extra is copied into a new Bundle under the same "pageType" key, which is the key
        // WebContentFragment reads from its arguments. commitAllowingStateLoss lets the replace go
        // through even if the activity state was already saved.
        if (getIntent() != null && getIntent().hasExtra("pageType")) {
            String type = getIntent().getStringExtra("pageType");
            Bundle bundle = new Bundle();
            bundle.putString("pageType", type);
            webContentFragment = WebContentFragment.newInstance(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentFragment, webContentFragment)
                    .commitAllowingStateLoss();
        } else {
            HCNXLog.e(TAG, "onCreate.finish");
            finish();
        }

        ImageView logo = toolbar.findViewById(R.id.logo);
        // TextUtils.isEmpty is true for null as well as "", so with no configured icon the logo
        // keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(preferences.getConfIcon())) {
            GlideApp.with(WebContentActivity.this).load(preferences.getConfIcon()).into(logo);
        }

        // Lock screen orientation to portrait on phones
        if (!getResources().getBoolean(R.bool.tablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            checkNotch(true);
        }

        checkStatusBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        HCNXLog.w(TAG, "onActivityResult " + requestCode + " " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the no-connection request is forwarded, and only if the fragment
        // exists; it stays null when onCreate finished for lack of a page type.
        if (requestCode == Constants.REQUEST_CODE_NOCONNECTION) {
            if (resultCode == Activity.RESULT_OK) {
                if (webContentFragment != null) {
                    HCNXLog.e(TAG, "onActivityResult.RESULT_OK!");
                    webContentFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
