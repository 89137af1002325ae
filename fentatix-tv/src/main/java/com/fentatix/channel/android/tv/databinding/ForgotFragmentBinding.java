/*
 * Inflates the forgot_fragment layout and holds seven views found under its RelativeLayout root:
 * two buttons, an email field, two text views, a logo image and a LinearLayout. bind looks them up
 * in declaration order and constructs the holder only when every lookup returns non-null.
 * Otherwise it throws a NullPointerException naming the first absent id. The fields are final, so
 * the holder always refers to the views of the tree it was bound to.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class ForgotFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backForgottenBtn;

  /**
   * Typed as LinearLayout, so if that view's class changes in the layout, the assignment in bind
   * fails with ClassCastException unless this field and its lookup change with it.
   */
  @NonNull
  public final LinearLayout buttonsBar;

  @NonNull
  public final TextView forgotTitle;

  @NonNull
  public final TextView forgotTxt;

  @NonNull
  public final EditText forgottenMailEd;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button sendForgottenBtn;

  /**
   * Private constructor whose only caller is bind, so every reference passed in has already been
   * checked for null.
   */
  private ForgotFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Button backForgottenBtn,
      @NonNull LinearLayout buttonsBar, @NonNull TextView forgotTitle, @NonNull TextView forgotTxt,
      @NonNull EditText forgottenMailEd, @NonNull ImageView logo,
      @NonNull Button sendForgottenBtn) {
    this.rootView = rootView;
    this.backForgottenBtn = backForgottenBtn;
    this.buttonsBar = buttonsBar;
    this.forgotTitle = forgotTitle;
    this.forgotTxt = forgotTxt;
    this.forgottenMailEd = forgottenMailEd;
    this.logo = logo;
    this.sendForgottenBtn = sendForgottenBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller attaches getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater but applied by hand below, which keeps the
    // returned view the inflated root for bind.
    View root = inflater.inflate(R.layout.forgot_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back_forgotten_btn;
      Button backForgottenBtn = ViewBindings.findChildViewById(rootView, id);
      if (backForgottenBtn == null) {
        break missingId;
      }

      id = R.id.buttons_bar;
      LinearLayout buttonsBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBar == null) {
        break missingId;
      }

      id = R.id.forgot_title;
      TextView forgotTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgotTitle == null) {
        break missingId;
      }

      id = R.id.forgot_txt;
      TextView forgotTxt = ViewBindings.findChildViewById(rootView, id);
      if (forgotTxt == null) {
        break missingId;
      }

      id = R.id.forgotten_mail_ed;
      EditText forgottenMailEd = ViewBindings.findChildViewById(rootView, id);
      if (forgottenMailEd == null) {
        break missingId;
      }

      // The connexion layout holder uses the same R.id.logo; each lookup searches only below its
      // own root, so the two do not collide.
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.send_forgotten_btn;
      Button sendForgottenBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendForgottenBtn == null) {
        break missingId;
      }

      return new ForgotFragmentBinding((RelativeLayout) rootView, backForgottenBtn, buttonsBar,
          forgotTitle, forgotTxt, forgottenMailEd, logo, sendForgottenBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
