/*
 * Binds the splash screen layout to typed fields so callers reach its views without repeated
 * lookups. Both inflate overloads inflate the layout and hand its root to bind. bind looks up each
 * required child by id, throws if any one is absent, and otherwise builds the binding through the
 * private constructor. The fields are final and set once, so a binding always describes the single
 * view tree it was built from.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final TextView copyrightTv;

  @NonNull
  public final TextView loadingInfos;

  @NonNull
  public final TextView loadingTitle;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout progressView;

  /**
   * Holds the same object as rootView, because bind passes the root view for both constructor
   * arguments.
   */
  @NonNull
  public final RelativeLayout splashLayout;

  @NonNull
  public final TextView version;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundIv,
      @NonNull TextView copyrightTv,
      @NonNull TextView loadingInfos,
      @NonNull TextView loadingTitle,
      @NonNull ImageView logoIv,
      @NonNull ProgressBar progress,
      @NonNull LinearLayout progressView,
      @NonNull RelativeLayout splashLayout,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.backgroundIv = backgroundIv;
    this.copyrightTv = copyrightTv;
    this.loadingInfos = loadingInfos;
    this.loadingTitle = loadingTitle;
    this.logoIv = logoIv;
    this.progress = progress;
    this.progressView = progressView;
    this.splashLayout = splashLayout;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and the view is added by hand below, while a non-null parent
    // still supplies layout params. When attachToParent is true, parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the child that was missing.
    // Lookups run in a fixed order and stop at the first absent view.
    int id;
    missingId: {
      id = R.id.background_iv;
      ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.copyright_tv;
      TextView copyrightTv = ViewBindings.findChildViewById(rootView, id);
      if (copyrightTv == null) {
        break missingId;
      }

      id = R.id.loading_infos;
      TextView loadingInfos = ViewBindings.findChildViewById(rootView, id);
      if (loadingInfos == null) {
        break missingId;
      }

      id = R.id.loading_title;
      TextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_view;
      LinearLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      RelativeLayout splashLayout = (RelativeLayout) rootView;

      return new ActivitySplashBinding((RelativeLayout) rootView, backgroundIv, copyrightTv, loadingInfos, loadingTitle, logoIv, progress, progressView, splashLayout, version);
    }
    // getResourceName turns the numeric id into a name of the form package:id/name, so the message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
