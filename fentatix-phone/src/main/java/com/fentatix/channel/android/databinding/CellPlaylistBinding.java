/*
 * Binds the cell_playlist layout, whose root is a LinearLayout, to six public view fields. The
 * root doubles as containerLayout, and bind looks up the other five by id in turn. The first one
 * missing ends in a NullPointerException carrying its resource name, so an instance always has all
 * six views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class CellPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot, because bind takes it from the root rather than
   * by id.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView modifyTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Typed AppCompatImageView, so the view under R.id.viewMoreTv must be one or bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView viewMoreTv;

  private CellPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull TextView modifyTv,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout titleLayout,
      @NonNull TextView titleTv, @NonNull AppCompatImageView viewMoreTv) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.modifyTv = modifyTv;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.titleTv = titleTv;
    this.viewMoreTv = viewMoreTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only, and must be non-null when attachToParent is true because
   * addView is then called on it.
   */
  @NonNull
  public static CellPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPlaylistBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing child can be reported.
      LinearLayout containerLayout = (LinearLayout) rootView;

      // From here each lookup sets id first, so a break leaves the block with the id of the view
      // that was not found. For example, a missing title_layout stops the checks with id equal to
      // R.id.title_layout.
      id = R.id.modifyTv;
      TextView modifyTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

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

      // Reached only when all five lookups returned non-null.
      return new CellPlaylistBinding((LinearLayout) rootView, containerLayout, modifyTv, recyclerView,
          titleLayout, titleTv, viewMoreTv);
    }
    // The numeric id becomes a package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
