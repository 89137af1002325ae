/*
 * Callbacks from the login presenter to show errors or hand on valid input.
 */
package com.zalvilin.presentation.fragments.auth.login

import com.zalvilin.common.presentation.base.MvpView

interface LoginFragmentView : MvpView {
    fun setEmailError(show: Boolean)
    fun clearErrors()
    fun setPasswordError(show: Boolean)
    fun onCredentialsValid()
}
