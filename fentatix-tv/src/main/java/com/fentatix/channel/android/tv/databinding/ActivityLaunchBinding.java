/*
 * Wraps the launch screen layout by inflating it, or by taking a view that is already inflated,
 * and checking that its required child views exist. It then keeps direct references to those
 * views. Both inflate overloads end in bind, and a caller that inflated the view itself can call
 * bind directly. getRoot returns the top FrameLayout, which the caller hands to setContentView or
 * to a parent.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final FrameLayout mainContent;

  /**
   * Holds the same object as rootView, exposed under the layout's own root ID.
   */
  @NonNull
  public final FrameLayout root;

  private ActivityLaunchBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundIv,
      @NonNull FrameLayout mainContent, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.backgroundIv = backgroundIv;
    this.mainContent = mainContent;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater does not turn the root's layout_ attributes into
   * LayoutParams.
   */
  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that a non-null parent can still supply LayoutParams, and adds
    // the view by hand below; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.backgroundIv;
      ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a FrameLayout, and only after
      // both children were found.
      FrameLayout root = (FrameLayout) rootView;

      return new ActivityLaunchBinding((FrameLayout) rootView, backgroundIv, mainContent, root);
    }
    // The name has the form package:id/entry, for example ending in id/backgroundIv; only the
    // first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
