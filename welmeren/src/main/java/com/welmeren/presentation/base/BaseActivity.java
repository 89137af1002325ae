package com.welmeren.presentation.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. Before onCreate's body runs, the set-up hooks run in turn; a screen
 * builds its component in whichever it overrides, so fragments restored in onCreate find it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        injectDependencies();
        setupDependencies();
        injectComponent();
        initComponent();
        initInjector();
        setupComponent();
        super.onCreate(savedInstanceState);
    }

    protected void injectDependencies() {
    }

    protected void setupDependencies() {
    }

    protected void injectComponent() {
    }

    public void initComponent() {
    }

    public void initInjector() {
    }

    public void setupComponent() {
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * A titled action bar with an up button that closes the screen.
     */
    public void setupToolbar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
    }

    public void onLoadingChanged(Boolean loading) {
    }

    /**
     * "time, date | venue" from the parts that are there.
     */
    protected String formatDateTimeVenue(String time, String date, String venue) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{time, date}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? ", " : "").append(part);
            }
        }
        if (!TextUtils.isEmpty(venue)) {
            text.append(text.length() > 0 ? " | " : "").append(venue);
        }
        return text.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
