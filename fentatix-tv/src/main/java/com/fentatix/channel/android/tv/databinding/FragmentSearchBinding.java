/*
 * Gives typed access to the six required views of the fragment_search layout under a LinearLayout
 * root: an EditText, a FrameLayout, a leanback VerticalGridView and three TextViews. inflate
 * creates the tree and delegates to bind. bind fetches each child by id in a fixed order and
 * builds the holder only after all of them are found, so every field is non-null once construction
 * succeeds. If any id is absent, bind throws and reports the first missing one.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyrightTv;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout keyboardContainer;

  /**
   * Declared as the leanback VerticalGridView, so the view under searchgrid must be that class or
   * a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final VerticalGridView searchgrid;

  @NonNull
  public final TextView subSearchEd;

  @NonNull
  public final TextView suggestLabel;

  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView copyrightTv,
      @NonNull EditText etSearch, @NonNull FrameLayout keyboardContainer,
      @NonNull VerticalGridView searchgrid, @NonNull TextView subSearchEd,
      @NonNull TextView suggestLabel) {
    this.rootView = rootView;
    this.copyrightTv = copyrightTv;
    this.etSearch = etSearch;
    this.keyboardContainer = keyboardContainer;
    this.searchgrid = searchgrid;
    this.subSearchEd = subSearchEd;
    this.suggestLabel = suggestLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return this layout's own root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.copyright_tv;
      TextView copyrightTv = ViewBindings.findChildViewById(rootView, id);
      if (copyrightTv == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.keyboard_container;
      FrameLayout keyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardContainer == null) {
        break missingId;
      }

      id = R.id.searchgrid;
      VerticalGridView searchgrid = ViewBindings.findChildViewById(rootView, id);
      if (searchgrid == null) {
        break missingId;
      }

      id = R.id.sub_search_ed;
      TextView subSearchEd = ViewBindings.findChildViewById(rootView, id);
      if (subSearchEd == null) {
        break missingId;
      }

      id = R.id.suggest_label;
      TextView suggestLabel = ViewBindings.findChildViewById(rootView, id);
      if (suggestLabel == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout, or it throws
      // ClassCastException.
      return new FragmentSearchBinding((LinearLayout) rootView, copyrightTv, etSearch,
          keyboardContainer, searchgrid, subSearchEd, suggestLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends in this exception, never in a holder with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
