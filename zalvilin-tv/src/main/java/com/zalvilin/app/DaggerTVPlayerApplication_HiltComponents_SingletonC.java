/*
 * Builds the dependency graph for TVPlayerApplication with Dagger and Hilt. builder() requires the
 * ApplicationContextModule, makes an ApplicationModule when none is given, and creates
 * SingletonCImpl, whose thirteen bindings are each created once on first use and then cached.
 * Nested builders create the other components, each holding its parents: retained activity and
 * service under the singleton, activity and view model under the retained activity, fragment and
 * view under the activity, and view-with-fragment under the fragment. View models are made fresh
 * per request and found by class name, and the application is the only class here that gets a
 * member injected.
 */
package com.zalvilin.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.zalvilin.app.db.AppDatabase;
import com.zalvilin.app.db.dao.ProfileDao;
import com.zalvilin.app.db.dao.RadioStationDao;
import com.zalvilin.app.db.dao.VODDao;
import com.zalvilin.app.dependencyinjection.ApplicationModule;
import com.zalvilin.app.dependencyinjection.ApplicationModule_ProvideAppDatabaseFactory;
import com.zalvilin.app.dependencyinjection.ApplicationModule_ProvideChannelServiceFactory;
import com.zalvilin.app.dependencyinjection.ApplicationModule_ProvideProfileDaoFactory;
import com.zalvilin.app.dependencyinjection.ApplicationModule_ProvideProfileServiceFactory;
import com.zalvilin.app.dependencyinjection.ApplicationModule_ProvideRadioServiceFactory;
import com.zalvilin.app.dependencyinjection.ApplicationModule_ProvideRadioStationDaoFactory;
import com.zalvilin.app.dependencyinjection.ApplicationModule_ProvideStalkerConnectorFactory;
import com.zalvilin.app.dependencyinjection.ApplicationModule_ProvideTokenWatchdogFactory;
import com.zalvilin.app.dependencyinjection.ApplicationModule_ProvideUpdateServiceFactory;
import com.zalvilin.app.dependencyinjection.ApplicationModule_ProvideVODDaoFactory;
import com.zalvilin.app.dependencyinjection.ApplicationModule_ProvideVODServiceFactory;
import com.zalvilin.app.dependencyinjection.ApplicationModule_ProvideVerificationServerConnectorFactory;
import com.zalvilin.app.dependencyinjection.ApplicationModule_ProvideVerificationServiceFactory;
import com.zalvilin.app.dialog.CensoredContentDialogFragment;
import com.zalvilin.app.dialog.PinCodeSettingsFragment;
import com.zalvilin.app.mobile.MobileLiveTVFragment;
import com.zalvilin.app.mobile.MobileMainMenuFragment;
import com.zalvilin.app.mobile.MobileRadioFragment;
import com.zalvilin.app.radio.RadioCategoryListHeadersFragment;
import com.zalvilin.app.radio.RadioListFragment;
import com.zalvilin.app.radio.RadioViewModel;
import com.zalvilin.app.radio.RadioViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zalvilin.app.services.LiveTVService;
import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.RadioService;
import com.zalvilin.app.services.VODService;
import com.zalvilin.app.services.VerificationService;
import com.zalvilin.app.services.stalker.StalkerApi;
import com.zalvilin.app.services.stalker.StalkerTokenWatchdogService;
import com.zalvilin.app.services.verification.VerificationServerConnector;
import com.zalvilin.app.settings.SettingsFragment;
import com.zalvilin.app.settings.SettingsViewModel;
import com.zalvilin.app.settings.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zalvilin.app.tv.LiveTVCategoryListHeadersFragment;
import com.zalvilin.app.tv.LiveTVPlaybackFragment;
import com.zalvilin.app.tv.LiveTVPreviewEPGFragment;
import com.zalvilin.app.tv.ParentalControlPINFragment;
import com.zalvilin.app.tv.channellist.LiveTVViewModel;
import com.zalvilin.app.tv.channellist.LiveTVViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zalvilin.app.update.UpdateService;
import com.zalvilin.app.vod.VODBrowseFragment;
import com.zalvilin.app.vod.VODCategoryListHeadersFragment;
import com.zalvilin.app.vod.VODDetailsFragment;
import com.zalvilin.app.vod.VODRowFragment;
import com.zalvilin.app.vod.VODSearchActionDialog;
import com.zalvilin.app.vod.VODSortActionDialog;
import com.zalvilin.app.vod.playback.VODPlaybackFragment;
import com.zalvilin.app.vod.viewmodels.VODViewModel;
import com.zalvilin.app.vod.viewmodels.VODViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The Dagger component of TVPlayerApplication_HiltComponents: SingletonC and its subcomponents.
 * Singleton bindings come from ApplicationModule through its factories; the view models are
 * built through their factories and looked up by class name.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerTVPlayerApplication_HiltComponents_SingletonC {
  // Not instantiated; the graph is reached through builder().
  private DaggerTVPlayerApplication_HiltComponents_SingletonC() {
  }

  // Each call returns an independent builder, and each build makes a separate graph with its own
  // singletons.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Required: build fails if it was never set.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Optional: build supplies a new ApplicationModule when this is still null.
     */
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null argument is rejected here rather than left for build to find.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public TVPlayerApplication_HiltComponents.SingletonC build() {
      // Fails with an exception naming ApplicationContextModule when it was not supplied, and
      // nothing is built.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      // The component keeps these module references, so setting modules on this builder afterwards
      // changes only later builds.
      return new SingletonCImpl(applicationContextModule, applicationModule);
    }
  }

  // Makes the retained-activity component under one singleton component; the
  // SavedStateHandleHolder is mandatory.
  private static final class ActivityRetainedCBuilder implements TVPlayerApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * The builder remembers its singleton component, so every retained component it builds hangs
     * under that one graph.
     */
    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public TVPlayerApplication_HiltComponents.ActivityRetainedC build() {
      // Fails when savedStateHandleHolder was not called with a non-null holder.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Carries the singleton and retained-activity components so the new activity component can hand
  // them on to its own children.
  private static final class ActivityCBuilder implements TVPlayerApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public TVPlayerApplication_HiltComponents.ActivityC build() {
      // ActivityCImpl receives the activity but stores only the two parent components.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Makes a fragment component under a given activity component; the fragment must be set before
  // build.
  private static final class FragmentCBuilder implements TVPlayerApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public TVPlayerApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Makes the view-with-fragment component from all four enclosing components and the view.
  private static final class ViewWithFragmentCBuilder implements TVPlayerApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public TVPlayerApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Makes the plain view component under an activity component, without a fragment.
  private static final class ViewCBuilder implements TVPlayerApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public TVPlayerApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Makes a view-model component, which sits under the retained-activity component rather than the
  // activity. It needs both a SavedStateHandle and a ViewModelLifecycle before build.
  private static final class ViewModelCBuilder implements TVPlayerApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public TVPlayerApplication_HiltComponents.ViewModelC build() {
      // Both inputs are checked in turn, and the first missing one is named in the failure.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Makes a service component directly under the singleton component.
  private static final class ServiceCBuilder implements TVPlayerApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public TVPlayerApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Has no bindings of its own; it takes its parents and the view but keeps none of them.
  private static final class ViewWithFragmentCImpl extends TVPlayerApplication_HiltComponents.ViewWithFragmentC {
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl, View viewParam) {
    }
  }

  // Keeps the three enclosing components so it can create view-with-fragment builders and reach
  // the activity's view-model factory.
  private static final class FragmentCImpl extends TVPlayerApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * This and the other inject methods of this component have empty bodies, so those fragments
     * receive no members from this graph.
     */
    @Override
    public void injectMainFragment(MainFragment mainFragment) {
    }

    @Override
    public void injectMainMenuRowFragment(MainMenuRowFragment mainMenuRowFragment) {
    }

    @Override
    public void injectCensoredContentDialogFragment(CensoredContentDialogFragment censoredContentDialogFragment) {
    }

    @Override
    public void injectPinCodeSettingsFragment(PinCodeSettingsFragment pinCodeSettingsFragment) {
    }

    @Override
    public void injectMobileLiveTVFragment(MobileLiveTVFragment mobileLiveTVFragment) {
    }

    @Override
    public void injectMobileMainMenuFragment(MobileMainMenuFragment mobileMainMenuFragment) {
    }

    @Override
    public void injectMobileRadioFragment(MobileRadioFragment mobileRadioFragment) {
    }

    @Override
    public void injectRadioCategoryListHeadersFragment(RadioCategoryListHeadersFragment radioCategoryListHeadersFragment) {
    }

    @Override
    public void injectRadioListFragment(RadioListFragment radioListFragment) {
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
    }

    @Override
    public void injectLiveTVCategoryListHeadersFragment(LiveTVCategoryListHeadersFragment liveTVCategoryListHeadersFragment) {
    }

    @Override
    public void injectLiveTVPlaybackFragment(LiveTVPlaybackFragment liveTVPlaybackFragment) {
    }

    @Override
    public void injectLiveTVPreviewEPGFragment(LiveTVPreviewEPGFragment liveTVPreviewEPGFragment) {
    }

    @Override
    public void injectParentalControlPINFragment(ParentalControlPINFragment parentalControlPINFragment) {
    }

    @Override
    public void injectVODBrowseFragment(VODBrowseFragment vodBrowseFragment) {
    }

    @Override
    public void injectVODCategoryListHeadersFragment(VODCategoryListHeadersFragment vodCategoryListHeadersFragment) {
    }

    @Override
    public void injectVODDetailsFragment(VODDetailsFragment vODDetailsFragment) {
    }

    @Override
    public void injectVODRowFragment(VODRowFragment vODRowFragment) {
    }

    @Override
    public void injectVODSearchActionDialog(VODSearchActionDialog vODSearchActionDialog) {
    }

    @Override
    public void injectVODSortActionDialog(VODSortActionDialog vODSortActionDialog) {
    }

    @Override
    public void injectVODPlaybackFragment(VODPlaybackFragment vODPlaybackFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so a fragment's view models are made from the same
      // key set and the same retained-activity component as its activity's.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Returns a new builder on each call, and every component it makes has this fragment
      // component as its parent.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Like the view-with-fragment component, it keeps nothing and binds nothing.
  private static final class ViewCImpl extends TVPlayerApplication_HiltComponents.ViewC {
    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
    }
  }

  // Keeps the singleton and retained-activity components. It is the parent of fragment and view
  // components and the source of the view-model factory.
  private static final class ActivityCImpl extends TVPlayerApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Empty: MainActivity gets no members from this graph.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call pairs the view-model key set with a fresh ViewModelCBuilder tied to the
      // retained-activity component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Lists the five view-model keys, one for each view model this graph can create; the set is
      // rebuilt on every call.
      return SetBuilder.<String>newSetBuilder(5)
          .add(LiveTVViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(MainViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(RadioViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(VODViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Exposes the same kind of builder apart from the factory above, and each call returns a new
      // one.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  // Holds one provider per view model. These providers are not wrapped in DoubleCheck, so each get
  // builds a new instance.
  private static final class ViewModelCImpl extends TVPlayerApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<LiveTVViewModel> liveTVViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<RadioViewModel> radioViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<VODViewModel> vODViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      // The providers are set before the constructor returns, so getHiltViewModelMap never hands
      // out a null provider.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam, final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 4 here must match the cases in SwitchingProvider.get; nothing else ties them
      // together.
      this.liveTVViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.radioViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.vODViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keyed by each view model's fully qualified class name, and a lookup under any other name
      // finds nothing. The raw casts let the typed providers sit in one map of
      // Provider<ViewModel>.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(5)
          .put("com.zalvilin.app.tv.channellist.LiveTVViewModel", ((Provider) liveTVViewModelProvider))
          .put("com.zalvilin.app.MainViewModel", ((Provider) mainViewModelProvider))
          .put("com.zalvilin.app.radio.RadioViewModel", ((Provider) radioViewModelProvider))
          .put("com.zalvilin.app.settings.SettingsViewModel", ((Provider) settingsViewModelProvider))
          .put("com.zalvilin.app.vod.viewmodels.VODViewModel", ((Provider) vODViewModelProvider))
          .build();
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      // Empty: none of the five view models is created through an assisted factory.
      return Collections.<String, Object>emptyMap();
    }

    /**
     * One provider class serves all five view models; the id given at construction fixes which
     * constructor get calls.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each get builds a new view model, but the services it receives come from the singleton's
        // cached providers. Asking twice for LiveTVViewModel gives two view models that share one
        // LiveTVService.
        switch (id) {
          case 0: // com.zalvilin.app.tv.channellist.LiveTVViewModel
          // LiveTVViewModel receives the Application from ApplicationContextModule and the cached
          // LiveTVService.
          return (T) new LiveTVViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideChannelServiceProvider.get());

          case 1: // com.zalvilin.app.MainViewModel
          // MainViewModel needs three singletons, and the first request for it may also create
          // ProfileService, its ProfileDao, AppDatabase and StalkerApi.
          return (T) new MainViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideProfileServiceProvider.get(), singletonCImpl.provideVerificationServiceProvider.get(), singletonCImpl.provideUpdateServiceProvider.get());

          case 2: // com.zalvilin.app.radio.RadioViewModel
          // Its RadioService is built on first use from ProfileService, StalkerApi and
          // RadioStationDao (id 10).
          return (T) new RadioViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideRadioServiceProvider.get());

          case 3: // com.zalvilin.app.settings.SettingsViewModel
          // SettingsViewModel shares the ProfileService instance with MainViewModel and with the
          // services.
          return (T) new SettingsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideProfileServiceProvider.get());

          case 4: // com.zalvilin.app.vod.viewmodels.VODViewModel
          // VODViewModel gets VODService, whose first creation also builds VODDao (id 12) from the
          // shared AppDatabase.
          return (T) new VODViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideVODServiceProvider.get());

          // Only reached with an id outside those assigned in initialize.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Keeps the singleton component and one lazily created ActivityRetainedLifecycle, and is the
  // parent of activity and view-model components.
  private static final class ActivityRetainedCImpl extends TVPlayerApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      initialize(savedStateHandleHolderParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck makes the lifecycle once per retained-activity component, so every call to
      // getActivityRetainedLifecycle on it returns the same object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Activity components built from here all share this retained component and its lifecycle
      // object.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // This is the component's only binding: a new lifecycle comes from here, and DoubleCheck
          // keeps the first one.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Keeps neither the singleton nor the service, and binds nothing of its own.
  private static final class ServiceCImpl extends TVPlayerApplication_HiltComponents.ServiceC {
    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
    }
  }

  // Holds both modules and thirteen cached providers; every other component reaches the
  // application-wide services through it.
  private static final class SingletonCImpl extends TVPlayerApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final ApplicationModule applicationModule;

    private final SingletonCImpl singletonCImpl = this;

    private Provider<AppDatabase> provideAppDatabaseProvider;

    private Provider<ProfileDao> provideProfileDaoProvider;

    private Provider<StalkerApi> provideStalkerConnectorProvider;

    private Provider<ProfileService> provideProfileServiceProvider;

    private Provider<StalkerTokenWatchdogService> provideTokenWatchdogProvider;

    private Provider<LiveTVService> provideChannelServiceProvider;

    private Provider<VerificationServerConnector> provideVerificationServerConnectorProvider;

    private Provider<VerificationService> provideVerificationServiceProvider;

    private Provider<UpdateService> provideUpdateServiceProvider;

    private Provider<RadioStationDao> provideRadioStationDaoProvider;

    private Provider<RadioService> provideRadioServiceProvider;

    private Provider<VODDao> provideVODDaoProvider;

    private Provider<VODService> provideVODServiceProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam, ApplicationModule applicationModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.applicationModule = applicationModuleParam;
      initialize(applicationContextModuleParam, applicationModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam, final ApplicationModule applicationModuleParam) {
      // DoubleCheck turns each SwitchingProvider into a singleton. The first get creates the value
      // and later gets return it, and concurrent first calls still create only one. The ids are
      // not in field order; they only have to match the cases in SwitchingProvider.get.
      this.provideAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 2));
      this.provideProfileDaoProvider = DoubleCheck.provider(new SwitchingProvider<ProfileDao>(singletonCImpl, 1));
      this.provideStalkerConnectorProvider = DoubleCheck.provider(new SwitchingProvider<StalkerApi>(singletonCImpl, 3));
      // Assignment order here is free, because providers look each other up only when get runs,
      // which is after initialize has set every field.
      this.provideProfileServiceProvider = DoubleCheck.provider(new SwitchingProvider<ProfileService>(singletonCImpl, 0));
      this.provideTokenWatchdogProvider = DoubleCheck.provider(new SwitchingProvider<StalkerTokenWatchdogService>(singletonCImpl, 4));
      this.provideChannelServiceProvider = DoubleCheck.provider(new SwitchingProvider<LiveTVService>(singletonCImpl, 5));
      this.provideVerificationServerConnectorProvider = DoubleCheck.provider(new SwitchingProvider<VerificationServerConnector>(singletonCImpl, 7));
      this.provideVerificationServiceProvider = DoubleCheck.provider(new SwitchingProvider<VerificationService>(singletonCImpl, 6));
      this.provideUpdateServiceProvider = DoubleCheck.provider(new SwitchingProvider<UpdateService>(singletonCImpl, 8));
      this.provideRadioStationDaoProvider = DoubleCheck.provider(new SwitchingProvider<RadioStationDao>(singletonCImpl, 10));
      this.provideRadioServiceProvider = DoubleCheck.provider(new SwitchingProvider<RadioService>(singletonCImpl, 9));
      this.provideVODDaoProvider = DoubleCheck.provider(new SwitchingProvider<VODDao>(singletonCImpl, 12));
      this.provideVODServiceProvider = DoubleCheck.provider(new SwitchingProvider<VODService>(singletonCImpl, 11));
    }

    @Override
    public void injectTVPlayerApplication(TVPlayerApplication tVPlayerApplication) {
      // Injects the application's token watchdog service, the only member injection in this graph.
      injectTVPlayerApplication2(tVPlayerApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No module adds to this set, and the empty set is what Hilt reads for that flag.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call gives a new retained-activity builder under this singleton component.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    private TVPlayerApplication injectTVPlayerApplication2(TVPlayerApplication instance) {
      // Getting the watchdog first builds ProfileService, which in turn builds ProfileDao,
      // AppDatabase and StalkerApi. These singletons therefore exist once the application has been
      // injected.
      TVPlayerApplication_MembersInjector.injectTokenWatchdogService(instance, provideTokenWatchdogProvider.get());
      return instance;
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every case calls the matching ApplicationModule provide method. Singleton dependencies
        // come through the other cached providers, and the Application comes from
        // ApplicationContextModule.
        switch (id) {
          case 0: // com.zalvilin.app.services.ProfileService
          // ProfileService depends on ProfileDao (id 1), which depends on AppDatabase (id 2), and
          // on StalkerApi (id 3). Each is built at most once, however many services ask for it.
          return (T) ApplicationModule_ProvideProfileServiceFactory.provideProfileService(singletonCImpl.applicationModule, singletonCImpl.provideProfileDaoProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideStalkerConnectorProvider.get());

          case 1: // com.zalvilin.app.db.dao.ProfileDao
          return (T) ApplicationModule_ProvideProfileDaoFactory.provideProfileDao(singletonCImpl.applicationModule, singletonCImpl.provideAppDatabaseProvider.get());

          case 2: // com.zalvilin.app.db.AppDatabase
          return (T) ApplicationModule_ProvideAppDatabaseFactory.provideAppDatabase(singletonCImpl.applicationModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 3: // com.zalvilin.app.services.stalker.StalkerApi
          // StalkerApi needs only the application, and the same instance goes to ProfileService,
          // LiveTVService, RadioService and VODService.
          return (T) ApplicationModule_ProvideStalkerConnectorFactory.provideStalkerConnector(singletonCImpl.applicationModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 4: // com.zalvilin.app.services.stalker.StalkerTokenWatchdogService
          // The watchdog depends on ProfileService, the same instance the view models get.
          return (T) ApplicationModule_ProvideTokenWatchdogFactory.provideTokenWatchdog(singletonCImpl.applicationModule, singletonCImpl.provideProfileServiceProvider.get());

          case 5: // com.zalvilin.app.services.LiveTVService
          // Building LiveTVService first also builds StalkerApi and ProfileService, with its DAO
          // and database, if they do not exist yet.
          return (T) ApplicationModule_ProvideChannelServiceFactory.provideChannelService(singletonCImpl.applicationModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideStalkerConnectorProvider.get(), singletonCImpl.provideProfileServiceProvider.get());

          case 6: // com.zalvilin.app.services.VerificationService
          // VerificationService combines the server connector (id 7) with ProfileService and the
          // application.
          return (T) ApplicationModule_ProvideVerificationServiceFactory.provideVerificationService(singletonCImpl.applicationModule, singletonCImpl.provideVerificationServerConnectorProvider.get(), singletonCImpl.provideProfileServiceProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 7: // com.zalvilin.app.services.verification.VerificationServerConnector
          return (T) ApplicationModule_ProvideVerificationServerConnectorFactory.provideVerificationServerConnector(singletonCImpl.applicationModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 8: // com.zalvilin.app.update.UpdateService
          // UpdateService depends only on the application.
          return (T) ApplicationModule_ProvideUpdateServiceFactory.provideUpdateService(singletonCImpl.applicationModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 9: // com.zalvilin.app.services.RadioService
          return (T) ApplicationModule_ProvideRadioServiceFactory.provideRadioService(singletonCImpl.applicationModule, singletonCImpl.provideProfileServiceProvider.get(), singletonCImpl.provideStalkerConnectorProvider.get(), singletonCImpl.provideRadioStationDaoProvider.get());

          case 10: // com.zalvilin.app.db.dao.RadioStationDao
          // The DAOs for radio stations, VOD and profiles all come from the one cached
          // AppDatabase.
          return (T) ApplicationModule_ProvideRadioStationDaoFactory.provideRadioStationDao(singletonCImpl.applicationModule, singletonCImpl.provideAppDatabaseProvider.get());

          case 11: // com.zalvilin.app.services.VODService
          return (T) ApplicationModule_ProvideVODServiceFactory.provideVODService(singletonCImpl.applicationModule, singletonCImpl.provideVODDaoProvider.get(), singletonCImpl.provideProfileServiceProvider.get(), singletonCImpl.provideStalkerConnectorProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 12: // com.zalvilin.app.db.dao.VODDao
          return (T) ApplicationModule_ProvideVODDaoFactory.provideVODDao(singletonCImpl.applicationModule, singletonCImpl.provideAppDatabaseProvider.get());

          // Only reached with an id outside 0 to 12.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
