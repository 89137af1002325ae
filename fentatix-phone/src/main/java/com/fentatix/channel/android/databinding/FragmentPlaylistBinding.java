/*
 * Inflates fragment_playlist, whose root is a NestedScrollView, and binds three children. These
 * are a RelativeLayout under the id progress, a ProgressBar under progress_bar, and a
 * RecyclerViewEmptySupport under recycler. inflate builds the tree and passes it to bind. bind
 * checks the ids in that order, throws naming the first missing one, and otherwise builds the
 * binding.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.fentatix.commons.views.RecyclerViewEmptySupport;

public final class FragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Here progress is a RelativeLayout, while the header grid and swipe bindings bind the same id
   * as a ProgressBar. The id name alone does not fix the view type; each layout does.
   */
  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerViewEmptySupport recycler;

  private FragmentPlaylistBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout progress, @NonNull ProgressBar progressBar,
      @NonNull RecyclerViewEmptySupport recycler) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressBar = progressBar;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.progress;
      // If the layout places a view of another type under this id, the cast on assignment fails
      // with ClassCastException before the missing-view check is reached.
      RelativeLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerViewEmptySupport recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The NestedScrollView cast of the root runs only after all three children are found, so a
      // wrong root type fails here and not earlier.
      return new FragmentPlaylistBinding((NestedScrollView) rootView, progress, progressBar,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
