/*
 * Binds the offer-redirect dialog layout: a ConstraintLayout root with cancel and redirect
 * buttons, shown as text views, plus a title and a subtitle. inflate creates the tree from
 * fragment_offer_redirect_dialog and passes it to bind. bind checks the four ids in order and
 * throws on the first one it cannot find, so every public field is non-null on a returned object.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class FragmentOfferRedirectDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView redirectBtn;

  @NonNull
  public final TextView redirectSubtitleTv;

  @NonNull
  public final TextView redirectTitleTv;

  private FragmentOfferRedirectDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView redirectBtn,
      @NonNull TextView redirectSubtitleTv, @NonNull TextView redirectTitleTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.redirectBtn = redirectBtn;
    this.redirectSubtitleTv = redirectSubtitleTv;
    this.redirectTitleTv = redirectTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfferRedirectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the root then has no LayoutParams derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfferRedirectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root itself, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_offer_redirect_dialog, parent, false);
    // Requires a non-null parent when the flag is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfferRedirectDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      // The buttons are typed as TextView; a layout element of an unrelated class under these ids
      // would fail the assignment with ClassCastException.
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.redirect_btn;
      TextView redirectBtn = ViewBindings.findChildViewById(rootView, id);
      if (redirectBtn == null) {
        break missingId;
      }

      id = R.id.redirect_subtitle_tv;
      TextView redirectSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (redirectSubtitleTv == null) {
        break missingId;
      }

      id = R.id.redirect_title_tv;
      TextView redirectTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (redirectTitleTv == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast requires the dialog layout's top view to be a
      // ConstraintLayout.
      return new FragmentOfferRedirectDialogBinding((ConstraintLayout) rootView, cancelBtn,
          redirectBtn, redirectSubtitleTv, redirectTitleTv);
    }
    // Example: a layout with both buttons but no subtitle stops at the third lookup, and
    // redirect_subtitle_tv's resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
