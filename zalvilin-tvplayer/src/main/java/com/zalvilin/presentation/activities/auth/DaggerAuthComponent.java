/*
 * Builds the dependency graph for the auth screens from two parts: an AuthModule, which makes the
 * presenters, and an AppComponent, which holds the shared repositories, validators and services.
 * Callers use builder(), set both parts, call build(), and then call inject on the activity or a
 * fragment. initialize wires the providers in dependency order. Values from AppComponent are
 * reached through small adapter providers that ask appComponent on every get() and reject null.
 * The presenters and the view-model factory are wrapped in DoubleCheck, so each is created at most
 * once for each component instance. Every inject path sets the Firebase reporter first and then
 * fills its screen-specific fields.
 */
package com.zalvilin.presentation.activities.auth;

import androidx.lifecycle.ViewModel;

import com.zalvilin.GooglePlayIAPHandsetBaseActivity_MembersInjector;
import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.presentation.base.HandsetBaseActivity_MembersInjector;
import com.zalvilin.common.viewmodel.AuthViewModel;
import com.zalvilin.common.viewmodel.AuthViewModel_Factory;
import com.zalvilin.common.viewmodel.IAPViewModel;
import com.zalvilin.common.viewmodel.IAPViewModel_Factory;
import com.zalvilin.common.viewmodel.TVPlayerViewModelFactory;
import com.zalvilin.common.viewmodel.TVPlayerViewModelFactory_Factory;
import com.zalvilin.presentation.base.BaseFragment_MembersInjector;
import com.zalvilin.presentation.fragments.auth.loadauth.LoadAuthFragment;
import com.zalvilin.presentation.fragments.auth.loadauth.LoadAuthFragment_MembersInjector;
import com.zalvilin.presentation.fragments.auth.login.LoginFragment;
import com.zalvilin.presentation.fragments.auth.login.LoginFragmentPresenter;
import com.zalvilin.presentation.fragments.auth.login.LoginFragment_MembersInjector;
import com.zalvilin.presentation.fragments.auth.postcode.PostcodeFragment;
import com.zalvilin.presentation.fragments.auth.postcode.PostcodeFragmentContract;
import com.zalvilin.presentation.fragments.auth.postcode.PostcodeFragment_MembersInjector;
import com.zalvilin.presentation.fragments.auth.signup.SignUpFragment;
import com.zalvilin.presentation.fragments.auth.signup.SignUpFragmentPresenter;
import com.zalvilin.presentation.fragments.auth.signup.SignUpFragment_MembersInjector;
import com.zalvilin.presentation.fragments.auth.signup.pack.SelectPackFragment;
import com.zalvilin.presentation.fragments.auth.signup.pack.SelectPackFragmentViewModelImpl;
import com.zalvilin.presentation.fragments.auth.signup.pack.SelectPackFragmentViewModelImpl_Factory;
import com.zalvilin.presentation.fragments.auth.signup.pack.SelectPackFragment_MembersInjector;
import com.zalvilin.presentation.fragments.auth.upgrade.IAPFragment;
import com.zalvilin.presentation.fragments.auth.upgrade.IAPFragment_MembersInjector;

import org.apache.commons.validator.routines.EmailValidator;
import org.apache.commons.validator.routines.RegexValidator;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Pulls shared objects from AppComponent and builds presenters and view models for the auth
 * screens.
 */
public final class DaggerAuthComponent implements AuthComponent {
  /**
   * Kept as a field because the inject methods call it directly for the reporter, billing service,
   * bus, startup and IAP repository, bypassing the adapter providers.
   */
  private AppComponent appComponent;

  /**
   * Shared by two consumers: the select-pack view model factory, and the activity's Lazy startup
   * field. Because it is not scoped, each get() calls appComponent.getStartup() again.
   */
  private Provider<Startup> startupProvider;

  /**
   * Built from the adapter named AccountRepositoryProvider. It feeds the select-pack, IAP and auth
   * view models and the postcode presenter.
   */
  private Provider<AuthRepository> authRepositoryProvider;

  private Provider<CatchUpRepository> catchUpRepositoryProvider;

  /**
   * Not wrapped in DoubleCheck here, so this component does no caching of the select-pack view
   * model.
   */
  private Provider<SelectPackFragmentViewModelImpl> selectPackFragmentViewModelImplProvider;

  private Provider<PlatformIAPRepository> platformIAPRepositoryProvider;

  private Provider<IAPViewModel> iapViewModelProvider;

  private Provider<EPGuideRepository> epGuideRepositoryProvider;

  private Provider<AuthViewModel> authViewModelProvider;

  /**
   * Keyed by view-model class. Its values are raw Provider<ViewModel> casts of the three typed
   * providers, so a wrong pairing of key and provider would still compile.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviderMap;

  /**
   * Scoped, so the first get() builds the factory and every later injection in this component gets
   * that same object.
   */
  private Provider<TVPlayerViewModelFactory> viewModelFactoryProvider;

