/*
 * Declares the app-wide dependency graph: the objects it can inject into, and getters for the
 * repositories, billing service, input validators, event bus, startup data, preferences and
 * analytics helpers. TVPlayerApp builds it once in onCreate and hands it out through
 * getAppComponent.
 */
package com.zalvilin.common.dagger.components;

import android.app.Activity;

import com.jpardogo.inapp.PlatformBillingService;
import com.squareup.otto.Bus;
import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CacheRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.ExoPlayerRepository;
import com.zalvilin.common.data.repositories.PrivacyRepository;
import com.zalvilin.common.data.repositories.PromotionsRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.data.repositories.YouboraRepository;
import com.zalvilin.common.tvpauth.IPConfigService;
import com.zalvilin.common.utils.FirebaseReporter;
import com.zalvilin.common.utils.GATracker;

import org.apache.commons.validator.routines.EmailValidator;
import org.apache.commons.validator.routines.RegexValidator;

public interface AppComponent {

    /**
     * Fills the application's intent, preference source and network receiver; onCreate needs the
     * receiver right after this call.
     */
    void inject(TVPlayerApp application);

    /**
     * Members injection follows the declared parameter type, so passing a subclass still fills
     * only the fields known on Activity itself.
     */
    void inject(Activity activity);

    void inject(IPConfigService service);

    AuthRepository getAuthRepository();
    CacheRepository getCacheRepository();
    EPGuideRepository getEpgRepository();
    CatchUpRepository getCatchUpRepository();
    ExoPlayerRepository getExoPlayerRepository();
    PlatformIAPRepository getIapRepository();
    PromotionsRepository getPromotionsRepository();
    PlatformBillingService getBillingService();
    RecordingsRepository getRecordingsRepository();
    YouboraRepository getYouboraRepository();
    PrivacyRepository getPrivacyRepository();

    /**
     * Both validators share one type, so callers choose the rules by getter: postcode or password.
     */
    RegexValidator getPostCodeValidator();
    RegexValidator getPasswordValidator();

    EmailValidator getEmailValidator();

    Bus getBus();

    Startup getStartup();
    /**
     * The same preference source type that is injected into TVPlayerApp.
     */
    SharedPrefDataSource getSharedPrefDataSource();
    GATracker getGaTracker();

    FirebaseReporter getFirebaseReporter();
}
