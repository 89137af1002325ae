/*
 * Presents an email and password form, validates it with Saripaar annotations and hands valid
 * input to LoginViewModel. A login click turns on loading and runs the validator. Success calls
 * viewModel.login; failure marks the fields and turns loading off. The view model's auth status
 * then either notifies the host through LoginListener or shows a toast and stops loading. onAttach
 * injects the feature flag source and captures the listener, but the view model and observers only
 * exist after onActivityCreated, so the click handlers depend on that step having run.
 */
package com.welmeren.presentation.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.welmeren.R;
import com.welmeren.common.data.AuthStatusSS;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.di.DaggerUtils;
import com.welmeren.common.di.SSViewModelUtils;
import com.welmeren.common.utils.ResourceProvider;
import com.welmeren.common.utils.ValidatorUtils;
import com.welmeren.presentation.base.BaseFragment;
import com.welmeren.presentation.register.RegisterActivity;

import java.util.List;

import javax.inject.Inject;

public class LoginFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Set in onAttach from the host context; LoginActivity implements it by returning RESULT_OK
     * and finishing.
     */
    protected LoginListener listener;

    private ResourceProvider resourceProvider;
    private LoginViewModel viewModel;
    @Inject
    protected FeatureFlagDataSource featureFlagDataSource;

    /**
     * True after a failed validation until the next edit clears the inline errors.
     */
    private boolean hasValidationErrors;

    @BindView(R.id.emailInputLayout)
    TextInputLayout emailInputLayout;

    @BindView(R.id.passwordInputLayout)
    TextInputLayout passwordInputLayout;

    @BindView(R.id.emailEditText)
    @NotEmpty @Email
    EditText emailEditText;

    @BindView(R.id.passwordEditText)
    @NotEmpty @Password
    EditText passwordEditText;


    private final Validator validator = new Validator(this);

    @BindView(R.id.btnLogin)
    Button loginBtn;

    @BindView(R.id.forgotPasswordBtn)
    TextView forgotPasswordBtn;

    @BindView(R.id.registerButton)
    Button registerButton;

    @BindView(R.id.registerTextV)
    TextView registerTextV;

    public interface LoginListener {
        void onLoginSucceeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((LoginActivity) context).getActivityComponent().inject(this);

        try {
            // The rethrown exception names the host class, so a wrongly hosted fragment fails with
            // a readable message.
            listener = (LoginListener) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(getActivity().getClass().getSimpleName() + " must implement " + LoginListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return bindView(inflater.inflate(com.zalvilin.R.layout.fragment_login, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        validator.setValidationListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LoginActivityComponent component = DaggerUtils.getComponent(getActivity(), LoginActivityComponent.class);
        // Uses the component the host activity exposes through DaggerUtils.HasComponent.
        viewModel = SSViewModelUtils.getViewModel(LoginViewModel.class, component, this);

        this.resourceProvider = viewModel.getResourceProvider();

        emailEditText.setText(viewModel.getStoredEmail());
        // Moves the cursor to the end of the prefilled stored email.
        emailEditText.setSelection(emailEditText.getText().length());

        setupObservers();

        updateRegisterVisibility();

        emailInputLayout.setHint(resourceProvider.getString(com.zalvilin.R.string.email));
        passwordInputLayout.setHint(resourceProvider.getString(com.zalvilin.R.string.password));

        loginBtn.setText(resourceProvider.getString(com.zalvilin.R.string.login_btn_text));
        forgotPasswordBtn.setText(resourceProvider.getString(com.zalvilin.R.string.forgot_password));

        registerTextV.setText(resourceProvider.getString(com.zalvilin.R.string.do_not_have_an_account));
        registerButton.setText(resourceProvider.getString(com.zalvilin.R.string.login_register_btn_text));
    }

    private void setupObservers() {
        observeAuthStatus();
        observeLoading();
    }

    private void updateRegisterVisibility() {
        // Both register controls follow the same flag: they are shown when showRegistration is
        // true and removed from layout otherwise.
        registerButton.setVisibility(featureFlagDataSource.showRegistration() ? View.VISIBLE : View.GONE);
        registerTextV.setVisibility(featureFlagDataSource.showRegistration() ? View.VISIBLE : View.GONE);
    }

    private void observeAuthStatus() {
        viewModel
                .getAuthStatus()
                .observe(this, this::handleAuthStatus);
    }

    private void handleAuthStatus(final AuthStatusSS authStatus) {
        // On success loading is left on, because the host finishes. On failure loading is cleared
        // here, and the status message is resolved through the resource provider.
        if (authStatus.isSuccess()) {
            listener.onLoginSucceeded();
        } else {
            setLoading(false);
            Toast.makeText(getActivity(), authStatus.getMessage(viewModel.getResourceProvider()),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void observeLoading() {
        viewModel.getLoading().observe(this, this::setLoading);
    }

    @OnClick(R.id.btnLogin)
    public void onLoginBtnClicked() {
        // Loading is posted before validation. onValidationFailed posts false, while a valid form
        // keeps loading on until handleAuthStatus gets a result.
        viewModel.getLoading().postValue(true);
        validator.validate();
    }

    @OnClick(R.id.forgotPasswordBtn)
    public void onForgotPasswordClick() {
        // Opens the link only when the URI has a non-empty path. For example, a URI with only a
        // scheme and host has an empty path, so the click does nothing.
        if (!TextUtils.isEmpty(viewModel.getForgotPasswordUri().getPath())) {
            getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, viewModel.getForgotPasswordUri())
            );
        }
    }

    @OnClick(R.id.registerButton)
    public void onRegisterBtnClick() {
        RegisterActivity.start(getActivity());
    }

    @OnTextChanged(value = {R.id.emailEditText, R.id.passwordEditText},
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onRegistrationDataChanged() {
        // Clears both fields' errors on the first edit after a failed validation; the flag keeps
        // later edits from repeating the work.
        if (hasValidationErrors) {
            emailEditText.setError(null);
            passwordEditText.setError(null);
            hasValidationErrors = false;
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Sends the raw field text as entered.
        viewModel.login(emailEditText.getText().toString(), passwordEditText.getText().toString());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        viewModel.getLoading().postValue(false);
        hasValidationErrors = true;

        // Each error is shown inline when its view is an EditText and otherwise as a long toast.
        // Messages come from ValidatorUtils, so they use the resource provider's strings.
        for (ValidationError error : errors) {
            final View view = error.getView();
            final String message = ValidatorUtils.getErrorMessage(error, viewModel.getResourceProvider());
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
