/*
 * Connects LoginFragment to its layout. The constructor finds each view, stores it in the
 * fragment's fields and attaches handlers that call the fragment's methods, and unbind undoes all
 * of it. The binding keeps its own references to the views that got listeners, so unbind can
 * detach those exact listeners after the fragment's fields are cleared. unbind may run once per
 * binding.
 */
package com.welmeren.presentation.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmeren.R;

/**
 * Binds LoginFragment's views and handlers (ButterKnife's generated form). Every view is required.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and a second unbind call sees this and throws.
   */
  private LoginFragment target;

  private View emailEditTextView;

  private TextWatcher emailEditTextTextWatcher;

  private View passwordEditTextView;

  private TextWatcher passwordEditTextTextWatcher;

  private View btnLoginView;

  private View forgotPasswordBtnView;

  private View registerButtonView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout change shows up as an error at bind time.
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.emailInputLayout, "field 'emailInputLayout'", TextInputLayout.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.emailEditText, "field 'emailEditText' and method 'onRegistrationDataChanged'");
    target.emailEditText = Utils.castView(view, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    emailEditTextView = view;
    // Both text fields share one handler: any edit in email or password calls
    // onRegistrationDataChanged after the text changes. The other two callbacks are required by
    // TextWatcher and do nothing.
    emailEditTextTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onRegistrationDataChanged();
      }
    };
    ((android.widget.TextView) view).addTextChangedListener(emailEditTextTextWatcher);
    // Same pattern as the email field, with its own watcher object so unbind can remove it
    // separately.
    view = Utils.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText' and method 'onRegistrationDataChanged'");
    target.passwordEditText = Utils.castView(view, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    passwordEditTextView = view;
    passwordEditTextTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onRegistrationDataChanged();
      }
    };
    ((android.widget.TextView) view).addTextChangedListener(passwordEditTextTextWatcher);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'loginBtn' and method 'onLoginBtnClicked'");
    target.loginBtn = Utils.castView(view, R.id.btnLogin, "field 'loginBtn'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so one press
    // starts one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPasswordBtn, "field 'forgotPasswordBtn' and method 'onForgotPasswordClick'");
    target.forgotPasswordBtn = Utils.castView(view, R.id.forgotPasswordBtn, "field 'forgotPasswordBtn'", TextView.class);
    forgotPasswordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'onRegisterBtnClick'");
    target.registerButton = Utils.castView(view, R.id.registerButton, "field 'registerButton'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterBtnClick();
      }
    });
    // Bound last and has no handler, so no view reference is saved for it.
    target.registerTextV = Utils.findRequiredViewAsType(source, R.id.registerTextV, "field 'registerTextV'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and then nulling the field makes a second unbind throw instead of running
    // the cleanup twice.
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared so it keeps no views from a destroyed layout.
    target.emailInputLayout = null;
    target.passwordInputLayout = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.loginBtn = null;
    target.forgotPasswordBtn = null;
    target.registerButton = null;
    target.registerTextV = null;

    ((android.widget.TextView) emailEditTextView).removeTextChangedListener(emailEditTextTextWatcher);
    emailEditTextTextWatcher = null;
    emailEditTextView = null;
    ((android.widget.TextView) passwordEditTextView).removeTextChangedListener(passwordEditTextTextWatcher);
    passwordEditTextTextWatcher = null;
    passwordEditTextView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    forgotPasswordBtnView.setOnClickListener(null);
    forgotPasswordBtnView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
