/*
 * Gives typed access to the views of the cell_abo layout, whose LinearLayout root also appears as
 * the cell field. inflate creates the layout and hands the root to bind. bind requires action,
 * arrow, baseline and title among the root's descendants and throws with the resource name of the
 * first one missing.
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

public final class CellAboBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final TextView baseline;

  /**
   * The same object as rootView, assigned in bind by casting the root.
   */
  @NonNull
  public final LinearLayout cell;

  @NonNull
  public final TextView title;

  private CellAboBinding(@NonNull LinearLayout rootView, @NonNull TextView action,
      @NonNull AppCompatImageView arrow, @NonNull TextView baseline, @NonNull LinearLayout cell,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.arrow = arrow;
    this.baseline = baseline;
    this.cell = cell;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation; when attachToParent is true it must
   * be non-null so that addView can attach the row.
   */
  @NonNull
  public static CellAboBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_abo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAboBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      // arrow must be an AppCompatImageView or a subclass of it; any other view class with this id
      // throws ClassCastException at this assignment.
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.baseline;
      TextView baseline = ViewBindings.findChildViewById(rootView, id);
      if (baseline == null) {
        break missingId;
      }

      // Taken from the root by cast, because findChildViewById never matches the root itself; a
      // root that is not a LinearLayout throws ClassCastException.
      LinearLayout cell = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CellAboBinding((LinearLayout) rootView, action, arrow, baseline, cell, title);
    }
    // Reached only through a break; for example, a row lacking title passes the three earlier
    // checks and reports the title id by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
