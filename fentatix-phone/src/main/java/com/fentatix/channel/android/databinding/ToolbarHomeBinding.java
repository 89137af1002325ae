/*
 * Binds the toolbar_home layout, a Toolbar root holding bookmark, debug and back buttons, a logo
 * and a title. inflate creates the views and delegates to bind, which looks up each child by ID
 * and fails with a NullPointerException naming the first one absent. The same root instance is
 * returned by getRoot and exposed as toolbar, so callers can use either.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class ToolbarHomeBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageButton bookmarkButton;

  @NonNull
  public final AppCompatImageView debugButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView title;

  /**
   * Refers to the root view itself, not a separate child.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarBack;

  private ToolbarHomeBinding(@NonNull Toolbar rootView, @NonNull ImageButton bookmarkButton,
      @NonNull AppCompatImageView debugButton, @NonNull ImageView logo, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull ImageButton toolbarBack) {
    this.rootView = rootView;
    this.bookmarkButton = bookmarkButton;
    this.debugButton = debugButton;
    this.logo = logo;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps inflation and attachment separate;
    // inflation still reads parent's layout params when parent is given.
    View root = inflater.inflate(R.layout.toolbar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this fixed order: bookmark_button, debug_button, logo, title, then
    // toolbar_back. If only title and toolbar_back were missing, id would be R.id.title at the
    // break and the exception would name title.
    missingId: {
      id = R.id.bookmark_button;
      ImageButton bookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkButton == null) {
        break missingId;
      }

      id = R.id.debug_button;
      AppCompatImageView debugButton = ViewBindings.findChildViewById(rootView, id);
      if (debugButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a Toolbar; a wrong root type surfaces as ClassCastException only after
      // the first four views are found.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_back;
      ImageButton toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      return new ToolbarHomeBinding((Toolbar) rootView, bookmarkButton, debugButton, logo, title,
          toolbar, toolbarBack);
    }
    // The integer ID is turned back into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
