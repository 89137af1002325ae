/*
 * View binding for the category header layout. Both inflate overloads end in bind, which finds a
 * name label and a restricted indicator under the root LinearLayout. If either one is absent, bind
 * throws a NullPointerException carrying the resource name of the missing id.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

public final class CategoryHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerNameLabel;

  @NonNull
  public final ImageView restrictedIndicator;

  private CategoryHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerNameLabel, @NonNull ImageView restrictedIndicator) {
    this.rootView = rootView;
    this.headerNameLabel = headerNameLabel;
    this.restrictedIndicator = restrictedIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a detached inflate with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added only when attachToParent is set. This keeps the
    // value returned by inflate as the layout's own root.
    View root = inflater.inflate(R.layout.category_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // The children are checked in declaration order. If both are missing, the error names
    // header_name_label, because it is looked up first.
    missingId: {
      id = R.id.header_name_label;
      TextView headerNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerNameLabel == null) {
        break missingId;
      }

      id = R.id.restricted_indicator;
      ImageView restrictedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (restrictedIndicator == null) {
        break missingId;
      }

      // This point is reached only when every lookup succeeded. The cast assumes the layout's root
      // is a LinearLayout.
      return new CategoryHeaderItemBinding((LinearLayout) rootView, headerNameLabel,
          restrictedIndicator);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
