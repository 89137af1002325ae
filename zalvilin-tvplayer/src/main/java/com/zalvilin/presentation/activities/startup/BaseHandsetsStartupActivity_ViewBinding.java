/*
 * Connects the startup activity's fields to views inside the given source view, and attaches a
 * debounced click listener to the retry button that calls onReloadClicked. Each lookup throws if
 * the view id is missing or has the wrong type, and the error names the field. unbind clears every
 * bound field and the listener; a second unbind throws IllegalStateException.
 */
package com.zalvilin.presentation.activities.startup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class BaseHandsetsStartupActivity_ViewBinding implements Unbinder {
  private BaseHandsetsStartupActivity target;

  private View reloadView;

  public BaseHandsetsStartupActivity_ViewBinding(final BaseHandsetsStartupActivity target, View source) {
    this.target = target;

    View view;
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mPanelOffline = Utils.findRequiredView(source, R.id.panel_offline, "field 'mPanelOffline'");
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.errorMessage, "field 'errorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'mIbReload' and method 'onReloadClicked'");
    target.mIbReload = Utils.castView(view, R.id.bt_retry, "field 'mIbReload'", Button.class);
    // Kept so that unbind can still detach the listener after the target's button field has been
    // cleared.
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReloadClicked();
      }
    });
    target.mContainer = Utils.findRequiredView(source, R.id.startup_activity_container, "field 'mContainer'");
  }

  @Override
  public void unbind() {
    BaseHandsetsStartupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails the check above instead of touching
    // fields that are already null.
    this.target = null;

    target.mIvLogo = null;
    target.mPanelOffline = null;
    target.errorMessage = null;
    target.mIbReload = null;
    target.mContainer = null;

    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
