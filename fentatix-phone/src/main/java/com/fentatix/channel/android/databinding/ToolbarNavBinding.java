/*
 * Binds toolbar_nav, whose root is the app's own Toolbar class from the views package, not the
 * AppCompat one, exposing its logo and titleTv text view. bind checks two children and reuses the
 * root as the toolbar field; inflate goes through bind, so both paths apply the same checks.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.views.Toolbar;

public final class ToolbarNavBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView titleTv;

  /**
   * Points at the same object as rootView.
   */
  @NonNull
  public final Toolbar toolbar;

  private ToolbarNavBinding(@NonNull Toolbar rootView, @NonNull ImageView logo,
      @NonNull TextView titleTv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.logo = logo;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent's layout params apply without attaching; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarNavBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only logo and titleTv are searched; with logo missing the message names logo even if titleTv
    // is also absent.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast needs the root to be the views-package Toolbar; any other type throws
      // ClassCastException rather than the missing-view error.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarNavBinding((Toolbar) rootView, logo, titleTv, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
