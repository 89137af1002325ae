/*
 * Fills SupportActivity's two view fields from a source View and clears them again on unbind. Each
 * binding can be unbound only once.
 */
package com.zalvilin.presentation.activities.about;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class SupportActivity_ViewBinding implements Unbinder {
  private SupportActivity target;

  public SupportActivity_ViewBinding(SupportActivity target, View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either id fails during binding rather than
    // later.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'wv'", WebView.class);
    target.prefFragment = Utils.findRequiredView(source, R.id.fragment_pref, "field 'prefFragment'");
  }

  @Override
  public void unbind() {
    SupportActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.prefFragment = null;
  }
}
