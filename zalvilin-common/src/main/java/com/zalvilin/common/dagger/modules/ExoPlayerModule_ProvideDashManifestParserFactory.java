/*
 * Turns ExoPlayerModule.createManifestParser into a Dagger Factory for TVPDashManifestParser,
 * taking the DRM callback from a provider. get() goes through the checked instance method. The
 * static two-argument overload lets a caller that already holds a module and a callback build a
 * parser directly. The module makes a new parser each time, so nothing is reused across calls.
 */
package com.zalvilin.common.dagger.modules;

import com.zalvilin.common.utils.exoplayer.TVPDashManifestParser;
import com.zalvilin.common.utils.exoplayer.WVMediaDrmCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoPlayerModule_ProvideDashManifestParserFactory
    implements Factory<TVPDashManifestParser> {
  /**
   * Not final, but assigned only in the constructor.
   */
  private ExoPlayerModule module;

  private Provider<WVMediaDrmCallback> callbackProvider;

  public ExoPlayerModule_ProvideDashManifestParserFactory(ExoPlayerModule module,
      Provider<WVMediaDrmCallback> callbackProvider) {
    this.module = module;
    this.callbackProvider = callbackProvider;
  }

  /**
   * Unlike the other factories, this create returns the concrete class, so callers can reach its
   * instance methods by name.
   */
  public static ExoPlayerModule_ProvideDashManifestParserFactory create(ExoPlayerModule module,
      Provider<WVMediaDrmCallback> callbackProvider) {
    return new ExoPlayerModule_ProvideDashManifestParserFactory(module, callbackProvider);
  }

  @Override
  public TVPDashManifestParser get() {
    return provideDashManifestParser();
  }

  /**
   * Throws NullPointerException with this message if the module returns null.
   */
  public TVPDashManifestParser provideDashManifestParser() {
    return Preconditions.checkNotNull(
        module.createManifestParser(callbackProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the parser from the module and callback given, returning the result without the
   * not-null check.
   */
  public static TVPDashManifestParser provideDashManifestParser(ExoPlayerModule module,
      WVMediaDrmCallback drmCallback) {
    return module.createManifestParser(drmCallback);
  }
}
