/*
 * Binds the toolbar layout's back button and logo image to typed fields. Both inflate overloads
 * reach bind, which returns a binding only when both children exist under a RelativeLayout root.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logoBackIv;

  @NonNull
  public final ImageButton toolbarBack;

  private ToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView logoBackIv,
      @NonNull ImageButton toolbarBack) {
    this.rootView = rootView;
    this.logoBackIv = logoBackIv;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching is done below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Two lookups run, logo_back_iv first. id holds whichever one failed when the block is left
    // early.
    int id;
    missingId: {
      id = R.id.logo_back_iv;
      ImageView logoBackIv = ViewBindings.findChildViewById(rootView, id);
      if (logoBackIv == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageButton toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new ToolbarBinding((RelativeLayout) rootView, logoBackIv, toolbarBack);
    }
    // The message carries the resource name of the missing view rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
