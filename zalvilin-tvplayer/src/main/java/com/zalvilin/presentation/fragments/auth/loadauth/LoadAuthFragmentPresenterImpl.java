/*
 * Load-auth presenter that adds nothing beyond its base class. The constructor hands the
 * AuthRepository and PlatformIAPRepository straight to the base presenter, and the class binds the
 * base's view type parameter to LoadAuthFragmentView.
 */
package com.zalvilin.presentation.fragments.auth.loadauth;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.presentation.fragments.loadauth.BaseLoadAuthFragmentPresenterImpl;

public class LoadAuthFragmentPresenterImpl
    extends BaseLoadAuthFragmentPresenterImpl<LoadAuthFragmentContract.LoadAuthFragmentView>
    implements LoadAuthFragmentContract.LoadAuthFragmentPresenter {

  public LoadAuthFragmentPresenterImpl(AuthRepository authRepository,
      PlatformIAPRepository iapRepository) {
    super(authRepository, iapRepository);
  }
}
