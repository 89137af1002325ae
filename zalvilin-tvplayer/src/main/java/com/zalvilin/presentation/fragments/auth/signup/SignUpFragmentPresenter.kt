/*
 * Validation contract for the sign-up screen: each validate method returns a verdict and reports
 * its field's error to the attached view, while submit runs them all.
 */
package com.zalvilin.presentation.fragments.auth.signup

import com.zalvilin.common.presentation.base.MvpPresenter

interface SignUpFragmentPresenter : MvpPresenter<SignUpFragmentView> {
    fun submit(email: String, emailRepeat: String, password: String, postCode: String)
    fun validatePassword(password: String): Boolean
    fun validateEmails(email: String, repeatEmail: String): Boolean
    fun validatePostcode(postCode: String): Boolean
}
