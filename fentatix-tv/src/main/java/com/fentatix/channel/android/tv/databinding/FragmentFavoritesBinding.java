/*
 * Gathers the favorites screen's root RelativeLayout and eight child views into one holder: a
 * sign-up button, a logo, four text views, a leanback VerticalGridView and a top LinearLayout.
 * inflate creates the tree from fragment_favorites and hands it to bind. bind resolves every id in
 * a fixed order and either returns a fully populated instance or throws, naming the first id it
 * could not find. The constructor is private and every field is final, so each instance keeps the
 * views it was bound with, and none of them is null.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSignUp;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final VerticalGridView grid;

  @NonNull
  public final AppCompatTextView subTitleTv;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final LinearLayout topContainer;

  private FragmentFavoritesBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSignUp, @NonNull ImageView channelLogo, @NonNull TextView descTv,
      @NonNull TextView durationTv, @NonNull VerticalGridView grid,
      @NonNull AppCompatTextView subTitleTv, @NonNull AppCompatTextView titleTv,
      @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.channelLogo = channelLogo;
    this.descTv = descTv;
    this.durationTv = durationTv;
    this.grid = grid;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from the root's XML
    // layout_ attributes; use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own RelativeLayout root rather than
    // the parent, which the cast in bind relies on.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_sign_up;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view of another class under this id throws ClassCastException instead of returning null.
      AppCompatButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.durationTv;
      TextView durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.grid;
      // The grid is a leanback VerticalGridView, not a plain RecyclerView field, so the layout
      // element must be of that class for the assignment to succeed.
      VerticalGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.subTitleTv;
      AppCompatTextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Only reached once all eight lookups have succeeded; the cast requires the layout's top
      // view to be a RelativeLayout.
      return new FragmentFavoritesBinding((RelativeLayout) rootView, btnSignUp, channelLogo, descTv,
          durationTv, grid, subTitleTv, titleTv, topContainer);
    }
    // Lookups stop at the first failure. If both descTv and grid were absent, only descTv's
    // resource name would appear in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
