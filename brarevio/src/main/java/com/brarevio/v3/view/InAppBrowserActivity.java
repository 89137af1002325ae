/*
 * Shows one URL, taken from the "in_app_browser_url" intent extra, in a full-screen WebView with
 * JavaScript on and database and DOM storage off. Back walks the WebView's history first. When no
 * history is left, the activity finishes, the WebView is cleared and pointed at about:blank, and
 * it is destroyed once that blank page has loaded. While the WebView exists, pause and resume are
 * forwarded to it and to its process-wide timers.
 */
package com.brarevio.v3.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InAppBrowserActivity extends Activity {

    /**
     * Null until onCreate, and null again after DestroyWVClient has destroyed it, which is why
     * every callback checks it.
     */
    private WebView webView;

    @Override
    public void onBackPressed() {
        if (webView == null) {
            super.onBackPressed();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // The WebView is not destroyed here: swapping in DestroyWVClient before loading
                // about:blank defers destroy to that page's onPageFinished.
                super.onBackPressed();
                webView.clearHistory();
                webView.clearCache(true);
                webView.setWebViewClient(new DestroyWVClient());
                webView.loadUrl("about:blank");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        webView.setWebViewClient(new InAppWVClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setDomStorageEnabled(false);

        // Set by the ad view's createBrowserIntent when a click-through opens in the in-app
        // browser.
        String urlString = getIntent().getStringExtra("in_app_browser_url");
        webView.loadUrl(urlString);
        setContentView(webView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers affects every WebView in the process, so it must stay paired with
        // resumeTimers in onResume; a finishing activity gets no onResume, so it pauses nothing.
        if (webView != null && !isFinishing()) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    private class DestroyWVClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        }
    }

    private class InAppWVClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each followed link loads in this same WebView, so navigation stays inside the
            // activity and builds the history that back walks.
            view.loadUrl(url);
            return false;
        }
    }
}
