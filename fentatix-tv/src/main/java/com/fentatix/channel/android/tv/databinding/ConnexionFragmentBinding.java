/*
 * Inflates the connexion_fragment layout and exposes fifteen of its descendant views as typed
 * public fields, with the ConstraintLayout root available through getRoot. Both inflate overloads
 * end in bind, which looks each view up by id in a fixed order. It either builds the holder or
 * throws, naming the first id it could not find. All fields are final, so a holder stays tied to
 * the one view tree it was bound to, and a new tree needs a new call to bind.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class ConnexionFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, whose return type is
   * the concrete ConstraintLayout rather than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAction1;

  @NonNull
  public final Button btnAction2;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView forgotPasswordUrl;

  @NonNull
  public final TextView labelBtnAction2;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView mailCheck;

  @NonNull
  public final EditText mailEd;

  @NonNull
  public final TextView noAccountUrl;

  @NonNull
  public final ImageView passCheck;

  @NonNull
  public final EditText passEd;

  @NonNull
  public final ImageView passwordToggle;

  /**
   * Typed as a plain View, so only View methods are available on spaceTop without a cast.
   */
  @NonNull
  public final View spaceTop;

  @NonNull
  public final TextView textConfidentiality;

  @NonNull
  public final TextView textConnexionTitle;

  private ConnexionFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAction1,
      @NonNull Button btnAction2, @NonNull TextView forgotPassword,
      @NonNull TextView forgotPasswordUrl, @NonNull TextView labelBtnAction2,
      @NonNull ImageView logo, @NonNull ImageView mailCheck, @NonNull EditText mailEd,
      @NonNull TextView noAccountUrl, @NonNull ImageView passCheck, @NonNull EditText passEd,
      @NonNull ImageView passwordToggle, @NonNull View spaceTop,
      @NonNull TextView textConfidentiality, @NonNull TextView textConnexionTitle) {
    this.rootView = rootView;
    this.btnAction1 = btnAction1;
    this.btnAction2 = btnAction2;
    this.forgotPassword = forgotPassword;
    this.forgotPasswordUrl = forgotPasswordUrl;
    this.labelBtnAction2 = labelBtnAction2;
    this.logo = logo;
    this.mailCheck = mailCheck;
    this.mailEd = mailEd;
    this.noAccountUrl = noAccountUrl;
    this.passCheck = passCheck;
    this.passEd = passEd;
    this.passwordToggle = passwordToggle;
    this.spaceTop = spaceTop;
    this.textConfidentiality = textConfidentiality;
    this.textConnexionTitle = textConnexionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to be resolved
   * against and the caller must attach getRoot itself.
   */
  @NonNull
  public static ConnexionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnexionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build layout parameters for the root, and attach is
    // always false. When LayoutInflater attaches, it returns the parent instead of the inflated
    // root, but bind needs the root.
    View root = inflater.inflate(R.layout.connexion_fragment, parent, false);
    // Precondition: attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnexionFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any break leaves this labeled block, skips the constructor and reaches the throw below; the
    // only normal exit is the return inside.
    missingId: {
      // Lookups run in this order, so if both mail_ed and pass_ed are absent, id holds
      // R.id.mail_ed at the break and only mail_ed is named in the exception.
      id = R.id.btn_action_1;
      Button btnAction1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAction1 == null) {
        break missingId;
      }

      id = R.id.btn_action_2;
      Button btnAction2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAction2 == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.forgot_password_url;
      TextView forgotPasswordUrl = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordUrl == null) {
        break missingId;
      }

      id = R.id.label_btn_action_2;
      TextView labelBtnAction2 = ViewBindings.findChildViewById(rootView, id);
      if (labelBtnAction2 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mail_check;
      ImageView mailCheck = ViewBindings.findChildViewById(rootView, id);
      if (mailCheck == null) {
        break missingId;
      }

      id = R.id.mail_ed;
      EditText mailEd = ViewBindings.findChildViewById(rootView, id);
      if (mailEd == null) {
        break missingId;
      }

      id = R.id.no_account_url;
      TextView noAccountUrl = ViewBindings.findChildViewById(rootView, id);
      if (noAccountUrl == null) {
        break missingId;
      }

      id = R.id.pass_check;
      ImageView passCheck = ViewBindings.findChildViewById(rootView, id);
      if (passCheck == null) {
        break missingId;
      }

      id = R.id.pass_ed;
      EditText passEd = ViewBindings.findChildViewById(rootView, id);
      if (passEd == null) {
        break missingId;
      }

      id = R.id.password_toggle;
      ImageView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.space_top;
      View spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.textConfidentiality;
      TextView textConfidentiality = ViewBindings.findChildViewById(rootView, id);
      if (textConfidentiality == null) {
        break missingId;
      }

      id = R.id.text_connexion_title;
      TextView textConnexionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textConnexionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new ConnexionFragmentBinding((ConstraintLayout) rootView, btnAction1, btnAction2,
          forgotPassword, forgotPasswordUrl, labelBtnAction2, logo, mailCheck, mailEd, noAccountUrl,
          passCheck, passEd, passwordToggle, spaceTop, textConfidentiality, textConnexionTitle);
    }
    // id holds the value last assigned before the break, which is the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
