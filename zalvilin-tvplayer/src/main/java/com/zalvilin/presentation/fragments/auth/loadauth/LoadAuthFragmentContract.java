/*
 * Names the load-auth screen's view and presenter types; both just extend the base load-auth
 * interfaces without adding methods.
 */
package com.zalvilin.presentation.fragments.auth.loadauth;

import com.zalvilin.common.presentation.fragments.loadauth.BaseLoadAuthFragmentContract;

public class LoadAuthFragmentContract extends BaseLoadAuthFragmentContract {
  public interface LoadAuthFragmentView extends BaseLoadAuthFragmentView {
  }

  public interface LoadAuthFragmentPresenter
      extends BaseLoadAuthFragmentPresenter<LoadAuthFragmentView> {
  }
}
