/*
 * Binds the main content card, a ConstraintLayout with a main image, a card text, a banner, a
 * delete cross and an "already seen" group made of an icon, a label and their own
 * ConstraintLayout. bind looks up seven children in a fixed order and casts the top view last. A
 * caller receives either a binding with every reference set or an exception naming the first view
 * that was not found. getRoot and the root field both return the top ConstraintLayout, while
 * alreadySeenLayout is a separate nested panel.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class CardViewMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alreadySeenIv;

  /**
   * A nested ConstraintLayout holding the already-seen icon and label; it is separate from the
   * card's top view.
   */
  @NonNull
  public final ConstraintLayout alreadySeenLayout;

  @NonNull
  public final TextView alreadySeenTv;

  @NonNull
  public final TextView banner;

  @NonNull
  public final TextView cardText;

  /**
   * AppCompatImageView looked up by the crossDelete ID; it has to be that type or a subclass, or
   * the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView crossDelete;

  @NonNull
  public final ImageView mainImage;

  /**
   * Holds the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  private CardViewMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alreadySeenIv, @NonNull ConstraintLayout alreadySeenLayout,
      @NonNull TextView alreadySeenTv, @NonNull TextView banner, @NonNull TextView cardText,
      @NonNull AppCompatImageView crossDelete, @NonNull ImageView mainImage,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.alreadySeenIv = alreadySeenIv;
    this.alreadySeenLayout = alreadySeenLayout;
    this.alreadySeenTv = alreadySeenTv;
    this.banner = banner;
    this.cardText = cardText;
    this.crossDelete = crossDelete;
    this.mainImage = mainImage;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching so a parent's LayoutParams apply; attachToParent true
   * with a null parent throws at addView.
   */
  @NonNull
  public static CardViewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_view_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewMainBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out with its ID for the error below.
    int id;
    // Searches in the order already_seen_iv, already_seen_layout, already_seen_tv, banner,
    // card_text, crossDelete, main_image; if banner and card_text are both absent, banner is the
    // one reported.
    missingId: {
      id = R.id.already_seen_iv;
      ImageView alreadySeenIv = ViewBindings.findChildViewById(rootView, id);
      if (alreadySeenIv == null) {
        break missingId;
      }

      id = R.id.already_seen_layout;
      ConstraintLayout alreadySeenLayout = ViewBindings.findChildViewById(rootView, id);
      if (alreadySeenLayout == null) {
        break missingId;
      }

      id = R.id.already_seen_tv;
      TextView alreadySeenTv = ViewBindings.findChildViewById(rootView, id);
      if (alreadySeenTv == null) {
        break missingId;
      }

      id = R.id.banner;
      TextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.card_text;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = R.id.crossDelete;
      AppCompatImageView crossDelete = ViewBindings.findChildViewById(rootView, id);
      if (crossDelete == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      // The cast comes after all seven lookups, so the missing-view error takes priority over a
      // wrong top-view type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new CardViewMainBinding((ConstraintLayout) rootView, alreadySeenIv, alreadySeenLayout,
          alreadySeenTv, banner, cardText, crossDelete, mainImage, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
