/*
 * Binds the large market offer card, a FrameLayout containing a nested RelativeLayout, an image
 * and three text views for the activate label, baseline and price. bind requires all five children
 * and checks them in the order main_image, offer_activate, offer_baseline, offer_price, root. The
 * instance is built only after every lookup succeeds. getRoot returns the outer FrameLayout, and
 * the root field refers to the nested RelativeLayout.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class CardMarketBigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextView offerActivate;

  @NonNull
  public final TextView offerBaseline;

  @NonNull
  public final TextView offerPrice;

  /**
   * Holds the child found by the root ID, a RelativeLayout inside the outer FrameLayout; it
   * differs from getRoot.
   */
  @NonNull
  public final RelativeLayout root;

  private CardMarketBigBinding(@NonNull FrameLayout rootView, @NonNull ImageView mainImage,
      @NonNull TextView offerActivate, @NonNull TextView offerBaseline,
      @NonNull TextView offerPrice, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.offerActivate = offerActivate;
    this.offerBaseline = offerBaseline;
    this.offerPrice = offerPrice;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the outer FrameLayout's layout_ attributes are dropped until a parent
   * assigns its own LayoutParams.
   */
  @NonNull
  public static CardMarketBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMarketBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.card_market_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMarketBigBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.offer_activate;
      TextView offerActivate = ViewBindings.findChildViewById(rootView, id);
      if (offerActivate == null) {
        break missingId;
      }

      id = R.id.offer_baseline;
      TextView offerBaseline = ViewBindings.findChildViewById(rootView, id);
      if (offerBaseline == null) {
        break missingId;
      }

      id = R.id.offer_price;
      TextView offerPrice = ViewBindings.findChildViewById(rootView, id);
      if (offerPrice == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // rootView is cast only here, after every child was found; a top view that is not a
      // FrameLayout throws ClassCastException.
      return new CardMarketBigBinding((FrameLayout) rootView, mainImage, offerActivate,
          offerBaseline, offerPrice, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If both offer_price and root are missing, only offer_price is reported, because the search
    // stops at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
