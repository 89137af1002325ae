/*
 * Declares one inject overload for each auth screen type: AuthActivity plus the login, load-auth,
 * postcode, sign-up, SelectPackFragment and IAPFragment screens.
 */
package com.zalvilin.presentation.activities.auth;

import com.zalvilin.presentation.fragments.auth.loadauth.LoadAuthFragment;
import com.zalvilin.presentation.fragments.auth.login.LoginFragment;
import com.zalvilin.presentation.fragments.auth.postcode.PostcodeFragment;
import com.zalvilin.presentation.fragments.auth.signup.SignUpFragment;
import com.zalvilin.presentation.fragments.auth.signup.pack.SelectPackFragment;
import com.zalvilin.presentation.fragments.auth.upgrade.IAPFragment;

public interface AuthComponent {

  /**
   * The overload is chosen at compile time from the argument's static type. A subclass passed as
   * its parent type therefore gets only the parent's injection.
   */
  void inject(LoginFragment loginFragment);

  void inject(AuthActivity authActivity);

  void inject(LoadAuthFragment loadAuthFragment);

  void inject(PostcodeFragment postcodeFragment);

  void inject(SignUpFragment signUpFragment);

  void inject(SelectPackFragment selectPackFragment);

  void inject(IAPFragment iapFragment);
}
