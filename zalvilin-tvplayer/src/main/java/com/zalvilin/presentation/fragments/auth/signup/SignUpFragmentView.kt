/*
 * Callbacks the presenter uses to show or hide each field's error and to report a fully valid
 * form.
 */
package com.zalvilin.presentation.fragments.auth.signup

import com.zalvilin.common.presentation.base.MvpView

interface SignUpFragmentView : MvpView {
    fun showEmailError(show: Boolean)
    fun showEmailRepeatError(show: Boolean)
    fun showPasswordError(show: Boolean)
    fun showPostcodeError(show: Boolean)
    fun onValidationPassed()
    fun clearErrors()
}
