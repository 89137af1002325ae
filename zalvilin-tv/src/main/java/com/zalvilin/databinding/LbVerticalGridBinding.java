/*
 * Binds the lb_vertical_grid layout, whose root is itself a leanback VerticalGridView. bind
 * therefore looks up no children and exposes that one view twice, through getRoot and as
 * browseGrid.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import com.zalvilin.R;

public final class LbVerticalGridBinding implements ViewBinding {
  @NonNull
  private final VerticalGridView rootView;

  @NonNull
  public final VerticalGridView browseGrid;

  private LbVerticalGridBinding(@NonNull VerticalGridView rootView,
      @NonNull VerticalGridView browseGrid) {
    this.rootView = rootView;
    this.browseGrid = browseGrid;
  }

  @Override
  @NonNull
  public VerticalGridView getRoot() {
    return rootView;
  }

  @NonNull
  public static LbVerticalGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbVerticalGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lb_vertical_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbVerticalGridBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is the only guard on the
    // argument, and it runs before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a VerticalGridView throws ClassCastException; browseGrid and rootView
    // end up as the same object.
    VerticalGridView browseGrid = (VerticalGridView) rootView;

    return new LbVerticalGridBinding((VerticalGridView) rootView, browseGrid);
  }
}
