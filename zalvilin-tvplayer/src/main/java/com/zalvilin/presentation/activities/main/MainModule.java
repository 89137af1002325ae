/*
 * Supplies the main screen's presenters and a TV guide string helper to a Dagger graph. Each
 * provide method takes repositories built elsewhere in the graph, wraps them in a new presenter
 * implementation, and so returns a fresh object on every call. The factory classes beside this
 * module each hold one MainModule instance and call these methods. Every argument comes from the
 * factory's own Provider and is fetched just before the call. Several presenters take the same
 * repository types, such as EPGuideRepository for the main, live TV and TV guide presenters.
 * Whether they share one instance therefore depends on how those repositories are bound in the
 * graph.
 */
package com.zalvilin.presentation.activities.main;

import android.app.Activity;
import android.content.Context;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.dagger.modules.ActivityModule;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CacheRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.ExoPlayerRepository;
import com.zalvilin.common.data.repositories.PrivacyRepository;
import com.zalvilin.common.data.repositories.PromotionsRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.presentation.fragments.tvguide.TVGuideFragmentContract;
import com.zalvilin.presentation.fragments.tvguide.TVGuideFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.tvguide.TvGuideStringPovider;
import com.zalvilin.presentation.fragments.catchup.home.CatchUpHomeFragmentContract;
import com.zalvilin.presentation.fragments.catchup.home.CatchUpHomeFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.catchup.home.pagerinstance.CatchUpPagerInstanceFragmentContract;
import com.zalvilin.presentation.fragments.catchup.home.pagerinstance.CatchupPagerInstanceFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.featured.FeaturedFragmentContract;
import com.zalvilin.presentation.fragments.featured.FeaturedFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.livetv.home.LiveTVHomeFragmentContract;
import com.zalvilin.presentation.fragments.livetv.home.LiveTVHomeFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.livetv.home.pagerinstance.LiveTVPagerInstanceFragmentContract;
import com.zalvilin.presentation.fragments.livetv.home.pagerinstance.LiveTVPagerInstanceFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.recordings.RecordingPresenterImpl;
import com.zalvilin.presentation.fragments.recordings.RecordingsFragmentContract;
import com.zalvilin.presentation.fragments.recordings.pagetinstance.RecordingsPagerInstanceFragmentContract;
import com.zalvilin.presentation.fragments.recordings.pagetinstance.RecordingsPagerInstanceFragmentPresenterImpl;

import dagger.Lazy;

/**
 * The provide methods below read the Activity given at construction through the activity field
 * held by ActivityModule.
 */
public class MainModule extends ActivityModule {

    /**
     * Build this with a live Activity before any factory runs, because provideApplicationContext
     * dereferences it.
     */
    public MainModule(Activity activity) {
        super(activity);
    }

    /**
     * Returns the application-wide Context rather than the Activity itself, so objects built from
     * it are not tied to the Activity's lifetime.
     */
    public Context provideApplicationContext() {
        return activity.getApplicationContext();
    }

    /**
     * The six repositories reach the presenter constructor in the same order as these parameters.
     * The matching factory fetches them in that order too, so reordering them means changing its
     * call as well.
     */
    public MainActivityContract.MainActivityPresenter provideMainActivityPresenter(AuthRepository authRepository,
        CacheRepository cacheRepository,
        EPGuideRepository epGuideRepository,
        CatchUpRepository catchUpRepository, ExoPlayerRepository exoPlayerRepository, PrivacyRepository privacyRepository) {
        return new MainActivityPresenterImpl(authRepository, cacheRepository, epGuideRepository, catchUpRepository, exoPlayerRepository, privacyRepository);
    }

    public FeaturedFragmentContract.FeaturedFragmentPresenter provideFeaturedFragmentPresenter(
            PromotionsRepository promotionsRepository, AuthRepository authRepository
    ) {
        return new FeaturedFragmentPresenterImpl(promotionsRepository, authRepository);
    }

    public LiveTVHomeFragmentContract.LiveTVHomeFragmentPresenter provideLiveTVFragmentPresenter(
            EPGuideRepository epGuideRepository) {
        return new LiveTVHomeFragmentPresenterImpl(epGuideRepository);
    }

    /**
     * Startup is passed as a Dagger Lazy, so it is not created along with the presenter. The first
     * get() on it builds the value, and later calls return that same instance.
     */
    public LiveTVPagerInstanceFragmentContract.LiveTVPagerInstanceFragmentPresenter
    provideLiveTVPagerInstancePresenter(
            EPGuideRepository epGuideRepository,
            Lazy<Startup> startup
    ) {
        return new LiveTVPagerInstanceFragmentPresenterImpl(epGuideRepository, startup);
    }

    public CatchUpHomeFragmentContract.CatchUpHomeFragmentPresenter provideCatchUpFragmentPresenter(
            CatchUpRepository catchUpRepository
    ) {
        return new CatchUpHomeFragmentPresenterImpl(catchUpRepository);
    }

    public CatchUpPagerInstanceFragmentContract.CatchupPagerInstanceFragmentPresenter
    provideCatchUpPagerInstancePresenter(
            CatchUpRepository catchUpRepository
    ) {
        return new CatchupPagerInstanceFragmentPresenterImpl(catchUpRepository);
    }

    public TVGuideFragmentContract.TVGuideFragmentPresenter provideTVGuideFragmentPresenter(EPGuideRepository epGuideRepository, RecordingsRepository recordingsRepository, TvGuideStringPovider tvGuideStringProvider) {
        return new TVGuideFragmentPresenterImpl(epGuideRepository, recordingsRepository);
    }

    public RecordingsFragmentContract.RecordingsFragmentPresenter provideRecordingsPresenter(
            RecordingsRepository recordingsRepository,
            AuthRepository authRepository
    ) {
        return new RecordingPresenterImpl(recordingsRepository, authRepository);
    }

    /**
     * The recordings pager presenter is the only one here that also receives
     * PlatformIAPRepository.
     */
    public RecordingsPagerInstanceFragmentContract.RecordingsPagerInstanceFragmentPresenter provideRecordingsPagerInstancePresenter(
            RecordingsRepository recordingsRepository,
            AuthRepository authRepository,
            PlatformIAPRepository platformIAPRepository
    ) {
        return new RecordingsPagerInstanceFragmentPresenterImpl(recordingsRepository, authRepository, platformIAPRepository);
    }

    /**
     * Calls getResources() once, when the provider is built, and hands the result to the
     * TvGuideStringPovider constructor.
     */
    public TvGuideStringPovider provideTvGuideStringProvider(Context context) {
        return new TvGuideStringPovider(context.getResources());
    }
}
