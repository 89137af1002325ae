/*
 * Inflates the fragment_home layout, whose root is a ScrollView, and binds its two required
 * LinearLayout rows. inflate builds the tree and passes it to bind. bind finds row_container, then
 * row_uservids, throws on the first one missing, and otherwise builds the immutable binding.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final LinearLayout rowUservids;

  /**
   * This is the root view itself, so it and getRoot return the same object; no id lookup is made
   * for it.
   */
  @NonNull
  public final ScrollView scrollView;

  private FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull LinearLayout rowContainer,
      @NonNull LinearLayout rowUservids, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.rowContainer = rowContainer;
    this.rowUservids = rowUservids;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.row_container;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.row_uservids;
      LinearLayout rowUservids = ViewBindings.findChildViewById(rootView, id);
      if (rowUservids == null) {
        break missingId;
      }

      // This cast runs only after both rows are found, so a root that is not a ScrollView fails
      // here with ClassCastException instead of the missing-view message. Because it needs no
      // lookup, id is never set for it and it can never be the one reported.
      ScrollView scrollView = (ScrollView) rootView;

      return new FragmentHomeBinding((ScrollView) rootView, rowContainer, rowUservids, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
