/*
 * Implements WebViewActivityComponent around one AppComponent supplied through Builder, as
 * builder().appComponent(...).build(). appComponent() returns that same instance. inject leaves
 * the WebViewActivity unchanged, since injectWebViewActivity sets nothing on it.
 */
package com.welmeren.presentation.webview;

import com.welmeren.common.di.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerWebViewActivityComponent implements WebViewActivityComponent {
  private final AppComponent appComponent;

  private DaggerWebViewActivityComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public AppComponent appComponent() {
    return appComponent;
  }

  @Override
  public void inject(WebViewActivity target) {
    injectWebViewActivity(target);
  }

  private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null app component throws here, at this call, rather than later in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public WebViewActivityComponent build() {
      // Throws if appComponent was never called on this builder.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerWebViewActivityComponent(appComponent);
    }
  }
}
