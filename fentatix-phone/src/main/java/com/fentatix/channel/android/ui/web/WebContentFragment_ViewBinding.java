/*
 * Binds and unbinds the WebView of WebContentFragment: the constructor looks up
 * R.id.webview_content in the given view and stores it in mWebview, and unbind clears it again,
 * throwing IllegalStateException if called a second time.
 */
package com.fentatix.channel.android.ui.web;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentatix.channel.android.R;

public class WebContentFragment_ViewBinding implements Unbinder {
  private WebContentFragment target;

  @UiThread
  public WebContentFragment_ViewBinding(WebContentFragment target, View source) {
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'mWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
  }
}
