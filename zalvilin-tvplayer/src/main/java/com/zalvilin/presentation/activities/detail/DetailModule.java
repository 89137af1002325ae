/*
 * Builds the presenter for the detail activity and presenters for six fragment types. Each method
 * receives its dependencies as parameters and returns a new instance, so the generated factories
 * decide when and how often one is built. Startup is passed on as a dagger Lazy and is resolved
 * only when a presenter calls get().
 */
package com.zalvilin.presentation.activities.detail;

import android.app.Activity;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.dagger.modules.ActivityModule;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.ExoPlayerRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.data.repositories.YouboraRepository;
import com.zalvilin.presentation.fragments.auth.authselect.SelectAuthFragmentContract;
import com.zalvilin.presentation.fragments.auth.authselect.SelectAuthFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragmentContract;
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.future.FuturePlayableFragmentContract;
import com.zalvilin.presentation.fragments.future.FuturePlayableFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.livetv.related.LiveTVRelatedFragmentContract;
import com.zalvilin.presentation.fragments.livetv.related.LiveTVRelatedFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.player.PlayerFragmentContract;
import com.zalvilin.presentation.fragments.player.PlayerMobileFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragmentContract;
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragmentPresenterImpl;

import dagger.Lazy;

public class DetailModule extends ActivityModule {
    /**
     * Hands the activity to the ActivityModule constructor.
     */
    public DetailModule(Activity activity) {
        super(activity);
    }

    /**
     * Passes the five repositories in the presenter constructor's own order and builds a new
     * presenter on each call.
     */
    public DetailActivityContract.DetailActivityPresenter provideDetailActivityPresenter(EPGuideRepository epGuideRepository, CatchUpRepository catchUpRepository, AuthRepository authRepository, PlatformIAPRepository iapRepository, ExoPlayerRepository exoPlayerRepository) {
        return new DetailActivityPresenterImpl(epGuideRepository, catchUpRepository, authRepository, iapRepository, exoPlayerRepository);
    }

    /**
     * Returns the select-auth fragment presenter, built from AuthRepository alone.
     */
    public SelectAuthFragmentContract.SelectAuthFragmentPresenter provideDetailsFragmentPresenter(AuthRepository authRepository) {
        return new SelectAuthFragmentPresenterImpl(authRepository);
    }

    /**
     * Returns the mobile player presenter. All eight arguments pass straight through in order,
     * with Startup still unresolved.
     */
    public PlayerFragmentContract.PlayerFragmentPresenter providePlayerFragmentPresenter(EPGuideRepository epGuideRepository, CatchUpRepository catchUpRepository, ExoPlayerRepository exoPlayerRepository, AuthRepository authRepository, RecordingsRepository recordingsRepository, Lazy<Startup> startup, YouboraRepository youboraRepository, final SharedPrefDataSource sharedPrefDataSource) {
        return new PlayerMobileFragmentPresenterImpl(epGuideRepository, catchUpRepository, exoPlayerRepository, authRepository, recordingsRepository, startup, youboraRepository, sharedPrefDataSource);
    }

    /**
     * Startup stays Lazy, so the guide presenter does not force it at construction.
     */
    public LiveTVRelatedFragmentContract.LiveTVRelatedFragmentPresenter provideLiveTVRelatedFragmentPresenter(final EPGuideRepository epGuideRepository, final Lazy<Startup> startup) {
        return new LiveTVRelatedFragmentPresenterImpl(epGuideRepository, startup);
    }

    public CatchUpRelatedFragmentContract.CatchUpRelatedFragmentPresenter provideCatchUpRelatedFragmentPresenter(final CatchUpRepository catchUpRepository) {
        return new CatchUpRelatedFragmentPresenterImpl(catchUpRepository);
    }

    /**
     * The recordings presenter is the only fragment presenter here that also gets the purchase
     * repository.
     */
    public RecordingsRelatedFragmentContract.RecordingsRelatedFragmentPresenter provideRecordingsRelatedFragmentPresenter(final RecordingsRepository recordingsRepository, final AuthRepository authRepository, final PlatformIAPRepository platformIAPRepository) {
        return new RecordingsRelatedFragmentPresenterImpl(recordingsRepository, authRepository, platformIAPRepository);
    }

    /**
     * Builds the future-playable presenter from recordings and auth repositories.
     */
    public FuturePlayableFragmentContract.FuturePlayableFragmentPresenter provideFuturePlayableFragmentPresenter(final RecordingsRepository recordingsRepository, final AuthRepository authRepository) {
        return new FuturePlayableFragmentPresenterImpl(recordingsRepository, authRepository);
    }
}
