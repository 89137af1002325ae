/*
 * Binds the navigation screen layout, a LinearLayout holding a logo image, a navigation rail and a
 * fragment container. A caller gets an instance through either inflate overload or through bind on
 * an existing view, and bind fails fast if any of the three children is absent. The rail and the
 * fragment host are handed out as fields, so code that wires navigation between them can reach
 * both from one object.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;
import com.fentatix.channel.android.tv.ui.views.NavigationRailCustom;

public final class ActivityNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final NavigationRailCustom railView;

  /**
   * Holds the same LinearLayout as rootView; getRoot and this field return one object.
   */
  @NonNull
  public final LinearLayout root;

  private ActivityNavigationBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoIv,
      @NonNull FragmentContainerView navHostFragment, @NonNull NavigationRailCustom railView,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.logoIv = logoIv;
    this.navHostFragment = navHostFragment;
    this.railView = railView;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout_ attributes on the root element are not applied as
   * LayoutParams.
   */
  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the parent's LayoutParams while
    // leaving attachment to the flag; with attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out with its ID for the error below.
    int id;
    // Looks up logo_iv, nav_host_fragment and railView in that order; id holds the last ID tried,
    // so the error names the first one absent.
    missingId: {
      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.railView;
      NavigationRailCustom railView = ViewBindings.findChildViewById(rootView, id);
      if (railView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated top view is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      return new ActivityNavigationBinding((LinearLayout) rootView, logoIv, navHostFragment, railView,
          root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