  private Provider<LoginFragmentPresenter> loginFragmentPresenterProvider;

  private Provider<EmailValidator> emailValidatorProvider;

  /**
   * Has the same type as postCodeValidatorProvider. Which validator each one holds depends only on
   * which adapter class built it.
   */
  private Provider<RegexValidator> passwordValidatorProvider;

  private Provider<RegexValidator> postCodeValidatorProvider;

  private Provider<SignUpFragmentPresenter> signUpFragmentPresenterProvider;

  /**
   * Built from the repository and the postcode validator. It does not take the password validator.
   */
  private Provider<PostcodeFragmentContract.PostcodeFragmentPresenter> postcodeFragmentPresenterProvider;

  /**
   * Only Builder.build calls this, after it has checked that both parts are set.
   */
  private DaggerAuthComponent(Builder builder) {
    // The builder is read only during this call. Setting a part on the same builder afterwards
    // does not change this component.
    initialize(builder);
  }

  /**
   * Returns a new Builder each time, so two builders never share parts or cached presenters.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before any factory that takes it. Moving a line above the one that
   * assigns its input hands a null field to create().
   */
  private void initialize(final Builder builder) {
    // Copied into a field so that later calls to the builder cannot change the graph that is
    // already wired.
    this.appComponent = builder.appComponent;
    // The AppComponent adapters fetch nothing here. Each get() asks appComponent again.
    this.startupProvider = new StartupProvider(builder.appComponent);
    this.authRepositoryProvider = new AccountRepositoryProvider(builder.appComponent);
    this.catchUpRepositoryProvider = new CatchUpRepositoryProvider(builder.appComponent);
    // Takes its arguments in the order auth repository, catch-up repository, startup. All three
    // providers are assigned just above.
    this.selectPackFragmentViewModelImplProvider = SelectPackFragmentViewModelImpl_Factory.create(authRepositoryProvider, catchUpRepositoryProvider, startupProvider);
    this.platformIAPRepositoryProvider = new InAppRepositoryProvider(builder.appComponent);
    // Uses the same authRepositoryProvider as the select-pack model, and the IAP repository from
    // the adapter one line above.
    this.iapViewModelProvider = IAPViewModel_Factory.create(authRepositoryProvider, platformIAPRepositoryProvider);
    this.epGuideRepositoryProvider = new EPGuideRepositoryProvider(builder.appComponent);
    // Needs four repositories, so every provider it takes must already be assigned, including
    // epGuideRepositoryProvider on the line before.
    this.authViewModelProvider = AuthViewModel_Factory.create(catchUpRepositoryProvider, authRepositoryProvider, platformIAPRepositoryProvider, epGuideRepositoryProvider);
    // Holds providers, not instances, so a view model is built only when the factory asks for its
    // class. A new auth view model needs an entry here.
    this.viewModelProviderMap = (Provider) MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(3).put(SelectPackFragmentViewModelImpl.class, (Provider) selectPackFragmentViewModelImplProvider).put(IAPViewModel.class, (Provider) iapViewModelProvider).put(AuthViewModel.class, (Provider) authViewModelProvider).build();
    // One factory per component, shared by the activity and every fragment injected from it.
    this.viewModelFactoryProvider = DoubleCheck.provider(TVPlayerViewModelFactory_Factory.create(viewModelProviderMap));
    // Login, sign-up and postcode presenters are each created at most once per component.
    // Re-injecting a fragment from the same component reuses the same presenter.
    this.loginFragmentPresenterProvider = DoubleCheck.provider(AuthModule_ProvideLoginFragment2PresenterFactory.create(builder.authModule));
    // Email validation comes from appComponent through its own adapter and is used only by the
    // sign-up presenter.
    this.emailValidatorProvider = new EmailValidatorProvider(builder.appComponent);
    // The password and postcode validators share a type, so only the provider passed keeps them
    // apart in the calls below.
    this.passwordValidatorProvider = new PasswordValidatorProvider(builder.appComponent);
    this.postCodeValidatorProvider = new PostCodeValidatorProvider(builder.appComponent);
    this.signUpFragmentPresenterProvider = DoubleCheck.provider(AuthModule_ProvideSignUpFragmentPresenter2Factory.create(builder.authModule, emailValidatorProvider, passwordValidatorProvider, postCodeValidatorProvider));
    // The postcode presenter takes the postcode validator, not the password one.
    this.postcodeFragmentPresenterProvider = DoubleCheck.provider(AuthModule_ProvidePostcodeFragmentPresenterFactory.create(builder.authModule, authRepositoryProvider, postCodeValidatorProvider));
  }

