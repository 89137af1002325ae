/*
 * Binds the fragment_quality layout. inflate builds the tree and calls bind, which requires a
 * RealtimeBlurView and then a RecyclerView under the root. It returns a binding holding them with
 * the root, or throws naming the first id that is absent.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.github.mmin18.widget.RealtimeBlurView;

/**
 * A view binding for a {@link RelativeLayout} layout.
 */
public final class FragmentQualityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RealtimeBlurView qualityBackground;

  @NonNull
  public final RecyclerView qualityRecyclerView;

  private FragmentQualityBinding(@NonNull RelativeLayout rootView,
      @NonNull RealtimeBlurView qualityBackground, @NonNull RecyclerView qualityRecyclerView) {
    this.rootView = rootView;
    this.qualityBackground = qualityBackground;
    this.qualityRecyclerView = qualityRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQualityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent layout params and nothing is attached; the caller places
    // getRoot wherever it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQualityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.quality_background;
      // The generic lookup result is cast to RealtimeBlurView on assignment, so a view of another
      // class under this id throws ClassCastException instead of the missing-view error.
      RealtimeBlurView qualityBackground = ViewBindings.findChildViewById(rootView, id);
      if (qualityBackground == null) {
        break missingId;
      }

      id = R.id.quality_recycler_view;
      RecyclerView qualityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (qualityRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; a root of another type raises
      // ClassCastException rather than the missing-view error.
      return new FragmentQualityBinding((RelativeLayout) rootView, qualityBackground,
          qualityRecyclerView);
    }
    // getResourceName turns the int id left by the failed step into its readable name, and that
    // name becomes the exception message. For example, a missing quality_recycler_view yields a
    // name ending in id/quality_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
