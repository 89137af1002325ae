/*
 * Wraps a layout whose only view is an ImageView root. The root is exposed both through getRoot
 * and through detailsOverviewImage, which are the same object. The inflate methods build
 * R.layout.lb_fullwidth_details_overview_logo and call bind, which makes no child lookups and so
 * never reports a missing id.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvilin.R;

public final class LbFullwidthDetailsOverviewLogoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView detailsOverviewImage;

  private LbFullwidthDetailsOverviewLogoBinding(@NonNull ImageView rootView,
      @NonNull ImageView detailsOverviewImage) {
    this.rootView = rootView;
    this.detailsOverviewImage = detailsOverviewImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LbFullwidthDetailsOverviewLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbFullwidthDetailsOverviewLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView below.
    View root = inflater.inflate(R.layout.lb_fullwidth_details_overview_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbFullwidthDetailsOverviewLogoBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null rootView would produce a binding
    // with null fields. Instead it throws NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    ImageView detailsOverviewImage = (ImageView) rootView;
    return new LbFullwidthDetailsOverviewLogoBinding((ImageView) rootView, detailsOverviewImage);
  }
}
