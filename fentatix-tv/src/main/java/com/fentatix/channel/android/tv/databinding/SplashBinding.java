/*
 * Gives typed access to the splash layout's baseline text, logo, progress bar and version text,
 * all under a RelativeLayout root. inflate builds the layout, then bind looks up the four children
 * in order. bind returns a binding only if all four are found, and otherwise throws an exception
 * naming the first missing id.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView baselineTv;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView version;

  private SplashBinding(@NonNull RelativeLayout rootView, @NonNull TextView baselineTv,
      @NonNull ImageView logo, @NonNull ProgressBar progress, @NonNull TextView version) {
    this.rootView = rootView;
    this.baselineTv = baselineTv;
    this.logo = logo;
    this.progress = progress;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor inflated with a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and attached by hand, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run baselineTv, logo, progress, version; id keeps the one being tried, so the error
    // names the earliest view that is missing.
    missingId: {
      id = R.id.baselineTv;
      TextView baselineTv = ViewBindings.findChildViewById(rootView, id);
      if (baselineTv == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Assumes the root is a RelativeLayout; any other root type fails on this cast.
      return new SplashBinding((RelativeLayout) rootView, baselineTv, logo, progress, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
