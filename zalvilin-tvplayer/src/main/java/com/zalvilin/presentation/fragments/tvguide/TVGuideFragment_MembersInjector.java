/*
 * Static setters each assign one dependency (a presenter, a lazily provided startup model, or a
 * guide repository) to a TVGuideFragment; each writes a separate field, so they may be called in
 * any order.
 */
package com.zalvilin.presentation.fragments.tvguide;

import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.presentation.fragments.tvguide.TVGuideFragmentContract;

import dagger.Lazy;

/**
 * Writes each dependency straight into the fragment's fields, which is why those fields cannot be
 * private.
 */
public final class TVGuideFragment_MembersInjector {
  public static void injectPresenter(TVGuideFragment instance,
      TVGuideFragmentContract.TVGuideFragmentPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The Lazy wrapper is stored unopened, so no Startup is obtained here.
   */
  public static void injectStartup(TVGuideFragment instance, Lazy<Startup> startup) {
    instance.startup = startup;
  }

  public static void injectRepository(TVGuideFragment instance,
      EPGuideRepository guideRepository) {
    instance.guideRepository = guideRepository;
  }
}
