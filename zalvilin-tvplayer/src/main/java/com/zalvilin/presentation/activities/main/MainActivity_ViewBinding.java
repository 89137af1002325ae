/*
 * Binds MainActivity's four view fields by id from the given root view, failing with an error that
 * names the field if a required view is missing or of the wrong type, and clears all of them again
 * on unbind.
 */
package com.zalvilin.presentation.activities.main;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvilin.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mBottomNavView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mBottomNavView'", BottomNavigationView.class);
    target.mAppAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAdvertView = Utils.findRequiredView(source, R.id.advert_view, "field 'mAdvertView'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding works only once: the target is nulled first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavView = null;
    target.mAppAppBarLayout = null;
    target.mToolbar = null;
    target.mAdvertView = null;
  }
}
