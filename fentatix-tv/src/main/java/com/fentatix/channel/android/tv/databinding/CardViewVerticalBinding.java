/*
 * Binds the vertical card layout, a RelativeLayout holding a text view and a main image. bind
 * requires both children, checking card_text first and main_image second, and throws naming the
 * first one absent. getRoot and the root field both return the top RelativeLayout.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class CardViewVerticalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cardText;

  @NonNull
  public final ImageView mainImage;

  /**
   * Holds the same RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout root;

  private CardViewVerticalBinding(@NonNull RelativeLayout rootView, @NonNull TextView cardText,
      @NonNull ImageView mainImage, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.cardText = cardText;
    this.mainImage = mainImage;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root element's layout_ attributes are not applied here.
   */
  @NonNull
  public static CardViewVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the view to parent by hand only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.card_view_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewVerticalBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.card_text;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a RelativeLayout, and only after
      // both lookups succeed.
      RelativeLayout root = (RelativeLayout) rootView;

      return new CardViewVerticalBinding((RelativeLayout) rootView, cardText, mainImage, root);
    }
    // Turns the integer ID into a resource name such as one ending in id/card_text for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
