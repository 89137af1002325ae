/*
 * Binds the cell_playlist_menu layout, a LinearLayout root with two required children, titleTv and
 * viewMoreTv. inflate builds the layout and hands its root to bind. bind checks titleTv first and
 * then viewMoreTv, and throws a NullPointerException with the resource name of the first one
 * missing.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class CellPlaylistMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final AppCompatImageView viewMoreTv;

  private CellPlaylistMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv,
      @NonNull AppCompatImageView viewMoreTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.viewMoreTv = viewMoreTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPlaylistMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static CellPlaylistMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_playlist_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPlaylistMenuBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // For example, with titleTv present and viewMoreTv absent, the block is left with id equal to
    // R.id.viewMoreTv.
    missingId: {
      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.viewMoreTv;
      AppCompatImageView viewMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreTv == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout but has both children
      // throws ClassCastException instead of the missing-view error.
      return new CellPlaylistMenuBinding((LinearLayout) rootView, titleTv, viewMoreTv);
    }
    // Converts the failed id to its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
