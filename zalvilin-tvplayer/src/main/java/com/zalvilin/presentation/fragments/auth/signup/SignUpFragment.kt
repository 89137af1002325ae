/*
 * Drives the sign-up screen. It reads four text inputs and a marketing checkbox and hands them to
 * an injected presenter for validation, which reports per-field errors back through
 * SignUpFragmentView. Each field is checked when it loses focus, and all fields are checked
 * together when the continue button is pressed. Only a full pass forwards the form to
 * authCallback. A view model shared with the activity supplies the chosen product, which switches
 * the legal text and button label between paid and free wording.
 */
package com.zalvilin.presentation.fragments.auth.signup

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProviders
import com.zalvilin.R
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.presentation.activities.auth.AuthComponent
import com.zalvilin.presentation.fragments.auth.BaseAuthFragment
import com.zalvilin.presentation.fragments.auth.signup.pack.SelectPackFragmentViewModelImpl
import android.widget.CheckBox
import android.widget.TextView
import com.zalvilin.presentation.widgets.SignUpEditText
import javax.inject.Inject

class SignUpFragment : BaseAuthFragment(),  SignUpFragmentView {

    @Inject
    lateinit var presenter: SignUpFragmentPresenter

    /**
     * Obtained from the activity's ViewModel store in onActivityCreated, so it is the same
     * instance other fragments of that activity get; it must be set before isPaidPlan is called.
     */
    private lateinit var viewModel: SelectPackFragmentViewModelImpl

    /**
     * Each getter looks its view up again on every access through requireView. They are only
     * usable between onCreateView and view destruction, because requireView throws outside that
     * window.
     */
    private val email get() = requireView().findViewById<SignUpEditText>(R.id.email)
    private val emailRepeat get() = requireView().findViewById<SignUpEditText>(R.id.emailRepeat)
    private val password get() = requireView().findViewById<SignUpEditText>(R.id.password)
    private val postcode get() = requireView().findViewById<SignUpEditText>(R.id.postcode)
    private val optOut get() = requireView().findViewById<CheckBox>(R.id.optOut)
    private val privacyPolicy get() = requireView().findViewById<TextView>(R.id.privacyPolicy)
    private val stickyBottomContainer get() = requireView().findViewById<View>(R.id.stickyBottomContainer)
    private val emailError get() = requireView().findViewById<TextView>(R.id.emailError)
    private val emailRepeatError get() = requireView().findViewById<TextView>(R.id.emailRepeatError)
    private val passwordError get() = requireView().findViewById<TextView>(R.id.passwordError)
    private val passwordTip get() = requireView().findViewById<TextView>(R.id.passwordTip)
    private val postcodeError get() = requireView().findViewById<TextView>(R.id.postcodeError)

