/*
 * Binds the fragment_row layout: a titled list with a view-more label, a progress bar and an
 * empty-state view. inflate builds the tree and delegates to bind, which checks five ids in a
 * fixed order. It returns a binding holding those views and the root, or throws for the first view
 * that is absent.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.fentatix.commons.views.RecyclerViewEmptySupport;

/**
 * A view binding for a {@link RelativeLayout} layout.
 */
public final class FragmentRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup result is cast to this field's type on assignment, so a view of another type under
   * this id throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as RecyclerViewEmptySupport, so the view under the recyclerView id must be that widget
   * or a subclass, not a plain RecyclerView.
   */
  @NonNull
  public final RecyclerViewEmptySupport recyclerView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView viewMoreTv;

  private FragmentRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout emptyView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerViewEmptySupport recyclerView,
      @NonNull TextView titleTv, @NonNull TextView viewMoreTv) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
    this.viewMoreTv = viewMoreTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run emptyView, progressBar, recyclerView, titleTv, viewMoreTv. If both progressBar
    // and titleTv are missing, id still holds progressBar when the block exits, so only
    // progressBar is reported.
    missingId: {
      id = R.id.emptyView;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerViewEmptySupport recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.viewMoreTv;
      TextView viewMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreTv == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new FragmentRowBinding((RelativeLayout) rootView, emptyView, progressBar, recyclerView,
          titleTv, viewMoreTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
