/*
 * Validates login input only by checking that it is not empty, and reports each field's error
 * state to the attached view.
 */
package com.zalvilin.presentation.fragments.auth.login

import com.zalvilin.common.presentation.base.BasePresenter

class LoginFragmentPresenterImpl : BasePresenter<LoginFragmentView>(), LoginFragmentPresenter {

    fun validateEmail(email: String): Boolean {
        val isValid = email.isNotEmpty()
        view?.setEmailError(!isValid)
        return isValid
    }

    fun validatePassword(password: String): Boolean {
        val isValid = password.isNotEmpty()
        view?.setPasswordError(!isValid)
        return isValid
    }

    override fun login(email: String, password: String) {
        view?.clearErrors()
        // && short-circuits, so an empty email skips validatePassword; for example, login("", "x")
        // shows only the email error.
        if (validateEmail(email) && validatePassword(password)) {
            view?.onCredentialsValid()
        }
    }
}
