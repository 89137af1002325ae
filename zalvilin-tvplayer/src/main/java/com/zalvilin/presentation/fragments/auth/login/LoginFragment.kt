/*
 * Shows the sign-in screen and passes the typed email and password to an injected presenter, which
 * validates them and calls back through the LoginFragmentView methods here. The presenter is
 * injected and attached in onActivityCreated, so button clicks reach it only after that point.
 * Widgets are not cached: each getter looks them up again in the current view hierarchy. Valid
 * credentials and the switch to sign-up both go out through authCallback rather than being handled
 * here.
 */
package com.zalvilin.presentation.fragments.auth.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalvilin.R
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.utils.Utils
import com.zalvilin.presentation.activities.auth.AuthComponent
import com.zalvilin.presentation.fragments.auth.BaseAuthFragment
import com.zalvilin.utils.HandsetsUtils
import javax.inject.Inject
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

class LoginFragment : BaseAuthFragment(), LoginFragmentView {

  @Inject
  lateinit var presenter: LoginFragmentPresenter

  /**
   * Each getter runs findViewById on the current view, so it yields null before onCreateView or
   * after the view is destroyed; the !! reads below rely on a live view.
   */
  private val register get() = view?.findViewById<TextView>(R.id.register)
  private val forgotPassword get() = view?.findViewById<TextView>(R.id.forgotPassword)
  /**
   * This getter uses requireView, so reading it without a view throws IllegalStateException
   * instead of yielding null.
   */
  private val buttonLogin get() = requireView().findViewById<Button>(R.id.buttonLogin)
  private val email get() = view?.findViewById<EditText>(R.id.email)
  private val password get() = view?.findViewById<EditText>(R.id.password)
  private val emailError get() = view?.findViewById<TextView>(R.id.emailError)
  private val passwordError get() = view?.findViewById<TextView>(R.id.passwordError)

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Injection has to come before attachView so that presenter is set; the component is looked up
    // from the hosting activity.
    DaggerUtils.getComponent(getActivity(), AuthComponent::class.java).inject(this)
    this.presenter?.attachView(this)
  }

  override fun onResume() {
    super.onResume()
    trackScreen(activity, "Login")
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_sign_in_2, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Set up text for signUp textView
    register!!.text = Utils.buildHighlightedResourceText(
        context,
        R.string.sign_up_text,
        com.zalvilin.common.R.string.sign_up_now,
        R.color.red_accent_1
    )

    // Leaving for sign-up is reported to authCallback as onSignUpCancelled; the presenter is not
    // involved.
    this.register!!.setOnClickListener {
      trackEvent("select_signup")
      authCallback.onSignUpCancelled()
    }

    this.forgotPassword!!.setOnClickListener {
      trackEvent("select_forgot_password")
      // Password reset opens in a browser custom tab instead of staying inside this auth flow.
      HandsetsUtils.openUrlInCustomTab(activity, "https://streaming.example/account/password-reset")
    }

    buttonLogin.setOnClickListener {
      trackEvent("select_login_btn")
      // Raw field text goes to the presenter, which clears old errors, validates, and calls
      // onCredentialsValid only if both fields pass.
      presenter.login(email!!.text.toString(), password!!.text.toString())
    }

  }

  override fun setEmailError(isShow: Boolean) {
    if (isShow) {
      trackEvent("valerror_email")
    }
    // INVISIBLE instead of GONE keeps the error line's space reserved, so showing it does not
    // shift the layout; the analytics event fires only when the error is shown.
    this.emailError!!.visibility = if (!isShow)
      View.INVISIBLE
    else
      View.VISIBLE
  }

  override fun setPasswordError(isShow: Boolean) {
    if (isShow) {
      trackEvent("valerror_pass")
    }
    this.passwordError!!.visibility = if (!isShow)
      View.INVISIBLE
    else
      View.VISIBLE
  }

  override fun clearErrors() {
    // Passing false here sends no analytics events, because tracking happens only for true.
    this.setEmailError(false)
    this.setPasswordError(false)
  }

  override fun onCredentialsValid() {
    // The fields are read again instead of reusing the strings given to login; both reads happen
    // in the same click, so they match.
    authCallback.onCredentialsEntered(email!!.text.toString(), password!!.text.toString())
  }


  companion object {

    fun create(): LoginFragment {
      return LoginFragment()
    }
  }

}
