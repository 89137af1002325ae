/*
 * Assigns the lazily provided startup configuration to a BaseLiveTVFragment, which is why that
 * field is package-visible.
 */
package com.zalvilin.presentation.fragments.livetv.base;

import com.zalvilin.common.data.datasources.remote.models.Startup;

import dagger.Lazy;

public final class BaseLiveTVFragment_MembersInjector {
  public static void injectStartup(BaseLiveTVFragment instance, Lazy<Startup> startup) {
    instance.startupProvider = startup;
  }
}
