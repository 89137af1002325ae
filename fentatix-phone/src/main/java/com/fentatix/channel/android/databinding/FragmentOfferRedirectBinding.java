/*
 * Inflates fragment_offer_redirect under a ConstraintLayout root and binds two AppCompatButton
 * views and two TextView views. Both static inflate overloads end in bind. bind resolves the ids
 * in the order cancel_btn, redirect_btn, redirect_subtitle, redirect_title and throws on the first
 * that is not found. The finished object only hands out the views and installs no listeners of its
 * own.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class FragmentOfferRedirectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final AppCompatButton redirectBtn;

  @NonNull
  public final TextView redirectSubtitle;

  @NonNull
  public final TextView redirectTitle;

  private FragmentOfferRedirectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelBtn, @NonNull AppCompatButton redirectBtn,
      @NonNull TextView redirectSubtitle, @NonNull TextView redirectTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.redirectBtn = redirectBtn;
    this.redirectSubtitle = redirectSubtitle;
    this.redirectTitle = redirectTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfferRedirectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfferRedirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params. Attaching happens through addView
    // below when attachToParent is true, and that step needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_offer_redirect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfferRedirectBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      // Assigning the generic lookup result to AppCompatButton inserts a cast. A view of another
      // type under this id therefore fails with ClassCastException rather than the missing-view
      // error.
      AppCompatButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.redirect_btn;
      AppCompatButton redirectBtn = ViewBindings.findChildViewById(rootView, id);
      if (redirectBtn == null) {
        break missingId;
      }

      id = R.id.redirect_subtitle;
      TextView redirectSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (redirectSubtitle == null) {
        break missingId;
      }

      id = R.id.redirect_title;
      TextView redirectTitle = ViewBindings.findChildViewById(rootView, id);
      if (redirectTitle == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // ConstraintLayout fails here and not earlier.
      return new FragmentOfferRedirectBinding((ConstraintLayout) rootView, cancelBtn, redirectBtn,
          redirectSubtitle, redirectTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
