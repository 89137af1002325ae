/*
 * Binds a mobile genre row, which is a LinearLayout holding a title and a restriction icon, to
 * typed final fields. The inflate methods build R.layout.item_mobile_genre and call bind, which
 * creates the binding only after both children are found by id.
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

public final class ItemMobileGenreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView genreTitle;

  @NonNull
  public final ImageView restrictedIndicator;

  /**
   * Only bind calls this, after both lookups returned non-null views.
   */
  private ItemMobileGenreBinding(@NonNull LinearLayout rootView, @NonNull TextView genreTitle,
      @NonNull ImageView restrictedIndicator) {
    this.rootView = rootView;
    this.genreTitle = genreTitle;
    this.restrictedIndicator = restrictedIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMobileGenreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMobileGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. Attaching happens below, and attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_mobile_genre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMobileGenreBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // genre_title is checked first, so if both views are missing, that is the id reported.
      id = R.id.genre_title;
      TextView genreTitle = ViewBindings.findChildViewById(rootView, id);
      if (genreTitle == null) {
        break missingId;
      }

      id = R.id.restricted_indicator;
      ImageView restrictedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (restrictedIndicator == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemMobileGenreBinding((LinearLayout) rootView, genreTitle, restrictedIndicator);
    }
    // A missing restricted_indicator gives the message "Missing required view with ID:
    // com.zalvilin:id/restricted_indicator".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
