/*
 * Supplies the presenters for the player activity and its fragments, each built with `new` from
 * the repositories passed in. The factory classes call these methods with values from their
 * providers, and DaggerPlayerComponent wraps those factories so that each presenter is created
 * once per component. Startup is taken as Lazy<Startup> wherever it appears, so a presenter
 * resolves it only when it first calls get().
 */
package com.zalvilin.presentation.activities.player;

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
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragmentContract;
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.livetv.related.LiveTVRelatedFragmentContract;
import com.zalvilin.presentation.fragments.livetv.related.LiveTVRelatedFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.player.PlayerFragmentContract;
import com.zalvilin.presentation.fragments.player.PlayerMobileFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragmentContract;
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragmentPresenterImpl;

import dagger.Lazy;

public class PlayerModule extends ActivityModule {

    /**
     * The activity is handed to ActivityModule; none of the provider methods here read it.
     */
    public PlayerModule(Activity activity) {
        super(activity);
    }

    /**
     * Arguments are passed to PlayerMobileFragmentPresenterImpl in the same order they arrive, so
     * reordering either list must be mirrored in the other and in the factory.
     */
    public PlayerFragmentContract.PlayerFragmentPresenter providePlayerFragmentPresenter(
            EPGuideRepository epGuideRepository, CatchUpRepository catchUpRepository, ExoPlayerRepository exoPlayerRepository, AuthRepository authRepository, RecordingsRepository recordingsRepository, Lazy<Startup> startup, YouboraRepository youboraRepository, SharedPrefDataSource sharedPrefDataSource) {
        return new PlayerMobileFragmentPresenterImpl(epGuideRepository, catchUpRepository, exoPlayerRepository, authRepository, recordingsRepository, startup, youboraRepository, sharedPrefDataSource);
    }

    /**
     * Builds the live-TV related presenter from the EPG repository and a lazy Startup handle.
     */
    public LiveTVRelatedFragmentContract.LiveTVRelatedFragmentPresenter provideLiveTVRelatedFragmentPresenter(EPGuideRepository epgRepository, Lazy<Startup> startup) {
        return new LiveTVRelatedFragmentPresenterImpl(epgRepository, startup);
    }

    /**
     * Builds the catch-up related presenter from the catch-up repository alone.
     */
    public CatchUpRelatedFragmentContract.CatchUpRelatedFragmentPresenter provideCatchUpRelatedFragmentPresenter(CatchUpRepository repository) {
        return new CatchUpRelatedFragmentPresenterImpl(repository);
    }

    /**
     * Builds the activity presenter from the auth repository alone.
     */
    public PlayerActivityContract.PlayerActivityPresenter providePlayerActivityPresenter(AuthRepository repository) {
        return new PlayerActivityPresenterImpl(repository);
    }

    /**
     * Needs the recordings, auth and IAP repositories; the component wires the IAP one from
     * AppComponent.getIapRepository().
     */
    public RecordingsRelatedFragmentContract.RecordingsRelatedFragmentPresenter provideRecordingsRelatedFragmentPresenter(RecordingsRepository repository, AuthRepository authRepository, PlatformIAPRepository iapRepository) {
        return new RecordingsRelatedFragmentPresenterImpl(repository, authRepository, iapRepository);
    }
}
