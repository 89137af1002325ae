/*
 * Declares the login screen's view and presenter types as plain MVP interfaces with no extra
 * methods.
 */
package com.zalvilin.presentation.fragments.auth.login;

import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

public class LoginFragmentContract {
  public interface LoginFragmentView extends MvpView {
  }

  public interface LoginFragmentPresenter extends MvpPresenter<LoginFragmentView> {
  }
}
