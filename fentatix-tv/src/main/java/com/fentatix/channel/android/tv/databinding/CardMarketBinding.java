/*
 * Binds the small market card, a FrameLayout with a nested RelativeLayout and a main image. bind
 * checks main_image first and then root, and returns an instance only when both exist. getRoot
 * gives the outer FrameLayout, and the root field gives the nested RelativeLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class CardMarketBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mainImage;

  /**
   * The nested RelativeLayout found by the root ID, which is distinct from rootView.
   */
  @NonNull
  public final RelativeLayout root;

  private CardMarketBinding(@NonNull FrameLayout rootView, @NonNull ImageView mainImage,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation followed by a manual addView means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMarketBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view is not a FrameLayout, and only after both
      // children were found.
      return new CardMarketBinding((FrameLayout) rootView, mainImage, root);
    }
    // For example, when main_image exists but root does not, id still holds R.id.root and the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
