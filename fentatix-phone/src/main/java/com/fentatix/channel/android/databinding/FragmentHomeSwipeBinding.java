/*
 * Inflates fragment_home_swipe, whose root is a SwipeRefreshLayout, and binds a ProgressBar and a
 * RecyclerView found under it. inflate creates the tree and passes it to bind. bind looks up
 * progress, then recycler, throws naming the first missing id, and otherwise builds the binding.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class FragmentHomeSwipeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The same SwipeRefreshLayout object as the private rootView, taken from the root by cast
   * instead of by id.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentHomeSwipeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ProgressBar progress, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.progress = progress;
    this.recycler = recycler;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSwipeBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    // Example: a layout with recycler but no progress leaves id at R.id.progress, and the recycler
    // lookup never runs. If both are absent, only progress is named.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a wrong root type surfaces as ClassCastException
      // only once both children were found.
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

      return new FragmentHomeSwipeBinding((SwipeRefreshLayout) rootView, progress, recycler,
          swiperefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
