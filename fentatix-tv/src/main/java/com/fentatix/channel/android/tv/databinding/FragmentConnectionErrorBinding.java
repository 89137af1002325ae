/*
 * Wraps the connection-error layout's root ConstraintLayout and its three text views in one
 * object, so callers get typed references instead of repeated view lookups. Either inflate
 * overload builds the view tree and passes it to bind. bind can also wrap a tree inflated
 * elsewhere, and it either returns an instance with every field set or throws.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class FragmentConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRetryNow;

  @NonNull
  public final TextView errorSubtitleTv;

  @NonNull
  public final TextView errorTitleTv;

  private FragmentConnectionErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRetryNow, @NonNull TextView errorSubtitleTv,
      @NonNull TextView errorTitleTv) {
    this.rootView = rootView;
    this.btnRetryNow = btnRetryNow;
    this.errorSubtitleTv = errorSubtitleTv;
    this.errorTitleTv = errorTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent,
    // which is what bind needs; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_connection_error, parent, false);
    // A true flag with a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_retry_now;
      TextView btnRetryNow = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryNow == null) {
        break missingId;
      }

      id = R.id.error_subtitle_tv;
      TextView errorSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (errorSubtitleTv == null) {
        break missingId;
      }

      id = R.id.error_title_tv;
      TextView errorTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentConnectionErrorBinding((ConstraintLayout) rootView, btnRetryNow,
          errorSubtitleTv, errorTitleTv);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, a layout
    // without the retry button produces the resource name of btn_retry_now in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
