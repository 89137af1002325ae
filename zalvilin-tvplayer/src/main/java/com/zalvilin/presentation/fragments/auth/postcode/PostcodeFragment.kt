/*
 * Collects a postcode and hands it to an injected presenter, which validates it, sends the update
 * and reports back through the view methods here. Input arrives from either the submit button or
 * the keyboard's Done action, and both go through onDisabledClick. The presenter is attached in
 * onActivityCreated and detached in onDestroyView. On success the presenter calls close, which
 * finishes the whole hosting activity, not just this fragment.
 */
package com.zalvilin.presentation.fragments.auth.postcode

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.zalvilin.R
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.utils.exceptions.ExceptionsFeedbackUtils
import com.zalvilin.presentation.activities.auth.AuthComponent
import com.zalvilin.presentation.fragments.auth.BaseAuthFragment
import javax.inject.Inject
import android.widget.Button
import android.widget.EditText

class PostcodeFragment : BaseAuthFragment(), TextView.OnEditorActionListener,
                         PostcodeFragmentContract.PostcodeFragmentView {

  @Inject
  lateinit var presenter: PostcodeFragmentContract.PostcodeFragmentPresenter

  /**
   * Views are fetched again on each access, so these are null whenever no view exists.
   */
  private val postCode get() = view?.findViewById<EditText>(R.id.postCode)
  private val buttonSubmit get() = view?.findViewById<Button>(R.id.buttonSubmit)
  private val postCodeError get() = view?.findViewById<TextView>(R.id.postCodeError)

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    return bindViews(inflater.inflate(R.layout.fragment_postcode, container, false))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    this.postCode!!.setOnEditorActionListener(this)
    this.buttonSubmit!!.setOnClickListener { onDisabledClick() }


  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    DaggerUtils.getComponent(activity, AuthComponent::class.java).inject(this)
    presenter.attachView(this)
  }

  override fun onResume() {
    super.onResume()
    trackScreen(activity, "Postcode")
  }

  fun onDisabledClick() {
    // The raw text is sent unchanged; whether it is accepted depends only on the presenter's
    // validator.
    presenter.submitPostcode(postCode!!.text.toString())
  }

  override fun setPostcodeErrorVisible(show: Boolean) {
    // GONE removes the error from the layout, so showing it can move the views below it.
    postCodeError!!.visibility = if (show)
      View.VISIBLE
    else
      View.GONE
  }

  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    var handled = false
    // Only IME_ACTION_DONE is consumed; returning false for any other action leaves it to the
    // default editor handling.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      onDisabledClick()
      handled = true
    }
    return handled
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Pairs with attachView in onActivityCreated.
    presenter.detachView()
  }

  override fun close() {
    val activity = activity
    activity?.finish()
  }

  override fun showMessage(@StringRes messageRes: Int) {
    // isAdded guards getString, which needs the fragment attached to a context; a message that
    // arrives after detachment is dropped.
    if (isAdded) {
      val message = getString(messageRes)
      showToast(message)
    }
  }

  private fun showToast(message: String) {
    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
  }

  override fun showError(throwable: Throwable) {
    // The presenter calls this only for HTTP failures; other failures come through showMessage.
    val message = ExceptionsFeedbackUtils.getErrorMessage(activity, throwable)
    showToast(message)
  }

  companion object {

    fun create(): Fragment {
      return PostcodeFragment()
    }
  }
}
