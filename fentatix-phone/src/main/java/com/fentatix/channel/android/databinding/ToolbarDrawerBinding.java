/*
 * Wraps the toolbar_drawer layout, whose root is a Toolbar, in typed references to its debug
 * button, logo and back button. Either inflate builds the tree and passes it to bind, or bind is
 * called on a tree inflated elsewhere; bind resolves each required child once and throws if any is
 * absent, so every instance holds all fields non-null.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class ToolbarDrawerBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView debugButton;

  @NonNull
  public final ImageView logo;

  /**
   * Same object as rootView, kept under the layout's own name for the root.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarBack;

  private ToolbarDrawerBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView debugButton,
      @NonNull ImageView logo, @NonNull Toolbar toolbar, @NonNull ImageButton toolbarBack) {
    this.rootView = rootView;
    this.debugButton = debugButton;
    this.logo = logo;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; the view is added just below
    // and only on request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarDrawerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last ID tried, so a break reports the first missing view in lookup order: with
    // debug_button and logo both absent, the message names debug_button.
    missingId: {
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

      // The root is cast rather than looked up, so a non-Toolbar root fails here with
      // ClassCastException, but only once debug_button and logo were found.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_back;
      ImageButton toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      return new ToolbarDrawerBinding((Toolbar) rootView, debugButton, logo, toolbar, toolbarBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
