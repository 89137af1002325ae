/*
 * Shows a screen whose preferences view can be swapped for a web view that loads either a terms
 * page or a privacy page. showTerms and showPrivacy make the web view visible and hide the
 * preferences. Back, or the toolbar home button, first reverses that swap and only then leaves the
 * activity. initActivity builds a MainComponent and injects this activity, and getComponent hands
 * that component to callers that reach it through DaggerUtils.HasComponent.
 */
package com.zalvilin.presentation.activities.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.zalvilin.R;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.presentation.base.HandsetBaseActivity;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.presentation.activities.main.DaggerMainComponent;
import com.zalvilin.presentation.activities.main.MainComponent;
import com.zalvilin.presentation.activities.main.MainModule;

public class SupportActivity extends HandsetBaseActivity implements DaggerUtils.HasComponent {

    private MainComponent mainComponent;
    @BindView(R.id.webview) WebView webView;
    @BindView(R.id.fragment_pref) View prefFragment;

    /**
     * No extras are put on the intent, so the screen takes no arguments.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SupportActivity.class);
        context.startActivity(starter);
    }

    /**
     * Returns the stored MainComponent, which is null until initActivity has assigned it.
     */
    @Override public Object getComponent() {
        return getMainComponent();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_support);


        // The up arrow this enables reaches onOptionsItemSelected as android.R.id.home. The call
        // throws if no action bar is set at this point.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Enable JavaScript for the embedded pages

        webView.getSettings().setJavaScriptEnabled(true);
        // The same client from Utils handles loads for both the terms page and the privacy page
        // below.
        webView.setWebViewClient(Utils.createTermsWebViewClient());


    }


    /**
     * Only the home item is handled, and it goes through onBackPressed so that an open web view is
     * closed first. Any other item returns false and stays unhandled.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
        }

        return result;
    }


    /**
     * Calling this again while the web view is showing just reloads the terms page.
     */
    public void showTerms() {

        // Show the web view in place of the preferences
        webView.setVisibility(View.VISIBLE);
        prefFragment.setVisibility(View.GONE);

        // Set support web view to terms
        webView.loadUrl("https://streamco.example/embed/terms");

    }


    /**
     * Does the same swap as showTerms, but loads the privacy page instead.
     */
    public void showPrivacy() {

        // Show the web view in place of the preferences
        webView.setVisibility(View.VISIBLE);
        prefFragment.setVisibility(View.GONE);

        // Set support web view to privacy
        webView.loadUrl("https://streamco.example/embed/privacy");
    }


    @Override protected void initActivity() {

        // The activity-level component is built on the application-wide component, with a
        // MainModule bound to this activity.
        mainComponent = DaggerMainComponent.builder()
                .setComponent(TVPlayerApp.getInstance(this).getAppComponent())
                .setModule(new MainModule(this))
                .build();

        // The component is stored before injection, so getMainComponent returns it from here on.
        mainComponent.inject(this);
    }


    @Override public void onBackPressed() {

        // The web view's visibility decides what back does. When it is GONE, the activity closes
        // as normal. When it is VISIBLE or INVISIBLE, back only brings the preferences back.
        if (webView.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            // Return to the preferences
            webView.setVisibility(View.GONE);
            prefFragment.setVisibility(View.VISIBLE);
        }
    }


    public MainComponent getMainComponent() {
        return mainComponent;
    }

}
