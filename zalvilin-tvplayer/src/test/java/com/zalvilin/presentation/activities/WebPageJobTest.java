/*
 * Starts WebViewActivity with a url extra and inspects its WebView through ShadowWebView: the last
 * loaded URL, the JavaScript setting and the installed WebViewClient. shouldOverrideUrlLoading is
 * called directly, with no page navigation, to show which link the client blocks by returning true
 * and which it loads into the same view.
 */
package com.zalvilin.presentation.activities;

import android.content.Intent;
import android.webkit.WebView;

import com.zalvilin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app web page (WebViewActivity, opened for the postcode help and the terms): it loads the
 * page it is started with, and its client lets only the terms and privacy pages navigate.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {

    @Test
    public void loadsTheGivenPageAndKeepsOtherLinksOut() {
        String url = "https://streaming.example/embed/privacy";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebView webView = controller.get().findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        assertTrue("an outside link is swallowed",
                shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/"));
        // An unchanged last URL shows that the refused link was not loaded.
        assertEquals(url, shadow.getLastLoadedUrl());
        // The return value is not checked here; the effect is read from the last loaded URL
        // instead.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://tvapp.example/embed/terms");
        assertEquals("https://tvapp.example/embed/terms", shadow.getLastLoadedUrl());

        // Neither link closes the screen.
        assertFalse(controller.get().isFinishing());
    }
}
