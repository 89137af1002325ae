/*
 * Groups the postcode screen's presenter and view interfaces; the view side covers success text,
 * thrown errors, inline validation state and closing the screen.
 */
package com.zalvilin.presentation.fragments.auth.postcode

import androidx.annotation.StringRes
import com.zalvilin.common.presentation.base.MvpPresenter
import com.zalvilin.common.presentation.base.MvpView

class PostcodeFragmentContract {
  interface PostcodeFragmentPresenter : MvpPresenter<PostcodeFragmentView> {
    fun submitPostcode(postCode: String)

  }

  interface PostcodeFragmentView : MvpView {
    fun showMessage(@StringRes messageRes: Int)
    fun showError(throwable: Throwable)
    fun setPostcodeErrorVisible(show: Boolean)
    fun close()
  }
}
