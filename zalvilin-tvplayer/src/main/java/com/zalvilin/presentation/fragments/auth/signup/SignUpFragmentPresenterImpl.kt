/*
 * Checks sign-up input with injected commons-validator objects, so the accepted email, password
 * and postcode formats are set wherever those validators are built. Every check pushes its error
 * state to the view and returns the verdict.
 */
package com.zalvilin.presentation.fragments.auth.signup

import com.zalvilin.common.presentation.base.BasePresenter
import org.apache.commons.validator.routines.EmailValidator
import org.apache.commons.validator.routines.RegexValidator

class SignUpFragmentPresenterImpl(
    private val emailValidator: EmailValidator,
    private val passwordValidator: RegexValidator,
    private val postcodeValidator: RegexValidator
): BasePresenter<SignUpFragmentView>(), SignUpFragmentPresenter {

    override fun validateEmails(email: String, repeatEmail: String): Boolean {
        // The match check does not stop the format check, so both errors can show together. Two
        // identical but malformed strings get only the format error.
        val emailsMatchOk = email == repeatEmail
        view?.showEmailRepeatError(!emailsMatchOk)

        val emailOk = emailValidator.isValid(email)
        view?.showEmailError(!emailOk)

        return emailsMatchOk && emailOk
    }

    override fun validatePassword(password: String): Boolean {
        val passwordOk = passwordValidator.isValid(password)
        view?.showPasswordError(!passwordOk)

        return passwordOk
    }

    override fun validatePostcode(postCode: String): Boolean {
        val postcodeOk = postcodeValidator.isValid(postCode)
        view?.showPostcodeError(!postcodeOk)

        return postcodeOk
    }

    /**
     * All three checks run before the combined test, so every failing field shows its error in one
     * pass. When view is null, results are still computed but nothing is shown or forwarded.
     */
    override fun submit(email: String, emailRepeat: String, password: String, postCode: String) {
        view?.clearErrors()
        val isValidEmail = validateEmails(email, emailRepeat)
        val isValidPassword = validatePassword(password)
        val isVaildPostcode = validatePostcode(postCode)

        if (isValidEmail && isValidPassword && isVaildPostcode) {
            view?.onValidationPassed()
        }
    }
}
