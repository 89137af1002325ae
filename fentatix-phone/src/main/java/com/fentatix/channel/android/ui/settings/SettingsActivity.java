package com.fentatix.channel.android.ui.settings;

import android.os.Bundle;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.ui.BaseActivity;

/**
 * The settings screens: a navigation host on the settings graph, which starts on the menu
 * (SettingsFragment).
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}
