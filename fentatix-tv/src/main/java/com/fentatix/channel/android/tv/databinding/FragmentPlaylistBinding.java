/*
 * Binds the single-playlist screen: a RelativeLayout root with eight required children. Those are
 * a channel logo, title, subtitle, description and duration text views, a leanback
 * VerticalGridView, a rows container and a top LinearLayout. The view set matches the favorites
 * binding minus the sign-up button and plus rows_container. inflate builds the tree from
 * fragment_playlist and passes it to bind, which returns a fully populated instance or throws
 * naming the first missing id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class FragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final VerticalGridView grid;

  @NonNull
  public final RelativeLayout rowsContainer;

  @NonNull
  public final AppCompatTextView subTitleTv;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final LinearLayout topContainer;

  private FragmentPlaylistBinding(@NonNull RelativeLayout rootView, @NonNull ImageView channelLogo,
      @NonNull TextView descTv, @NonNull TextView durationTv, @NonNull VerticalGridView grid,
      @NonNull RelativeLayout rowsContainer, @NonNull AppCompatTextView subTitleTv,
      @NonNull AppCompatTextView titleTv, @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.descTv = descTv;
    this.durationTv = durationTv;
    this.grid = grid;
    this.rowsContainer = rowsContainer;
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
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout_ attributes produce no LayoutParams; callers with
    // a known container should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the RelativeLayout root rather than the parent,
    // which the final cast in bind depends on.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    // attachToParent true with a null parent fails inside addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.channel_logo;
      // findChildViewById's generic result is cast on assignment, so the view under channel_logo
      // must be an ImageView.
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
      VerticalGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.rows_container;
      // rows_container is typed as a RelativeLayout; a different container class in the layout
      // throws ClassCastException here instead of breaking out.
      RelativeLayout rowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowsContainer == null) {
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
      // top_container is a LinearLayout in this layout, as in the favorites binding, not the
      // RelativeLayout used by the home binding.
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new FragmentPlaylistBinding((RelativeLayout) rootView, channelLogo, descTv, durationTv,
          grid, rowsContainer, subTitleTv, titleTv, topContainer);
    }
    // Example: if only top_container is absent, all seven earlier lookups pass and the message
    // names top_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