  /**
   * Each public inject method hands off to a private method that returns the same instance. The
   * return value is dropped here.
   */
  @Override
  public void inject(AuthActivity authActivity) {
    injectAuthActivity(authActivity);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    injectLoginFragment(loginFragment);
  }

  @Override
  public void inject(SelectPackFragment selectPackFragment) {
    injectSelectPackFragment(selectPackFragment);
  }

  @Override
  public void inject(SignUpFragment signUpFragment) {
    injectSignUpFragment(signUpFragment);
  }

  @Override
  public void inject(IAPFragment iapFragment) {
    injectIAPFragment(iapFragment);
  }

  @Override
  public void inject(LoadAuthFragment loadAuthFragment) {
    injectLoadAuthFragment(loadAuthFragment);
  }

  @Override
  public void inject(PostcodeFragment postcodeFragment) {
    injectPostcodeFragment(postcodeFragment);
  }

  /**
   * Fields are set in order: base class first, then the IAP base, then this activity.
   */
  private AuthActivity injectAuthActivity(AuthActivity instance) {
    // A null reporter from appComponent throws at injection time.
    HandsetBaseActivity_MembersInjector.injectFirebaseReporter(instance, Preconditions.checkNotNull(appComponent.getFirebaseReporter(), "Cannot return null from a non-@Nullable component method"));
    // The billing service is requested from appComponent on every activity injection and is not
    // cached by this component.
    GooglePlayIAPHandsetBaseActivity_MembersInjector.injectBillingService(instance, Preconditions.checkNotNull(appComponent.getBillingService(), "Cannot return null from a non-@Nullable component method"));
    // Startup is wrapped as Lazy, so appComponent.getStartup() runs only on first use, and that
    // result is kept.
    GooglePlayIAPHandsetBaseActivity_MembersInjector.injectStartup(instance, DoubleCheck.lazy(startupProvider));
    // After the first call, every injection returns the same scoped factory. The activity and its
    // fragments therefore resolve view models through one factory.
    AuthActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private LoginFragment injectLoginFragment(LoginFragment instance) {
    BaseFragment_MembersInjector.injectFirebaseReporter(instance, Preconditions.checkNotNull(appComponent.getFirebaseReporter(), "Cannot return null from a non-@Nullable component method"));
    // The login presenter is scoped. Injecting two LoginFragment instances from one component
    // gives both the same presenter object.
    LoginFragment_MembersInjector.injectPresenter(instance, loginFragmentPresenterProvider.get());
    return instance;
  }

  private SelectPackFragment injectSelectPackFragment(SelectPackFragment instance) {
    BaseFragment_MembersInjector.injectFirebaseReporter(instance, Preconditions.checkNotNull(appComponent.getFirebaseReporter(), "Cannot return null from a non-@Nullable component method"));
    // The select-pack fragment gets only the factory. Its view model is created when the fragment
    // asks the factory for SelectPackFragmentViewModelImpl.class.
    SelectPackFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
    BaseFragment_MembersInjector.injectFirebaseReporter(instance, Preconditions.checkNotNull(appComponent.getFirebaseReporter(), "Cannot return null from a non-@Nullable component method"));
    // The first call runs the sign-up factory, which queries all three validator providers once.
    // Later calls return the cached presenter.
    SignUpFragment_MembersInjector.injectPresenter(instance, signUpFragmentPresenterProvider.get());
    return instance;
  }

  /**
   * The IAP repository comes straight from appComponent on each injection, not through
   * platformIAPRepositoryProvider.
   */
  private IAPFragment injectIAPFragment(IAPFragment instance) {
    BaseFragment_MembersInjector.injectFirebaseReporter(instance, Preconditions.checkNotNull(appComponent.getFirebaseReporter(), "Cannot return null from a non-@Nullable component method"));
    // The IAP fragment gets both the shared view-model factory and a direct repository reference.
    IAPFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    IAPFragment_MembersInjector.injectIapRepository(instance, Preconditions.checkNotNull(appComponent.getIapRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LoadAuthFragment injectLoadAuthFragment(LoadAuthFragment instance) {
    BaseFragment_MembersInjector.injectFirebaseReporter(instance, Preconditions.checkNotNull(appComponent.getFirebaseReporter(), "Cannot return null from a non-@Nullable component method"));
    // The bus has no adapter provider in this component and comes straight from appComponent.
    LoadAuthFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(appComponent.getBus(), "Cannot return null from a non-@Nullable component method"));
    // Unlike the activity, this fragment fetches Startup eagerly when it is injected.
    LoadAuthFragment_MembersInjector.injectStartup(instance, Preconditions.checkNotNull(appComponent.getStartup(), "Cannot return null from a non-@Nullable component method"));
    // The view-model factory is injected last, after bus and startup. A null bus or startup throws
    // before this line runs.
    LoadAuthFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private PostcodeFragment injectPostcodeFragment(PostcodeFragment instance) {
    BaseFragment_MembersInjector.injectFirebaseReporter(instance, Preconditions.checkNotNull(appComponent.getFirebaseReporter(), "Cannot return null from a non-@Nullable component method"));
    // The first call resolves the auth repository and postcode validator through their adapters.
    // Later calls reuse the same presenter.
    PostcodeFragment_MembersInjector.injectPresenter(instance, postcodeFragmentPresenterProvider.get());
    return instance;
  }

  /**
   * Adapter for an AppComponent value. Each get() calls appComponent again and throws on null.
   */
  private static final class PostCodeValidatorProvider implements Provider<RegexValidator> {
    private final AppComponent appComponent;

    PostCodeValidatorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RegexValidator get() {
      return getPostCodeValidator();
    }

    public RegexValidator getPostCodeValidator() {
      return Preconditions.checkNotNull(appComponent.getPostCodeValidator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as the postcode adapter, but it calls getPasswordValidator. Only this method name
   * separates the two RegexValidator sources.
   */
  private static final class PasswordValidatorProvider implements Provider<RegexValidator> {
    private final AppComponent appComponent;

    PasswordValidatorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RegexValidator get() {
      return getPasswordValidator();
    }

    public RegexValidator getPasswordValidator() {
      return Preconditions.checkNotNull(appComponent.getPasswordValidator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls appComponent.getEmailValidator on each get(). With the sign-up presenter scoped, this
   * runs once for each component that injects a SignUpFragment.
   */
  private static final class EmailValidatorProvider implements Provider<EmailValidator> {
    private final AppComponent appComponent;

    EmailValidatorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EmailValidator get() {
      return getEmailValidator();
    }

    public EmailValidator getEmailValidator() {
      return Preconditions.checkNotNull(appComponent.getEmailValidator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The getter is named getEpgRepository while the type is EPGuideRepository. It is used only by
   * the auth view model factory.
   */
  private static final class EPGuideRepositoryProvider implements Provider<EPGuideRepository> {
    private final AppComponent appComponent;

    EPGuideRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EPGuideRepository get() {
      return getEpgRepository();
    }

    public EPGuideRepository getEpgRepository() {
      return Preconditions.checkNotNull(appComponent.getEpgRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps the same appComponent.getIapRepository call that injectIAPFragment makes directly. The
   * view models and the IAP fragment therefore each fetch the repository on their own.
   */
  private static final class InAppRepositoryProvider implements Provider<PlatformIAPRepository> {
    private final AppComponent appComponent;

    InAppRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PlatformIAPRepository get() {
      return getIapRepository();
    }

    public PlatformIAPRepository getIapRepository() {
      return Preconditions.checkNotNull(appComponent.getIapRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class CatchUpRepositoryProvider implements Provider<CatchUpRepository> {
    private final AppComponent appComponent;

    CatchUpRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CatchUpRepository get() {
      return getCatchUpRepository();
    }

    public CatchUpRepository getCatchUpRepository() {
      return Preconditions.checkNotNull(appComponent.getCatchUpRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Despite its class name, it returns the AuthRepository from appComponent.getAuthRepository.
   */
  private static final class AccountRepositoryProvider implements Provider<AuthRepository> {
    private final AppComponent appComponent;

    AccountRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AuthRepository get() {
      return getAuthRepository();
    }

    public AuthRepository getAuthRepository() {
      return Preconditions.checkNotNull(appComponent.getAuthRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The activity wraps this adapter in DoubleCheck.lazy, which calls getStartup once. The
   * select-pack view model factory calls get() through it directly.
   */
  private static final class StartupProvider implements Provider<Startup> {
    private final AppComponent appComponent;

    StartupProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Startup get() {
      return getStartup();
    }

    public Startup getStartup() {
      return Preconditions.checkNotNull(appComponent.getStartup(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The setters may be called in any order. Calling one again replaces the earlier value, and only
   * the values present when build() runs are used.
   */
  public static final class Builder {
    private AuthModule authModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both parts are required. A missing one throws IllegalStateException naming its class.
     */
    public AuthComponent build() {
      // AuthModule is checked first, so when both parts are missing the exception names
      // AuthModule.
      if (authModule == null) {
        throw new IllegalStateException(AuthModule.class.getCanonicalName() + " must be set");
      }
      // Null arguments cannot reach this point through the setters, so this only fires when
      // appComponent(...) was never called.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Each build() makes a new component with its own DoubleCheck caches. Two builds from one
      // builder share the module and AppComponent but create presenters separately.
      return new DaggerAuthComponent(this);
    }

    /**
     * A null argument throws NullPointerException here rather than at build().
     */
    public Builder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    /**
     * A null AppComponent throws NullPointerException here, before build() is called.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
