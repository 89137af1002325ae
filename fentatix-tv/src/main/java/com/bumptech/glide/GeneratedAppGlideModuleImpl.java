/*
 * Glide's generated wrapper holds one FentatixTVGlideModule. It forwards option setup, component
 * registration and the manifest-parsing flag to that module, and excludes no modules.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fentatix.channel.android.tv.conf.FentatixTVGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The form Glide's annotation processor writes for the app's AppGlideModule: Glide finds it by
 * name and builds every RequestManager through GeneratedRequestManagerFactory.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final FentatixTVGlideModule appGlideModule;

  /**
   * The context argument is not used; the wrapped module is built without one.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new FentatixTVGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // FentatixTVGlideModule returns false, so Glide does not read modules declared in the
    // manifest.
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set excludes nothing.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // A new factory is returned on each call.
    return new GeneratedRequestManagerFactory();
  }
}
