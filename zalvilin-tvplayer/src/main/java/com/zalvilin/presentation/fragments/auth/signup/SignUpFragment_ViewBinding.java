/*
 * Adds the sign-up fragment's bindings after BaseAuthFragment_ViewBinding has bound its share:
 * four text fields, five input layouts gathered into one list, and a create-account button whose
 * debounced click calls onCreateAccountClicked. unbind nulls these fields, detaches the button
 * listener and then delegates to the base unbind, so the base state is released last.
 */
package com.zalvilin.presentation.fragments.auth.signup;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvilin.R;
import com.zalvilin.presentation.fragments.auth.BaseAuthFragment_ViewBinding;

public class SignUpFragment_ViewBinding extends BaseAuthFragment_ViewBinding {
  /**
   * Separate from the base class's target; nulling it marks this level as unbound.
   */
  private SignUpFragment target;

  private View btCreateAccountView;

  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEtRepeatEmail = Utils.findRequiredViewAsType(source, R.id.etRepeatEmail, "field 'mEtRepeatEmail'", EditText.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.etPass, "field 'mEtPass'", EditText.class);
    target.mEtRepeatPass = Utils.findRequiredViewAsType(source, R.id.etRepeatPass, "field 'mEtRepeatPass'", EditText.class);
    target.mEtPostcode = Utils.findRequiredViewAsType(source, R.id.etPostcode, "field 'mEtPostcode'", EditText.class);
    // Bound only for its click, so the view is kept here rather than on the fragment, letting
    // unbind remove the listener.
    view = Utils.findRequiredView(source, R.id.btCreateAccount, "method 'onCreateAccountClicked'");
    btCreateAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateAccountClicked();
      }
    });
    // The list order is email, repeat email, password, repeat password, postcode, so index 2, for
    // example, is the password layout.
    target.mInputLayouts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.inputLayoutEmail, "field 'mInputLayouts'", TextInputLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.inputLayoutRepeatEmail, "field 'mInputLayouts'", TextInputLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.inputLayoutPass, "field 'mInputLayouts'", TextInputLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.inputLayoutRepeatPass, "field 'mInputLayouts'", TextInputLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.postCodeInputLayout, "field 'mInputLayouts'", TextInputLayout.class));
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // A second unbind throws here and never reaches super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtRepeatEmail = null;
    target.mEtPass = null;
    target.mEtRepeatPass = null;
    target.mEtPostcode = null;
    target.mInputLayouts = null;

    btCreateAccountView.setOnClickListener(null);
    btCreateAccountView = null;

    super.unbind();
  }
}
