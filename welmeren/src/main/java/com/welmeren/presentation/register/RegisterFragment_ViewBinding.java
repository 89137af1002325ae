/*
 * Connects the registration fragment to its layout. It stores the views in the fragment's fields,
 * makes every edit of the four text fields and every toggle of the marketing box call back into
 * the fragment, and sends register button clicks to onRegisterButtonClick. Each view that gets a
 * listener is also kept in this binding together with its watcher, because unbind needs both to
 * detach that listener again. The constructor runs once per inflated view tree, and unbind undoes
 * it exactly once.
 */
package com.welmeren.presentation.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmeren.R;

/**
 * Binds RegisterFragment's views and handlers (ButterKnife's generated form). Every view is required.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a non-null value means the binding is still active.
   */
  private RegisterFragment target;

  /**
   * These view and watcher pairs exist only so unbind can remove the exact watcher it added. A
   * TextView can carry several watchers, and removing one needs the same instance.
   */
  private View emailEditTextView;

  private TextWatcher emailEditTextTextWatcher;

  private View phoneNumberEditTextView;

  private TextWatcher phoneNumberEditTextTextWatcher;

  private View passwordEditTextView;

  private TextWatcher passwordEditTextTextWatcher;

  private View confirmPasswordEditTextView;

  private TextWatcher confirmPasswordEditTextTextWatcher;

  private View marketingCheckBoxView;

  private View registerButtonView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with a message naming both the field and the
    // handler that depend on it. castView then throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.emailEditText, "field 'emailEditText' and method 'onRegistrationDataChanged'");
    target.emailEditText = Utils.castView(view, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    emailEditTextView = view;
    // Only afterTextChanged calls into the fragment, once per edit and after the text has changed,
    // so the fragment reads the new text. The other two callbacks do nothing.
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
    // Same setup as the email field. All four text fields report to one method, so a change in any
    // of them reaches onRegistrationDataChanged.
    view = Utils.findRequiredView(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText' and method 'onRegistrationDataChanged'");
    target.phoneNumberEditText = Utils.castView(view, R.id.phoneNumberEditText, "field 'phoneNumberEditText'", EditText.class);
    phoneNumberEditTextView = view;
    phoneNumberEditTextTextWatcher = new TextWatcher() {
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
    ((android.widget.TextView) view).addTextChangedListener(phoneNumberEditTextTextWatcher);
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
    view = Utils.findRequiredView(source, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText' and method 'onRegistrationDataChanged'");
    target.confirmPasswordEditText = Utils.castView(view, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'", TextView.class);
    confirmPasswordEditTextView = view;
    confirmPasswordEditTextTextWatcher = new TextWatcher() {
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
    ((android.widget.TextView) view).addTextChangedListener(confirmPasswordEditTextTextWatcher);
    view = Utils.findRequiredView(source, R.id.marketingCheckBox, "field 'marketingCheckBox' and method 'onMarketingCampaignCheckBoxClick'");
    target.marketingCheckBox = Utils.castView(view, R.id.marketingCheckBox, "field 'marketingCheckBox'", AppCompatCheckBox.class);
    marketingCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onMarketingCampaignCheckBoxClick();
      }
    });
    // Bound without a listener, so unbind only sets this field to null.
    target.termsAndPolicyTextView = Utils.findRequiredViewAsType(source, R.id.termsAndPolicyTextView, "field 'termsAndPolicyTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'btnRegister' and method 'onRegisterButtonClick'");
    target.btnRegister = Utils.castView(view, R.id.registerButton, "field 'btnRegister'", Button.class);
    registerButtonView = view;
    // The debouncing listener ignores further clicks until the main thread has run once more after
    // the first, so a quick double tap leads to one onRegisterButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterButtonClick();
      }
    });
    // The four input layouts are looked up last and get no listeners.
    target.emailEditTextInputLayout = Utils.findRequiredViewAsType(source, R.id.emailEditTextInputLayout, "field 'emailEditTextInputLayout'", TextInputLayout.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", TextInputLayout.class);
    target.confirmPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.confirmPasswordInputLayout, "field 'confirmPasswordInputLayout'", TextInputLayout.class);
    target.phoneNumberInputLayout = Utils.findRequiredViewAsType(source, R.id.phoneNumberInputLayout, "field 'phoneNumberInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment's view fields are null, so any fragment code that runs later
    // must not dereference them.
    target.emailEditText = null;
    target.phoneNumberEditText = null;
    target.passwordEditText = null;
    target.confirmPasswordEditText = null;
    target.marketingCheckBox = null;
    target.termsAndPolicyTextView = null;
    target.btnRegister = null;
    target.emailEditTextInputLayout = null;
    target.passwordInputLayout = null;
    target.confirmPasswordInputLayout = null;
    target.phoneNumberInputLayout = null;

    ((android.widget.TextView) emailEditTextView).removeTextChangedListener(emailEditTextTextWatcher);
    emailEditTextTextWatcher = null;
    emailEditTextView = null;
    ((android.widget.TextView) phoneNumberEditTextView).removeTextChangedListener(phoneNumberEditTextTextWatcher);
    phoneNumberEditTextTextWatcher = null;
    phoneNumberEditTextView = null;
    ((android.widget.TextView) passwordEditTextView).removeTextChangedListener(passwordEditTextTextWatcher);
    passwordEditTextTextWatcher = null;
    passwordEditTextView = null;
    ((android.widget.TextView) confirmPasswordEditTextView).removeTextChangedListener(confirmPasswordEditTextTextWatcher);
    confirmPasswordEditTextTextWatcher = null;
    confirmPasswordEditTextView = null;
    ((CompoundButton) marketingCheckBoxView).setOnCheckedChangeListener(null);
    marketingCheckBoxView = null;
    // Clearing the click listener stops taps from reaching the fragment after unbind.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
