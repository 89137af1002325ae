/*
 * Sets a SubscriptionDialog's shared-preferences data source by writing its field directly.
 */
package com.zalvilin.presentation.fragments.unsubscribe;

import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;

public final class SubscriptionDialog_MembersInjector {
  public static void injectSharedPrefs(SubscriptionDialog instance,
      SharedPrefDataSource sharedPrefs) {
    instance.sharedPrefDataSource = sharedPrefs;
  }
}
