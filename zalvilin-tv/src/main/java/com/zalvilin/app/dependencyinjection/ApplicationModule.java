/*
 * Dagger module that wires the app's storage and network services, each provided as a singleton.
 * One Room database is built, and every DAO comes from it. One StalkerApi, with its own Volley
 * queue, is shared by the profile, live TV, VOD and radio services. The live TV, VOD, radio,
 * verification and token watchdog services also take the single ProfileService. The verification
 * connector gets a separate queue from buildRequestQueue, and each service that needs a Context
 * gets the application context.
 */
package com.zalvilin.app.dependencyinjection;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.zalvilin.R;
import com.zalvilin.app.db.AppDatabase;
import com.zalvilin.app.db.dao.ChannelDao;
import com.zalvilin.app.db.dao.ChannelEPGDao;
import com.zalvilin.app.db.dao.ChannelGenreDao;
import com.zalvilin.app.db.dao.ProfileDao;
import com.zalvilin.app.db.dao.RadioStationDao;
import com.zalvilin.app.db.dao.VODDao;
import com.zalvilin.app.services.LiveTVService;
import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.RadioService;
import com.zalvilin.app.services.VODService;
import com.zalvilin.app.services.VerificationService;
import com.zalvilin.app.services.stalker.StalkerApi;
import com.zalvilin.app.services.stalker.StalkerLiveTVService;
import com.zalvilin.app.services.stalker.StalkerProfileService;
import com.zalvilin.app.services.stalker.StalkerRadioService;
import com.zalvilin.app.services.stalker.StalkerTokenWatchdogService;
import com.zalvilin.app.services.stalker.StalkerVODService;
import com.zalvilin.app.services.verification.VerificationServerConnector;
import com.zalvilin.app.services.verification.VerificationServiceImpl;
import com.zalvilin.app.update.UpdateService;
import com.zalvilin.app.update.UpdateServiceImpl;
import com.zalvilin.app.utils.CustomHostnameVerifier;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.inject.Singleton;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

@Module
public class ApplicationModule {

    private static final String TAG = ApplicationModule.class.getSimpleName();

    /**
     * Registers the 6-to-7 migration. For an upgrade with no registered path,
     * fallbackToDestructiveMigration makes Room drop and recreate the tables, and the stored rows
     * are lost.
     */
    @Provides
    @Singleton
    AppDatabase provideAppDatabase(Application app) {
        return Room.databaseBuilder(app, AppDatabase.class, AppDatabase.DATABASE_NAME).addMigrations(AppDatabase.MIGRATION_6_7).fallbackToDestructiveMigration().build();
    }

    @Provides
    @Singleton
    ProfileDao provideProfileDao(AppDatabase db) {
        return db.profileDao();
    }

    @Provides
    @Singleton
    ChannelDao provideChannelDao(AppDatabase db) {
        return db.channelDao();
    }

    @Provides
    @Singleton
    ChannelGenreDao provideChannelGenreDao(AppDatabase db) {
        return db.channelGenreDao();
    }

    @Provides
    @Singleton
    ChannelEPGDao provideChannelEPGDao(AppDatabase db) {
        return db.channelEPGDao();
    }

    /**
     * StalkerProfileService uses the same StalkerApi as the content services, so its portal calls
     * go through the shared request queue.
     */
    @Provides
    @Singleton
    ProfileService provideProfileService(ProfileDao profileDao, Application application,
                                         StalkerApi stalkerApi) {
        return new StalkerProfileService(profileDao, application.getApplicationContext(), stalkerApi);
    }

    /**
     * Despite the method name, this provides the live TV service; it gets the shared StalkerApi
     * and ProfileService.
     */
    @Provides
    @Singleton
    LiveTVService provideChannelService(
            Application application,
            StalkerApi stalkerApi,
            ProfileService profileService) {
        return new StalkerLiveTVService(stalkerApi, profileService, application.getApplicationContext());
    }

