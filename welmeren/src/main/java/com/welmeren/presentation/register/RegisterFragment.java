/*
 * Collects an email, an optional phone number, a password and its confirmation, checks them with
 * Saripaar rules declared as annotations on the bound fields, and on success passes the values to
 * RegisterViewModel.register. The outcome comes back through the view model's auth status
 * LiveData. If confirmation is required, a toast is shown and the activity closes. A success is
 * reported to the host's RegistrationListener. Any other status is shown as a toast. Errors placed
 * by a failed validation stay until the user edits a field or toggles the marketing box. The view
 * model is only assigned in onActivityCreated, so every handler that reads it depends on that step
 * having run.
 */
package com.welmeren.presentation.register;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.welmeren.R;
import com.welmeren.common.data.AuthStatusSS;
import com.welmeren.common.di.DaggerUtils;
import com.welmeren.common.di.SSViewModelUtils;
import com.welmeren.common.utils.ValidatorUtils;
import com.welmeren.presentation.base.BaseFragment;

import java.util.List;

public class RegisterFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Both rules apply, so an empty field fails NotEmpty and a non-empty malformed address fails
     * Email.
     */
    @BindView(R.id.emailEditText)
    @Email
    @NotEmpty
    EditText emailEditText;

    /**
     * The regex accepts an optional leading plus followed by 7 to 20 digits only. For example,
     * "+31612345678" passes with 11 digits, "123456" fails with only 6 digits, and "12 345 678"
     * fails because of the spaces.
     */
    @BindView(R.id.phoneNumberEditText)
    @Pattern(regex = "^\\+?[0-9]{7,20}$")
    EditText phoneNumberEditText;

    @BindView(R.id.passwordEditText)
    @Password
    EditText passwordEditText;

    /**
     * onValidationFailed shows an inline error only when the runtime view is an EditText; the
     * declared TextView type plays no part in that choice.
     */
    @BindView(R.id.confirmPasswordEditText)
    @ConfirmPassword
    TextView confirmPasswordEditText;

    @BindView(R.id.marketingCheckBox)
    AppCompatCheckBox marketingCheckBox;

    @BindView(R.id.termsAndPolicyTextView)
    TextView termsAndPolicyTextView;

    @BindView(R.id.registerButton)
    Button btnRegister;

    @BindView(R.id.emailEditTextInputLayout)
    TextInputLayout emailEditTextInputLayout;

    @BindView(R.id.passwordInputLayout)
    TextInputLayout passwordInputLayout;

    @BindView(R.id.confirmPasswordInputLayout)
    TextInputLayout confirmPasswordInputLayout;

    @BindView(R.id.phoneNumberInputLayout)
    TextInputLayout phoneNumberInputLayout;

    /**
     * This is the host activity, cast in onAttach; handleAuthStatus reports success through it.
     */
    private RegistrationListener listener;
    private RegisterViewModel viewModel;
    /**
     * This flag is true only between a failed validation and the next edit, so clearErrors does
     * nothing on ordinary keystrokes.
     */
    private boolean showingErrors;
    /**
     * The validator scans this fragment's annotated fields; it reports results only after
     * onViewCreated registers the listener.
     */
    private final Validator validator = new Validator(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host has to implement RegistrationListener. The failed cast is rethrown with a
            // message that names the offending activity class.
            listener = (RegistrationListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    getActivity().getClass().getSimpleName()
                            + " must implement "
                            + RegistrationListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindViews(inflater.inflate(com.zalvilin.R.layout.fragment_register, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This has to happen before the register button can be pressed, because validate reports
        // its result only through this listener.
        validator.setValidationListener(RegisterFragment.this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The component is fetched from the host activity, which in this package is
        // RegisterActivity via its getComponent.
        RegisterActivityComponent activityComponent = DaggerUtils
                .getComponent(getActivity(), RegisterActivityComponent.class);
        viewModel = SSViewModelUtils.getViewModel(RegisterViewModel.class, activityComponent, this);

        // Observers are registered before any registration can start, so no loading or auth status
        // change is missed.
        observeViewModel();

        setupTermsAndPolicy();

        // A resource flag decides whether the phone field is used. When it is hidden, its regex
        // rule is removed so an empty hidden field cannot fail validation; its text is still
        // passed to register.
        if (getResources().getBoolean(com.zalvilin.R.bool.show_mobile_phone_field)) {
            phoneNumberEditText.setVisibility(View.VISIBLE);
        } else {
            phoneNumberEditText.setVisibility(View.GONE);
            validator.removeRules(phoneNumberEditText);
        }

        emailEditTextInputLayout.setHint(viewModel.getResourceProvider()
                .getString(com.zalvilin.R.string.registration_email_label));
        phoneNumberInputLayout.setHint(viewModel.getResourceProvider()
                .getString(com.zalvilin.R.string.registration_phone_label));
        passwordInputLayout.setHint(viewModel.getResourceProvider()
                .getString(com.zalvilin.R.string.registration_password_label));
        confirmPasswordInputLayout.setHint(viewModel.getResourceProvider()
                .getString(com.zalvilin.R.string.confirm_password));
        marketingCheckBox.setText(viewModel.getResourceProvider().
                getString(com.zalvilin.R.string.registration_marketing_checkbox_text));
        btnRegister.setText(viewModel.getResourceProvider().getString(com.zalvilin.R.string.register_btn_text));
    }

    /**
     * Any edit, after the text has changed in any of the four fields, clears stale validation
     * errors.
     */
    @OnTextChanged(value = {R.id.emailEditText, R.id.passwordEditText, R.id.phoneNumberEditText,
            R.id.confirmPasswordEditText}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onRegistrationDataChanged() {
        clearErrors();
    }

    @OnCheckedChanged(R.id.marketingCheckBox)
    void onMarketingCampaignCheckBoxClick() {
        clearErrors();
    }


    void clearErrors() {
        if (showingErrors) {
            emailEditText.setError(null);
            phoneNumberEditText.setError(null);
            passwordEditText.setError(null);
            confirmPasswordEditText.setError(null);
            // The checkbox is cleared too, although onValidationFailed only places errors on
            // EditText views directly.
            marketingCheckBox.setError(null);

            showingErrors = false;
        }
    }


    @Override
    public void onValidationSucceeded() {
        // Reached only after every active rule has passed; the marketing opt-in is sent as the
        // checkbox state at that moment.
        viewModel.register(String.valueOf(emailEditText.getText()),
                String.valueOf(phoneNumberEditText.getText()),
                String.valueOf(passwordEditText.getText()),
                marketingCheckBox.isChecked());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // The flag is set first so that the next edit clears the errors placed below.
        showingErrors = true;

        for (ValidationError error : errors) {
            View view = error.getView();
            String errorMessage = ValidatorUtils.getErrorMessage(error, viewModel.getResourceProvider());
            if (view instanceof EditText) {
                ((EditText) view).setError(errorMessage);
            } else {
                // A view that is not an EditText has no inline error slot here, so its message
                // appears as a long toast instead.
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.registerButton)
    public void onRegisterButtonClick() {
        // The result arrives through onValidationSucceeded or onValidationFailed, not as a return
        // value.
        validator.validate();
    }

    private void setupTermsAndPolicy() {
        // The movement method makes the links produced by Html.fromHtml respond to taps.
        termsAndPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The format string receives the terms URL as its first argument and the privacy policy
        // URL as its second.
        termsAndPolicyTextView.setText(Html.fromHtml(String.format(
                viewModel.getResourceProvider().getString(com.zalvilin.R.string.registration_privacy_text),
                viewModel.getTermsUrl(),
                viewModel.getPrivacyPolicyUrl())));
    }

    private void observeViewModel() {
        viewModel.getLoading().observe(this, this::setLoading);
        viewModel.getAuthStatus().observe(this, this::handleAuthStatus);
    }

    private void handleAuthStatus(AuthStatusSS authStatus) {
        // Confirmation is checked before success. A status that requires confirmation therefore
        // finishes the activity without setting RESULT_OK, and the launcher sees a cancelled
        // result.
        if (authStatus.isConfirmationRequired()) {
            Toast.makeText(getContext(), authStatus.getMessage(viewModel.getResourceProvider()), Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }

        if (authStatus.isSuccess()) {
            // On success the host sets RESULT_OK and finishes.
            listener.onRegistrationSuccess();
        } else {
            Toast.makeText(getActivity(), authStatus.getMessage(viewModel.getResourceProvider()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Package-private, so only hosts in this package can implement it; RegisterActivity does.
     */
    interface RegistrationListener {

        void onRegistrationSuccess();
    }
}
