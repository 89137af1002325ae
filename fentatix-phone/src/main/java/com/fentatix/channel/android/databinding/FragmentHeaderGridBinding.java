/*
 * Inflates the fragment_header_grid layout and holds typed references to its seven required
 * children under a LinearLayout root. Callers either use inflate, which builds the tree and hands
 * it to bind, or call bind directly on a tree that already exists. bind looks up each child by id
 * in a fixed order, stops at the first one not found and throws. As a result, a binding only
 * exists with every field filled. All fields are final and set once in the private constructor.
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
import com.fentatix.commons.views.RecyclerViewEmptySupport;

public final class FragmentHeaderGridBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete LinearLayout type, so callers need no
   * cast to use the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyDesc;

  @NonNull
  public final TextView emptyPlaylist;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerViewEmptySupport recycler;

  @NonNull
  public final TextView title;

  private FragmentHeaderGridBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyDesc,
      @NonNull TextView emptyPlaylist, @NonNull RelativeLayout emptyView, @NonNull ImageView img,
      @NonNull ProgressBar progress, @NonNull RecyclerViewEmptySupport recycler,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.emptyDesc = emptyDesc;
    this.emptyPlaylist = emptyPlaylist;
    this.emptyView = emptyView;
    this.img = img;
    this.progress = progress;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeaderGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the tree gets no layout params from a parent
    // and stays detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeaderGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; parent only supplies layout params for the root.
    // Attaching is done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_header_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeaderGridBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    // Example: if img is absent, the four lookups before it succeed and id is left at R.id.img.
    // The break then skips the remaining lookups, and the message carries the package:type/entry
    // name that getResourceName gives for that id.
    missingId: {
      id = R.id.empty_desc;
      TextView emptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (emptyDesc == null) {
        break missingId;
      }

      id = R.id.empty_playlist;
      TextView emptyPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaylist == null) {
        break missingId;
      }

      id = R.id.empty_view;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The generic lookup result is cast on assignment, so a view of another type under this id
      // fails with ClassCastException rather than the missing-view error.
      RecyclerViewEmptySupport recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentHeaderGridBinding((LinearLayout) rootView, emptyDesc, emptyPlaylist,
          emptyView, img, progress, recycler, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
