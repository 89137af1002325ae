/*
 * Builds app-wide objects from the TVPlayerApp passed to the constructor: the application Context,
 * an event bus, email, postcode and password validators, the intent and network-state receiver for
 * IP configuration, the Startup read from shared preferences, two analytics reporters and the
 * privacy repository. Some providers take other providers' results as parameters. Context feeds
 * the Intent, and the Intent plus an OkHttpClient feed the receiver. SharedPrefDataSource feeds
 * both Startup and PrivacyRepository.
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.otto.Bus;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.PrivacyRepository;
import com.zalvilin.common.tvpauth.IPConfigService;
import com.zalvilin.common.tvpauth.IPRefreshNetworkStateReceiver;
import com.zalvilin.common.utils.AndroidBus;
import com.zalvilin.common.utils.FirebaseReporter;
import com.zalvilin.common.utils.GATracker;

import org.apache.commons.validator.routines.EmailValidator;
import org.apache.commons.validator.routines.RegexValidator;

import dagger.Lazy;

import okhttp3.OkHttpClient;

public class AppModule {

    private TVPlayerApp application;

    public AppModule(TVPlayerApp application) {
        this.application = application;
    }

    public Context provideApplicationContext() {
        return application.getApplicationContext();
    }

    public Bus provideBus() {
        return new AndroidBus();
    }

    public EmailValidator provideEmailValidator() {
        return EmailValidator.getInstance();
    }

    public RegexValidator providePostCodeValidator() {
        // Each call compiles a new validator. It accepts GIR 0AA in any letter case, or an outward
        // part followed by a digit and two letters. The outward part is one of: a letter and one
        // or two digits; two letters and one or two digits; a letter, a digit and a letter; or two
        // letters, an optional digit and a letter. In the two-letter forms the second letter is
        // A–H or J–Y. Whitespace may lead, trail and sit between the parts, so "SW1A 1AA" matches
        // through the last outward form.
        return new RegexValidator("^(\\s*?[Gg][Ii][Rr] 0[Aa]{2})|(((\\s*?[A-Za-z][0-9]{1,2})|" +
                "((\\s*?[A-Za-z][A-Ha-hJ-Yj-y][0-9]{1,2})|((\\s*?[A-Za-z][0-9][A-Za-z])|" +
                "(\\s*?[A-Za-z][A-Ha-hJ-Yj-y][0-9]?[A-Za-z]))))\\s*?[0-9][A-Za-z]{2})\\s*$");
    }

    /**
     * The unqualified RegexValidator is the postcode rule (the postcode presenter's factory takes it
     * as its regexValidator).
     */
    public RegexValidator provideRegexValidator() {
        return providePostCodeValidator();
    }

    public RegexValidator providePasswordValidator() {
        // Requires at least one lowercase letter, one uppercase letter and one digit, and eight or
        // more characters drawn only from letters, digits and $@!%*?&. For example, "Abcdefg1"
        // passes, while "abcdefg1" fails because it has no uppercase letter.
        return new RegexValidator("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[A-Za-z\\d$@$!%*?&]{8,}");
    }

    public Intent provideIPConfigIntent(Context context) {
        return new Intent(context, IPConfigService.class);
    }

    public IPRefreshNetworkStateReceiver provideIPBroadcastReceiver(Intent intent, OkHttpClient okHttpClient) {
        return new IPRefreshNetworkStateReceiver(intent, okHttpClient);
    }

    public Startup provideStartup(SharedPrefDataSource sharedPrefDataSource) {
        return sharedPrefDataSource.getStartup();
    }

    /**
     * Startup arrives as a Lazy, so building the tracker does not itself resolve Startup; the
     * value is produced only when the Lazy's get() is called.
     */
    public GATracker provideGAnalyticsTracker(Context context, Lazy<Startup> startup, SharedPrefDataSource sharedPrefDataSource) {
        return GATracker.getInstance(context, startup, sharedPrefDataSource);
    }

    public FirebaseReporter providesFirebaseReporter(Context context) {
        // Wraps FirebaseAnalytics.getInstance for this context in a new reporter on each call.
        return new FirebaseReporter(FirebaseAnalytics.getInstance(context));
    }

    public PrivacyRepository providePrivacyRepository(Startup startup, SharedPrefDataSource sharedPrefDataSource) {
        return new PrivacyRepository(startup, sharedPrefDataSource);
    }

}
