/*
 * Declares the login presenter, which takes the raw email and password.
 */
package com.zalvilin.presentation.fragments.auth.login

import com.zalvilin.common.presentation.base.MvpPresenter

interface LoginFragmentPresenter : MvpPresenter<LoginFragmentView> {
    fun login(email: String, password: String)

}
