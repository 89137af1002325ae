/*
 * Builds its screen in code: a vertical layout with an explanatory text above one button. A click
 * on the button calls HandsetUtils.shareApp, which offers a plain-text share of the app name and
 * its store link through a chooser. start opens the screen without waiting for a result.
 */
package com.welmeren.presentation.settings.referrals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmeren.presentation.base.BaseActivity;
import com.welmeren.utils.HandsetUtils;
import com.zalvilin.R;

/**
 * Refer a friend: shares the app's store link.
 */
public class ReferAFriendActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ReferAFriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(R.string.refer_a_friend_text);
        Button share = new Button(this);
        // The id comes from com.welmeren.R while the texts come from com.zalvilin.R. The id is
        // what lets findViewById reach the button, since no layout file is inflated.
        share.setId(com.welmeren.R.id.share_button);
        share.setText(R.string.referAFriend);
        share.setOnClickListener(v -> HandsetUtils.shareApp(this));
        layout.addView(text);
        layout.addView(share);
        setContentView(layout);
        setupToolbar(getString(R.string.referAFriend));
    }
}