    /**
     * Builds the Volley queue that the portal requests share; as a singleton it is built once.
     */
    @Provides
    @Singleton
    public StalkerApi provideStalkerConnector(
            Application application
    ) {
        return new StalkerApi(Volley.newRequestQueue(application.getApplicationContext()));
    }



    @Provides
    @Singleton
    public VODDao provideVODDao(AppDatabase db) {
        return db.vodDao();
    }

    @Provides
    @Singleton
    public VODService provideVODService(
            VODDao vodDao,
            ProfileService profileService,
            StalkerApi stalkerApi,
            Application application
    ) {
        return new StalkerVODService(vodDao, profileService, stalkerApi, application.getApplicationContext());
    }

    @Provides
    @Singleton
    public RadioStationDao provideRadioStationDao(AppDatabase db) {
        return db.radioStationDao();
    }

    @Provides
    @Singleton
    public RadioService provideRadioService(
            ProfileService profileService, StalkerApi connector,
            RadioStationDao dao
    ) {
        return new StalkerRadioService(profileService, connector, dao);
    }

    /**
     * Gets its queue from buildRequestQueue, separate from the queue inside StalkerApi.
     */
    @Provides
    @Singleton
    public VerificationServerConnector provideVerificationServerConnector(
            Application application
    ) {
        return new VerificationServerConnector(buildRequestQueue(application.getApplicationContext()));
    }

    /**
     * Picks the queue by the server URI's scheme. An http scheme, in any letter case, gives a
     * default Volley queue. Any other scheme builds a TLS stack around the certificate in the raw
     * verification resource. If a step of that setup throws, the error is logged and a default
     * queue is returned, so the caller always gets a queue.
     */
    private RequestQueue buildRequestQueue(Context context) {
        URI verificationServerUri = URI.create("http://203.0.113.10:8080");
        if (verificationServerUri.getScheme().equalsIgnoreCase("http")) {
            Log.i(TAG, "Constructing http request queue");
            return Volley.newRequestQueue(context);
        }
        try {
            Log.i(TAG, "Constructing https request queue");
            // Reads one X.509 certificate from the bundled raw resource.
            InputStream caInput = context.getResources().openRawResource(R.raw.verification);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(caInput);
            caInput.close();
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, which then holds only the certificate
            // entry added next.
            ks.load(null, null);
            ks.setCertificateEntry("verificationcert", ca);
            TrustManagerFactory tmf =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "verification".toCharArray());

            // Trust only the bundled verification server certificate
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

            // Sets the process-wide default for HttpsURLConnection, so it also applies to HTTPS
            // connections that other code opens after this call, not only to this queue.
            HttpsURLConnection.setDefaultHostnameVerifier(new CustomHostnameVerifier());
            // HurlStack with no URL rewriter and the socket factory above, so this queue's HTTPS
            // connections use that SSL context.
            HurlStack stack = new HurlStack(null, sslContext.getSocketFactory());

            return Volley.newRequestQueue(context, stack);
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException |
                UnrecoverableKeyException | KeyManagementException e) {
            // Falls back to a default queue that uses the platform's trust settings.
            Log.e(TAG, "An error occurred while creating Volley request queue:", e);
            return Volley.newRequestQueue(context);
        }
    }

    /**
     * Joins the verification connector with the shared ProfileService and the application context.
     */
    @Provides
    @Singleton
    public VerificationService provideVerificationService(
            VerificationServerConnector verificationServerConnector,
            ProfileService profileService,
            Application application
    ) {
        return new VerificationServiceImpl(verificationServerConnector, profileService, application.getApplicationContext());
    }

    @Provides
    @Singleton
    UpdateService provideUpdateService(Application application) {
        return new UpdateServiceImpl(application.getApplicationContext());
    }

    /**
     * The token watchdog depends only on ProfileService.
     */
    @Provides
    @Singleton
    StalkerTokenWatchdogService provideTokenWatchdog(ProfileService profileService) {
        return new StalkerTokenWatchdogService(profileService);
    }
}
