/*
 * Binds a header card layout whose top view is a RelativeLayout holding a background image, a main
 * image and a FrameLayout carrying the root ID. The top view is exposed twice, as getRoot and as
 * the layout field. The field named root is a different, nested view. bind casts the top view
 * early, then finds the images and the nested frame in turn.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class CardHeaderViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundView;

  /**
   * Holds the same RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView mainImage;

  /**
   * A nested FrameLayout with the ID root; it is not the card's top view, which getRoot returns.
   */
  @NonNull
  public final FrameLayout root;

  private CardHeaderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backgroundView, @NonNull RelativeLayout layout,
      @NonNull ImageView mainImage, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.layout = layout;
    this.mainImage = mainImage;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides LayoutParams here; attachment happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHeaderViewBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.backgroundView;
      AppCompatImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a wrong top-view type throws ClassCastException even
      // when main_image or root is also missing.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.root;
      FrameLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      return new CardHeaderViewBinding((RelativeLayout) rootView, backgroundView, layout, mainImage,
          root);
    }
    // Names the first absent view among backgroundView, main_image and root, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