    companion object {
        fun newInstance(): SignUpFragment {
            return SignUpFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_up, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection must come first, because presenter is lateinit and every later step, including
        // the validators, uses it.
        DaggerUtils.getComponent(activity, AuthComponent::class.java)
            .inject(this)
        // Assigned before the setup calls below because setupPrivacyPolicyLinks and
        // setupContinueButton read the product through isPaidPlan.
        viewModel = ViewModelProviders.of(activity!!).get(SelectPackFragmentViewModelImpl::class.java)
        // Attaching before any listener is installed gives presenter callbacks such as
        // showEmailError a view to reach when the first focus change fires.
        presenter.attachView(this)
        setupValidators()
        setupPrivacyPolicyLinks()
        setupContinueButton()

        // Only the checked transition is tracked; unchecking records nothing. The box's state is
        // read only in onValidationPassed.
        optOut.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                trackEvent("select_marketing_consent")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreen(activity, "Sign up")
    }

    private fun submitInputs() {
        val email = email.text.toString()
        val emailRepeat = emailRepeat.text.toString()
        val password = password.text.toString()
        val postcode = postcode.text.toString()

        presenter.submit(email, emailRepeat, password, postcode)
    }

    /**
     * Called by the presenter only after all three checks pass. It reads the fields again from the
     * views instead of reusing the strings built in submitInputs.
     */
    override fun onValidationPassed() {
        authCallback?.onSignUpRequested(
            email.text.toString(),
            password.text.toString(),
            postcode.text.toString(),
            optOut.isChecked,
            viewModel.selectedProduct.value
        )
    }

    override fun showEmailError(hasError: Boolean) {
        if (hasError) trackEvent("valerror_email")
        // INVISIBLE rather than GONE keeps the error's space reserved, so showing it does not
        // shift the form.
        emailError.visibility = if (hasError) View.VISIBLE else View.INVISIBLE
    }

    override fun showEmailRepeatError(hasError: Boolean) {
        if (hasError) trackEvent("valerror_repeat_email")
        emailRepeatError.visibility = if (hasError) View.VISIBLE else View.INVISIBLE
    }

    override fun showPasswordError(hasError: Boolean) {
        if (hasError) trackEvent("valerror_pass")

        passwordError.visibility = if (hasError) View.VISIBLE else View.INVISIBLE
        // The tip and the error are opposites: the tip shows whenever the error is hidden,
        // including before any check has run.
        passwordTip.visibility = if (hasError) View.INVISIBLE else View.VISIBLE
    }

    override fun showPostcodeError(hasError: Boolean) {
        if (hasError) trackEvent("valerror_postcode")

        postcodeError.visibility = if (hasError) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Each call passes false, so nothing is tracked and the password tip is restored.
     */
    override fun clearErrors() {
        showEmailError(false)
        showEmailRepeatError(false)
        showPasswordError(false)
        showPostcodeError(false)
    }

    private fun setupValidators() {
        // Email
        email.setJITValidator { _, hasFocus ->
            if (!hasFocus) {
                presenter.validateEmails(email.text.toString(), emailRepeat.text.toString())
            }
        }
        emailRepeat.setJITValidator { _, hasFocus ->
            if (!hasFocus) {
                presenter.validateEmails(email.text.toString(), emailRepeat.text.toString())
            }
        }

        // Password
        password.setJITValidator { _, hasFocus ->
            if (!hasFocus) {
                presenter.validatePassword(password.text.toString())
            }
        }

        // Postcode
        postcode.setJITValidator { _, hasFocus ->
            if (!hasFocus) {
                presenter.validatePostcode(postcode.text.toString())
            }
        }

    }

    private fun setupPrivacyPolicyLinks() {
        val ppAndtc =
            SpannableString(getString(if (isPaidPlan()) R.string.pp_and_tc_plus else R.string.pp_and_tc))
        val termsAndConditionsClickSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                authCallback?.onPostcodeEntered("https://streaming.example/embed/terms")
            }
        }
        // Both resource strings must contain this exact phrase. If it is missing, indexOf gives -1
        // and setSpan rejects the range.
        ppAndtc.setSpan(termsAndConditionsClickSpan,
            ppAndtc.toString().indexOf("Terms of Use"),
            ppAndtc.toString().indexOf("Terms of Use") + "Terms of Use".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val privacyPolicyClickSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                authCallback?.onPostcodeEntered("https://streaming.example/embed/privacy")
            }
        }
        ppAndtc.setSpan(privacyPolicyClickSpan,
            ppAndtc.toString().indexOf("Privacy Policy"),
            ppAndtc.toString().indexOf("Privacy Policy") + "Privacy Policy".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the TextView would draw the spans but not dispatch their
        // clicks.
        privacyPolicy.movementMethod = LinkMovementMethod.getInstance()
        privacyPolicy.text = ppAndtc;
    }

    private fun setupContinueButton() {
        // The button is looked up inside stickyBottomContainer twice, once for its label and once
        // for its click handler.
        stickyBottomContainer
            .findViewById<Button>(R.id.buttonContinue).setText(
            if (isPaidPlan())
                R.string.create_and_pay_later
            else
                R.string.create_and_watch_later)

        stickyBottomContainer
            .findViewById<Button>(R.id.buttonContinue).setOnClickListener {
                trackEvent("select_signup_btn")
                // This only starts validation; forwarding happens later in onValidationPassed if
                // the presenter accepts every field.
                submitInputs()
            }
    }

    private fun isPaidPlan(): Boolean {
        // For example, index 0 gives false (free wording). Index 2 gives true, and so does a null
        // selectedProduct or value, because null is compared with 0.
        return viewModel.selectedProduct?.value?.index != 0
    }

}
