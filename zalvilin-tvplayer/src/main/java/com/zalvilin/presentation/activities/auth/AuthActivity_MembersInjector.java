/*
 * Writes the given ViewModelProvider.Factory straight into AuthActivity's viewModelFactory field,
 * so that field cannot be private.
 */
package com.zalvilin.presentation.activities.auth;

import androidx.lifecycle.ViewModelProvider;

public final class AuthActivity_MembersInjector {
  public static void injectViewModelFactory(AuthActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
