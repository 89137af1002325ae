/*
 * Ties the fragment_auth layout to typed fields: text inputs, check boxes, buttons, image views,
 * containers and a nested ToolbarBinding for the header. inflate builds the tree and passes its
 * root to bind. bind looks up each child id in turn and hands the header subtree to
 * ToolbarBinding.bind. It then either constructs the holder or throws an exception naming the
 * first id not found. The root RelativeLayout is stored twice: as the private rootView returned by
 * getRoot and as the public root field.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances only hold references and do not manage what the views display; callers read and change
 * view contents through the public fields.
 */
public final class FragmentAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout acceptContracts;

  @NonNull
  public final LinearLayout authAcceptContracts;

  @NonNull
  public final LinearLayout authView;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final CheckBox cbConsent;

  @NonNull
  public final CheckBox cbConsentReceiveMails;

  @NonNull
  public final TextView connectionNoAccountTv;

  @NonNull
  public final TextView connectionTitle;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final TextView forgotPwdTv;

  /**
   * A nested binding rather than a View, so the header's children are reached through that
   * object's own fields.
   */
  @NonNull
  public final ToolbarBinding header;

  @NonNull
  public final AppCompatImageView loginCheck;

  @NonNull
  public final EditText loginEt;

  @NonNull
  public final LinearLayout orView;

  @NonNull
  public final AppCompatImageView passCheck;

  /**
   * Typed as TextInputEditText while loginEt is a plain EditText, so only this input field exposes
   * the Material subclass API.
   */
  @NonNull
  public final TextInputEditText pwdEt;

  @NonNull
  public final TextInputLayout pwdTi;

  @NonNull
  public final TextView registerInfo;

  /**
   * Refers to the same RelativeLayout as rootView; bind fills it by casting the root, not by
   * searching children.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button signInBtn;

  @NonNull
  public final TextView signInUrl;

  @NonNull
  public final LinearLayout ssoFacebook;

  @NonNull
  public final Button ssoGoogle;

  @NonNull
  public final Button submitBtn;

  /**
   * Private so instances come only from bind, after each looked-up child has passed its null
   * check.
   */
  private FragmentAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout acceptContracts, @NonNull LinearLayout authAcceptContracts,
      @NonNull LinearLayout authView, @NonNull ImageView backgroundIv, @NonNull CheckBox cbConsent,
      @NonNull CheckBox cbConsentReceiveMails, @NonNull TextView connectionNoAccountTv,
      @NonNull TextView connectionTitle, @NonNull TextView errorTv, @NonNull TextView forgotPwdTv,
      @NonNull ToolbarBinding header, @NonNull AppCompatImageView loginCheck,
      @NonNull EditText loginEt, @NonNull LinearLayout orView, @NonNull AppCompatImageView passCheck,
      @NonNull TextInputEditText pwdEt, @NonNull TextInputLayout pwdTi,
      @NonNull TextView registerInfo, @NonNull RelativeLayout root, @NonNull ScrollView scrollView,
      @NonNull Button signInBtn, @NonNull TextView signInUrl, @NonNull LinearLayout ssoFacebook,
      @NonNull Button ssoGoogle, @NonNull Button submitBtn) {
    this.rootView = rootView;
    this.acceptContracts = acceptContracts;
    this.authAcceptContracts = authAcceptContracts;
    this.authView = authView;
    this.backgroundIv = backgroundIv;
    this.cbConsent = cbConsent;
    this.cbConsentReceiveMails = cbConsentReceiveMails;
    this.connectionNoAccountTv = connectionNoAccountTv;
    this.connectionTitle = connectionTitle;
    this.errorTv = errorTv;
    this.forgotPwdTv = forgotPwdTv;
    this.header = header;
    this.loginCheck = loginCheck;
    this.loginEt = loginEt;
    this.orView = orView;
    this.passCheck = passCheck;
    this.pwdEt = pwdEt;
    this.pwdTi = pwdTi;
    this.registerInfo = registerInfo;
    this.root = root;
    this.scrollView = scrollView;
    this.signInBtn = signInBtn;
    this.signInUrl = signInUrl;
    this.ssoFacebook = ssoFacebook;
    this.ssoGoogle = ssoGoogle;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is left detached with no container-derived layout params, and
   * the caller must place it.
   */
  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets LayoutInflater build fitting layout params
    // without attaching; addView then attaches on request, and a true flag with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected ids, not only on one produced by inflate.
   */
  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving the block by break skips the return and reaches the throw, with id holding the id
    // that failed. For example, if ssoGoogle is missing, every earlier lookup succeeded, id equals
    // R.id.ssoGoogle, and the message names it.
    missingId: {
      id = R.id.accept_contracts;
      LinearLayout acceptContracts = ViewBindings.findChildViewById(rootView, id);
      if (acceptContracts == null) {
        break missingId;
      }

      id = R.id.auth_accept_contracts;
      LinearLayout authAcceptContracts = ViewBindings.findChildViewById(rootView, id);
      if (authAcceptContracts == null) {
        break missingId;
      }

      id = R.id.auth_view;
      LinearLayout authView = ViewBindings.findChildViewById(rootView, id);
      if (authView == null) {
        break missingId;
      }

      id = R.id.backgroundIv;
      ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.cb_consent;
      CheckBox cbConsent = ViewBindings.findChildViewById(rootView, id);
      if (cbConsent == null) {
        break missingId;
      }

      id = R.id.cb_consent_receive_mails;
      CheckBox cbConsentReceiveMails = ViewBindings.findChildViewById(rootView, id);
      if (cbConsentReceiveMails == null) {
        break missingId;
      }

      id = R.id.connection_no_account_tv;
      TextView connectionNoAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (connectionNoAccountTv == null) {
        break missingId;
      }

      id = R.id.connection_title;
      TextView connectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionTitle == null) {
        break missingId;
      }

      id = R.id.error_tv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.forgot_pwd_tv;
      TextView forgotPwdTv = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdTv == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View and wrapped afterwards, so only its presence, not its class, is
      // checked at this step.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception raised by ToolbarBinding.bind propagates from here, and the lookups after it
      // do not run.
      ToolbarBinding binding_header = ToolbarBinding.bind(header);

      id = R.id.login_check;
      AppCompatImageView loginCheck = ViewBindings.findChildViewById(rootView, id);
      if (loginCheck == null) {
        break missingId;
      }

      id = R.id.login_et;
      EditText loginEt = ViewBindings.findChildViewById(rootView, id);
      if (loginEt == null) {
        break missingId;
      }

      id = R.id.orView;
      LinearLayout orView = ViewBindings.findChildViewById(rootView, id);
      if (orView == null) {
        break missingId;
      }

      id = R.id.pass_check;
      AppCompatImageView passCheck = ViewBindings.findChildViewById(rootView, id);
      if (passCheck == null) {
        break missingId;
      }

      id = R.id.pwd_et;
      TextInputEditText pwdEt = ViewBindings.findChildViewById(rootView, id);
      if (pwdEt == null) {
        break missingId;
      }

      id = R.id.pwd_ti;
      TextInputLayout pwdTi = ViewBindings.findChildViewById(rootView, id);
      if (pwdTi == null) {
        break missingId;
      }

      id = R.id.register_info;
      TextView registerInfo = ViewBindings.findChildViewById(rootView, id);
      if (registerInfo == null) {
        break missingId;
      }

      // The cast has no lookup, so id is not updated; a root that is not a RelativeLayout fails
      // here with ClassCastException after the earlier children were already found.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sign_in_btn;
      Button signInBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInBtn == null) {
        break missingId;
      }

      id = R.id.sign_in_url;
      TextView signInUrl = ViewBindings.findChildViewById(rootView, id);
      if (signInUrl == null) {
        break missingId;
      }

      id = R.id.ssoFacebook;
      LinearLayout ssoFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ssoFacebook == null) {
        break missingId;
      }

      id = R.id.ssoGoogle;
      Button ssoGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ssoGoogle == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and root hold the same object.
      return new FragmentAuthBinding((RelativeLayout) rootView, acceptContracts,
          authAcceptContracts, authView, backgroundIv, cbConsent, cbConsentReceiveMails,
          connectionNoAccountTv, connectionTitle, errorTv, forgotPwdTv, binding_header, loginCheck,
          loginEt, orView, passCheck, pwdEt, pwdTi, registerInfo, root, scrollView, signInBtn,
          signInUrl, ssoFacebook, ssoGoogle, submitBtn);
    }
    // The name comes from the id left by the failed lookup, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract, so a missing view fails
    // at binding time rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
