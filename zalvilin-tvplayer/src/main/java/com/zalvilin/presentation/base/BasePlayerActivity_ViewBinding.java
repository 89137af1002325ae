/*
 * Binds the drawer layout and toolbar of a BasePlayerActivity to views found by id in a source
 * view, leaving either null when its id is missing. Both fields are cleared on unbind.
 */
package com.zalvilin.presentation.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class BasePlayerActivity_ViewBinding implements Unbinder {
  private BasePlayerActivity target;

  public BasePlayerActivity_ViewBinding(BasePlayerActivity target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findOptionalViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.activityToolbar = Utils.findOptionalViewAsType(source, R.id.activity_toolbar, "field 'activityToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BasePlayerActivity target = this.target;
    // Unbinding twice is an error, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.activityToolbar = null;
  }
}
