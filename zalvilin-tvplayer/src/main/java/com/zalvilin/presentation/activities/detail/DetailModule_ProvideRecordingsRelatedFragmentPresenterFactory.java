/*
 * Supplies the related-recordings fragment presenter by resolving three providers and passing
 * their values to DetailModule.provideRecordingsRelatedFragmentPresenter. The create method builds
 * the factory, and get delegates to createRecordingsRelatedPresenter. Each call resolves all three
 * providers again and throws if the module returns null. Unlike the player presenter factory in
 * this package, no dependency here is wrapped lazily.
 */
package com.zalvilin.presentation.activities.detail;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailModule_ProvideRecordingsRelatedFragmentPresenterFactory implements Factory {
  private final DetailModule module;

  private final Provider<RecordingsRepository> recordingsRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PlatformIAPRepository> platformIAPRepositoryProvider;

  public DetailModule_ProvideRecordingsRelatedFragmentPresenterFactory(DetailModule module,
      Provider<RecordingsRepository> recordingsRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PlatformIAPRepository> platformIAPRepositoryProvider) {
    this.module = module;
    this.recordingsRepositoryProvider = recordingsRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.platformIAPRepositoryProvider = platformIAPRepositoryProvider;
  }

  @Override
  public Object get() {
    // Raw Factory entry point; the typed result from createRecordingsRelatedPresenter is returned
    // as Object.
    return createRecordingsRelatedPresenter();
  }

  public RecordingsRelatedFragmentContract.RecordingsRelatedFragmentPresenter createRecordingsRelatedPresenter() {
    // Argument order follows the module method's parameters: recordings, auth, then platform
    // repository. A null presenter from the module raises a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideRecordingsRelatedFragmentPresenter(
            recordingsRepositoryProvider.get(),
            authRepositoryProvider.get(),
            platformIAPRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordingsRelatedFragmentContract.RecordingsRelatedFragmentPresenter> create(DetailModule module,
      Provider<RecordingsRepository> recordingsRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PlatformIAPRepository> platformIAPRepositoryProvider) {
    // Only constructs the factory; the providers are not touched until a presenter is requested.
    return new DetailModule_ProvideRecordingsRelatedFragmentPresenterFactory(module, recordingsRepositoryProvider, authRepositoryProvider, platformIAPRepositoryProvider);
  }
}
