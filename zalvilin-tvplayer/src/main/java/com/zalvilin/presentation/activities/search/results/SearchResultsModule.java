/*
 * Builds the presenters for the search results screen and for its live TV, catch-up, TV guide and
 * recordings result tabs. Each method returns a new instance and passes the repositories it
 * receives straight to that presenter's constructor. SearchResultsActivity creates one module with
 * itself in initActivity and gives it to the component builder, and the component injects the
 * screen's presenter.
 */
package com.zalvilin.presentation.activities.search.results;

import android.app.Activity;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.dagger.modules.ActivityModule;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.presentation.fragments.search.catchup.SearchCatchUpResultsFragmentContract;
import com.zalvilin.presentation.fragments.search.catchup.SearchCatchUpResultsFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.search.livetv.SearchLiveTVResultsFragmentContract;
import com.zalvilin.presentation.fragments.search.livetv.SearchLiveTVResultsFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.search.recordings.SearchRecordingsResultsFragmentContract;
import com.zalvilin.presentation.fragments.search.recordings.SearchRecordingsResultsFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.search.tvguide.SearchTVGuideFragmentContract;
import com.zalvilin.presentation.fragments.search.tvguide.SearchTVGuideFragmentPresenterImpl;

import dagger.Lazy;

/**
 * Supplies the search results presenters. The methods keep no state, so reuse of presenters comes
 * only from caching in the component that calls them.
 */
public class SearchResultsModule extends ActivityModule {

    /**
     * The activity goes to ActivityModule; SearchResultsActivity passes itself, so the module
     * belongs to that one screen instance.
     */
    public SearchResultsModule(Activity activity) {
        super(activity);
    }

    /**
     * Takes no arguments, so the screen presenter needs nothing from the app component.
     */
    public SearchResultsContract.SearchResultsPresenter provideSearchResultsPresenter() {
        return new SearchResultsPresenterImpl();
    }

    /**
     * Startup arrives as a Lazy, so it is not fetched until the presenter first asks for it.
     */
    public SearchLiveTVResultsFragmentContract.SearchLiveTVResultsFragmentPresenter provideSearchLiveTVResultsFragmentPresenter(EPGuideRepository epGuideRepository, Lazy<Startup> startup) {
        return new SearchLiveTVResultsFragmentPresenterImpl(epGuideRepository, startup);
    }

    /**
     * Catch-up results need only the catch-up repository, unlike the TV guide presenter below,
     * which also takes it.
     */
    public SearchCatchUpResultsFragmentContract.SearchCatchUpResultsFragmentPresenter provideSearchCatchUpResultsFragmentPresenter(CatchUpRepository catchUpRepository) {
        return new SearchCatchUpResultsFragmentPresenterImpl(catchUpRepository);
    }

    /**
     * The TV guide presenter takes both repositories, EPG first and catch-up second, matching its
     * constructor.
     */
    public SearchTVGuideFragmentContract.SearchTVGuideFragmentPresenter provideSearchTVGuideFragmentPresenter(EPGuideRepository epGuideRepository, CatchUpRepository catchUpRepository) {
        return new SearchTVGuideFragmentPresenterImpl(epGuideRepository, catchUpRepository);
    }

    /**
     * The argument order must match the presenter's constructor: recordings, in-app purchases,
     * then auth.
     */
    public SearchRecordingsResultsFragmentContract.SearchRecordingsResultsFragmentPresenter provideSearchRecordingsResultsFragmentPresenter(RecordingsRepository
                                                                                                                                            recordingsRepository, PlatformIAPRepository iapRepository, AuthRepository accountRepository) {
        // The AuthRepository parameter is named accountRepository here, but it is the same value
        // that fills the presenter's third constructor argument.
        return new SearchRecordingsResultsFragmentPresenterImpl(recordingsRepository, iapRepository, accountRepository);
    }

}
