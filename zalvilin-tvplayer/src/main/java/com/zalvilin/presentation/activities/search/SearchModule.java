/*
 * Supplies the search screen's presenter from an activity-scoped module: the activity is handed up
 * to the ActivityModule base, and providePresenter assembles a presenter from the four
 * repositories the caller passes in.
 */
package com.zalvilin.presentation.activities.search;

import android.app.Activity;

import com.zalvilin.common.dagger.modules.ActivityModule;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;

public class SearchModule extends ActivityModule {

    public SearchModule(Activity activity) {
        super(activity);
    }

    /**
     * Builds a new presenter on every call and keeps no reference to it, so any reuse across
     * requests depends on how the caller caches the result.
     */
    public SearchActivityContract.SearchActivityPresenter providePresenter(EPGuideRepository epGuideRepository,
                                                                           CatchUpRepository catchUpRepository,
                                                                           RecordingsRepository recordingsRepository,
                                                                           AuthRepository accountRepository) {
        return new SearchActivityPresenterImpl(epGuideRepository, catchUpRepository, recordingsRepository, accountRepository);
    }

}
