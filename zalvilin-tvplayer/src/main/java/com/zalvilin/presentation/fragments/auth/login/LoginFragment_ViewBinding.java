/*
 * Adds the login fragment's own bindings on top of those made by BaseAuthFragment_ViewBinding: the
 * password field, two text input layouts, and click handlers for the login button and the
 * forgotten-password link. The base constructor runs first, and unbind clears this class's
 * bindings before it calls the base unbind.
 */
package com.zalvilin.presentation.fragments.auth.login;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvilin.R;
import com.zalvilin.presentation.fragments.auth.BaseAuthFragment_ViewBinding;

public class LoginFragment_ViewBinding extends BaseAuthFragment_ViewBinding {
  /**
   * Kept separately from the base class's target, so this class can clear its own fields and
   * detect a repeated unbind.
   */
  private LoginFragment target;

  private View btLoginView;

  private View tvForgottenPassView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.etPass, "field 'mEtPass'", EditText.class);
    // btLogin is bound only for its click, so the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.btLogin, "method 'onLoginClicked'");
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgottenPass, "method 'onForgottenPassClicked'");
    tvForgottenPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgottenPassClicked();
      }
    });
    // The list holds the email layout at index 0 and the password layout at index 1.
    target.mInputLayouts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.inputLayoutEmail, "field 'mInputLayouts'", TextInputLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.inputLayoutPass, "field 'mInputLayouts'", TextInputLayout.class));
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPass = null;
    target.mInputLayouts = null;

    btLoginView.setOnClickListener(null);
    btLoginView = null;
    tvForgottenPassView.setOnClickListener(null);
    tvForgottenPassView = null;

    // The base bindings are released last, after this class's target is already null.
    super.unbind();
  }
}
