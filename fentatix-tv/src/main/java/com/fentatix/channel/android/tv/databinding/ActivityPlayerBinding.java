/*
 * Binds the player screen layout, a ConstraintLayout whose children show DRM information: two text
 * lines, an icon and a lock panel. bind looks up all four children and only then builds the
 * instance, so a caller never receives a binding with a null child. getRoot returns the top
 * ConstraintLayout. The lock panel is itself a ConstraintLayout nested inside the root, separate
 * from rootView.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView drmInfo1Tv;

  @NonNull
  public final TextView drmInfo2Tv;

  @NonNull
  public final ImageView drmInfoIv;

  /**
   * Nested panel found by the drm_lock_layout ID; it is a child, not the top view.
   */
  @NonNull
  public final ConstraintLayout drmLockLayout;

  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView drmInfo1Tv,
      @NonNull TextView drmInfo2Tv, @NonNull ImageView drmInfoIv,
      @NonNull ConstraintLayout drmLockLayout) {
    this.rootView = rootView;
    this.drmInfo1Tv = drmInfo1Tv;
    this.drmInfo2Tv = drmInfo2Tv;
    this.drmInfoIv = drmInfoIv;
    this.drmLockLayout = drmLockLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adds the view to parent only after bind's inputs exist; parent must be non-null when
   * attachToParent is true, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out with its ID for the error below.
    int id;
    // Checks drm_info_1_tv, drm_info_2_tv, drm_info_iv and drm_lock_layout in that order, and the
    // first null stops the search.
    missingId: {
      id = R.id.drm_info_1_tv;
      TextView drmInfo1Tv = ViewBindings.findChildViewById(rootView, id);
      if (drmInfo1Tv == null) {
        break missingId;
      }

      id = R.id.drm_info_2_tv;
      TextView drmInfo2Tv = ViewBindings.findChildViewById(rootView, id);
      if (drmInfo2Tv == null) {
        break missingId;
      }

      id = R.id.drm_info_iv;
      ImageView drmInfoIv = ViewBindings.findChildViewById(rootView, id);
      if (drmInfoIv == null) {
        break missingId;
      }

      id = R.id.drm_lock_layout;
      ConstraintLayout drmLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (drmLockLayout == null) {
        break missingId;
      }

      // The cast of rootView runs only after all four lookups succeed; a top view of any other
      // type throws ClassCastException here.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, drmInfo1Tv, drmInfo2Tv,
          drmInfoIv, drmLockLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by its full resource name rather than its integer ID, for example a
    // name ending in id/drm_info_iv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
