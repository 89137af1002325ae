/*
 * Declares the Dagger component tree for the application: SingletonC is the root, and nested
 * builder modules attach each child subcomponent to its parent. The chain runs from SingletonC to
 * ActivityRetainedC and ServiceC, from ActivityRetainedC to ActivityC and ViewModelC, from
 * ActivityC to FragmentC and ViewC, and from FragmentC to ViewWithFragmentC. Each child's Builder
 * is bound to a Hilt builder interface, so Hilt's component managers can create a child from its
 * parent through entry points without naming these classes. Bindings in a parent are visible to
 * all its descendants, so the component that installs a module decides which objects can reach its
 * bindings.
 */
package com.zalvilin.app;

import com.zalvilin.app.dependencyinjection.ApplicationModule;
import com.zalvilin.app.dialog.CensoredContentDialogFragment_GeneratedInjector;
import com.zalvilin.app.dialog.PinCodeSettingsFragment_GeneratedInjector;
import com.zalvilin.app.mobile.MobileLiveTVFragment_GeneratedInjector;
import com.zalvilin.app.mobile.MobileMainMenuFragment_GeneratedInjector;
import com.zalvilin.app.mobile.MobileRadioFragment_GeneratedInjector;
import com.zalvilin.app.radio.RadioCategoryListHeadersFragment_GeneratedInjector;
import com.zalvilin.app.radio.RadioListFragment_GeneratedInjector;
import com.zalvilin.app.radio.RadioViewModel_HiltModules;
import com.zalvilin.app.settings.SettingsFragment_GeneratedInjector;
import com.zalvilin.app.settings.SettingsViewModel_HiltModules;
import com.zalvilin.app.tv.LiveTVCategoryListHeadersFragment_GeneratedInjector;
import com.zalvilin.app.tv.LiveTVPlaybackFragment_GeneratedInjector;
import com.zalvilin.app.tv.LiveTVPreviewEPGFragment_GeneratedInjector;
import com.zalvilin.app.tv.ParentalControlPINFragment_GeneratedInjector;
import com.zalvilin.app.tv.channellist.LiveTVViewModel_HiltModules;
import com.zalvilin.app.vod.VODBrowseFragment_GeneratedInjector;
import com.zalvilin.app.vod.VODCategoryListHeadersFragment_GeneratedInjector;
import com.zalvilin.app.vod.VODDetailsFragment_GeneratedInjector;
import com.zalvilin.app.vod.VODRowFragment_GeneratedInjector;
import com.zalvilin.app.vod.VODSearchActionDialog_GeneratedInjector;
import com.zalvilin.app.vod.VODSortActionDialog_GeneratedInjector;
import com.zalvilin.app.vod.playback.VODPlaybackFragment_GeneratedInjector;
import com.zalvilin.app.vod.viewmodels.VODViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class TVPlayerApplication_HiltComponents {
  /**
   * The private constructor blocks instances; the class only groups the nested component types.
   */
  private TVPlayerApplication_HiltComponents() {
  }

  /**
   * Installing this module in a component makes ActivityRetainedC a child of that component, and
   * SingletonC installs it; the six builder modules below follow the same pattern, each naming one
   * subcomponent.
   */
  @dagger.Module(
      subcomponents = TVPlayerApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * SingletonC installs this module, so ServiceC is a direct child of the root and sees only
   * singleton-level bindings; ServiceComponentManager gets the builder through
   * ServiceComponentBuilderEntryPoint.
   */
  @dagger.Module(
      subcomponents = TVPlayerApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so each ViewModelC is built under a retained component
   * and can use its bindings.
   */
  @dagger.Module(
      subcomponents = TVPlayerApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so each activity component is built from a retained
   * component that outlives activity recreation on configuration changes.
   */
  @dagger.Module(
      subcomponents = TVPlayerApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * ActivityC installs this module, so ViewC sees activity bindings but none from FragmentC.
   */
  @dagger.Module(
      subcomponents = TVPlayerApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ActivityC installs this module, making FragmentC its child and giving fragments access to
   * activity and singleton bindings.
   */
  @dagger.Module(
      subcomponents = TVPlayerApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * FragmentC installs this module, so ViewWithFragmentC, unlike ViewC, can also reach
   * fragment-level bindings.
   */
  @dagger.Module(
      subcomponents = TVPlayerApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Leaf component for views; it declares no modules and only inherits bindings from ActivityC.
   */
  @Subcomponent
  public static abstract class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ApplicationModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          TVPlayerApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          TVPlayerApplication_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public static abstract class SingletonC implements TVPlayerApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Activity-level component that injects MainActivity; its two view model entry points let the
   * activity obtain the view model factories, and its two builder entry points create fragment and
   * view children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          TVPlayerApplication_HiltComponents.FragmentCBuilderModule.class,
          TVPlayerApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  public static abstract class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Each *_GeneratedInjector interface adds an inject method for one fragment or dialog class, so
   * a fragment class is injected only if its interface is listed here.
   */
  @Subcomponent(
      modules = TVPlayerApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public static abstract class FragmentC implements MainFragment_GeneratedInjector,
      MainMenuRowFragment_GeneratedInjector,
      CensoredContentDialogFragment_GeneratedInjector,
      PinCodeSettingsFragment_GeneratedInjector,
      MobileLiveTVFragment_GeneratedInjector,
      MobileMainMenuFragment_GeneratedInjector,
      MobileRadioFragment_GeneratedInjector,
      RadioCategoryListHeadersFragment_GeneratedInjector,
      RadioListFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      LiveTVCategoryListHeadersFragment_GeneratedInjector,
      LiveTVPlaybackFragment_GeneratedInjector,
      LiveTVPreviewEPGFragment_GeneratedInjector,
      ParentalControlPINFragment_GeneratedInjector,
      VODBrowseFragment_GeneratedInjector,
      VODCategoryListHeadersFragment_GeneratedInjector,
      VODDetailsFragment_GeneratedInjector,
      VODRowFragment_GeneratedInjector,
      VODSearchActionDialog_GeneratedInjector,
      VODSortActionDialog_GeneratedInjector,
      VODPlaybackFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A new ViewModelC is created for each view model; the five BindsModules contribute the view
   * models it can build, and the factory reads them through ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LiveTVViewModel_HiltModules.BindsModule.class,
          VODViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          RadioViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class
      }
  )
  public static abstract class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Each KeyModule here pairs with the BindsModule for the same view model in ViewModelC; both
   * lists name the same five view models, so a new view model needs an entry in each list.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_SavedStateHandleModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          LiveTVViewModel_HiltModules.KeyModule.class,
          VODViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          RadioViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          TVPlayerApplication_HiltComponents.ActivityCBuilderModule.class,
          TVPlayerApplication_HiltComponents.ViewModelCBuilderModule.class
      }
  )
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-level component with no modules of its own; it only inherits singleton bindings.
   */
  @Subcomponent
  public static abstract class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
