/*
 * Declares the sign-up screen's view and presenter types as plain MVP interfaces adding no
 * methods.
 */
package com.zalvilin.presentation.fragments.auth.signup;

import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

public class SignUpFragmentContract {
  public interface SignUpFragmentView extends MvpView {
  }

  public interface SignUpFragmentPresenter extends MvpPresenter<SignUpFragmentView> {
  }
}
