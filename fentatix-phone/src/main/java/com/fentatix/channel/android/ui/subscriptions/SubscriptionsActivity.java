/*
 * Subscriptions screen: inflates its layout, shows the back control and sets up the toolbar with
 * colours from the stored preferences, then calls the base class's notch and status bar checks.
 */
package com.fentatix.channel.android.ui.subscriptions;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.ui.BaseActivity;
import com.fentatix.commons.utils.HCNXLog;

public class SubscriptionsActivity extends BaseActivity {

    private static final String TAG = "SubscriptionsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions);

        View backLayout = findViewById(R.id.toolbar_back);
        backLayout.setVisibility(View.VISIBLE);


        // With a navigation colour stored, the toolbar gets no title and that colour; otherwise it
        // shows the subscriptions string with no colour.
        if (preferences.getNavigationColor() != null) {
            setToolbar(null, true, preferences.getNavigationColor());
        } else {
            setToolbar(getString(R.string.subscriptions), true, null);
        }

        // setImageTintList needs API 21; an unparseable primary colour string makes
        // Color.parseColor throw an IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (preferences.getColors() != null && !TextUtils.isEmpty(preferences.getColors().primary)) {
                ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(preferences.getColors().primary));
                ImageButton backButton = toolbar.findViewById(R.id.toolbar_back);
                backButton.setImageTintList(colorStateList);
            }
        }

        // checkNotch is only called from API 28 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            checkNotch(true);
        }

        checkStatusBar();

    }

    /**
     * Takes a View, the signature an XML onClick attribute requires, and hands off to the
     * activity's standard back handling.
     */
    public void onBackPressed(View v) {
        HCNXLog.i(TAG, "onBackPressed");
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HCNXLog.i(TAG, "onNewIntent....");
    }
}
