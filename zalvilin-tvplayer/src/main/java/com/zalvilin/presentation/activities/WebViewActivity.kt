/*
 * Shows a web page. start() packs a URL into an intent extra, and onCreate reads it back, enables
 * JavaScript, installs the terms web client and loads the page. The toolbar's up arrow behaves
 * like Back.
 */
package com.zalvilin.presentation.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.zalvilin.R
import com.zalvilin.common.utils.Utils

class WebViewActivity : AppCompatActivity() {

    companion object {
        /**
         * The extra key "url" must match the one read in onCreate.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        // Null if the activity was launched without start() or without the extra.
        val url = intent.getStringExtra("url")
        val mywebview = findViewById<WebView>(R.id.webView)
        val webSettings = mywebview.getSettings()
        webSettings!!.setJavaScriptEnabled(true)
        findViewById<WebView>(R.id.webView).setWebViewClient(Utils.createTermsWebViewClient())
        findViewById<WebView>(R.id.webView).loadUrl(url)
        // Clearing the title leaves just the up arrow in the action bar, when the theme supplies
        // one.
        supportActionBar?.setTitle(null)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow arrives as android.R.id.home, and returning true marks it handled.
            // Other items fall through as unhandled.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> false
        }
    }
}
