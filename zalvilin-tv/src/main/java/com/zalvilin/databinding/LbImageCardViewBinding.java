/*
 * Inflates R.layout.lb_image_card_view straight into a caller-supplied container and binds to that
 * container, exposing the info field and the main image found under it. Unlike the other bindings,
 * the root is the parent that was passed in, not a newly inflated view, so getRoot returns the
 * caller's own container. Only the two-argument inflate exists, because this layout cannot be
 * inflated without a parent.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;
import com.zalvilin.app.elements.CustomNonOverlappingRelativeLayout;

public final class LbImageCardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomNonOverlappingRelativeLayout infoField;

  @NonNull
  public final ImageView mainImage;

  private LbImageCardViewBinding(@NonNull View rootView,
      @NonNull CustomNonOverlappingRelativeLayout infoField, @NonNull ImageView mainImage) {
    this.rootView = rootView;
    this.infoField = infoField;
    this.mainImage = mainImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required, because the layout's views are attached directly into it.
   */
  @NonNull
  public static LbImageCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException naming it, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the new views to parent, so bind(parent) searches among
    // them. Calling this twice on one parent adds a second set of children.
    inflater.inflate(R.layout.lb_image_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LbImageCardViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // info_field is checked first, so it is the id reported if both views are missing.
      id = R.id.info_field;
      CustomNonOverlappingRelativeLayout infoField = ViewBindings.findChildViewById(rootView, id);
      if (infoField == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any container type can serve as the
      // root.
      return new LbImageCardViewBinding(rootView, infoField, mainImage);
    }
    // A missing main_image produces "Missing required view with ID: com.zalvilin:id/main_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
