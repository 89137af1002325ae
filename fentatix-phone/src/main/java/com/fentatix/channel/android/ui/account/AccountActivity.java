/*
 * Builds the account screen: it inflates the account layout, shows the toolbar back control,
 * colours the toolbar from the stored navigation colour and, when a configuration icon URL is
 * stored, loads it into the logo with Glide. Later intents delivered to a running instance are
 * only logged.
 */
package com.fentatix.channel.android.ui.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.config.GlideApp;
import com.fentatix.channel.android.ui.BaseActivity;
import com.fentatix.commons.utils.HCNXLog;

public class AccountActivity extends BaseActivity {

    private static final String TAG = "AccountActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        findViewById(R.id.toolbar_back).setVisibility(View.VISIBLE);
        setToolbar(null, true, preferences.getNavigationColor());
        setToolbarBackColor();
        final ImageView image = findViewById(R.id.logo);
        // A null or empty icon value skips the load and leaves the logo as the layout defines it.
        if (!TextUtils.isEmpty(preferences.getConfIcon())) {
            HCNXLog.i(TAG, "setToolbar logo " + preferences.getConfIcon());
            GlideApp
                    .with(this)
                    .load(preferences.getConfIcon())
                    .fitCenter()
                    .into(image);
        }
        // checkNotch runs only on API 28 (Android P) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            checkNotch(true);
        }
        checkStatusBar();
    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        HCNXLog.i(TAG, "onNewIntent....");
    }
}
