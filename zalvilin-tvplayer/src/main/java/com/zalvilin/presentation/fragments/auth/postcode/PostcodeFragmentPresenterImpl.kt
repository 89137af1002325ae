/*
 * Checks a postcode against an injected RegexValidator and, when it matches, asks AuthRepository
 * to update it, then reports the result to the view on the main thread.
 */
package com.zalvilin.presentation.fragments.auth.postcode

import com.zalvilin.common.R
import com.zalvilin.common.data.repositories.AuthRepository
import com.zalvilin.common.presentation.base.BasePresenter
import org.apache.commons.validator.routines.RegexValidator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class PostcodeFragmentPresenterImpl(
        private val mAuthRepository: AuthRepository,
        private val postcodeValidator: RegexValidator)
    : BasePresenter<PostcodeFragmentContract.PostcodeFragmentView>(),
        PostcodeFragmentContract.PostcodeFragmentPresenter {

  private fun isValidPostcode(postCode: String): Boolean {
    return postcodeValidator.isValid(postCode)
  }

  override fun submitPostcode(postCode: String) {
    val isValid = isValidPostcode(postCode)
    if (isValid) {
      requestPostcodeUpdate(postCode)
    }
    // This runs in both branches, so a valid postcode hides the error at once, before the request
    // finishes.
    view?.setPostcodeErrorVisible(!isValid)
  }

  private fun requestPostcodeUpdate(postCode: String) {
    // Results are observed on the Android main thread because both callbacks touch the view.
    addSubscription(mAuthRepository.updatePostcode(postCode)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Consumer<String> {

          view?.showMessage(R.string.success_update_postcode)
          view?.close()
        }, Consumer<Throwable> { throwable ->

          throwable.printStackTrace()

          // HTTP failures get a message built from the throwable itself; any other failure shows
          // the fixed error_update_postcode string.
          if (throwable is HttpException) {
            view?.showError(throwable)
          } else {
            view?.showMessage(R.string.error_update_postcode)
          }
        }))
  }
}
