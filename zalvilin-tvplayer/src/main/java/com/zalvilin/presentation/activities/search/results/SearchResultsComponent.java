/*
 * Injection entry points for the results activity and the four result fragment types, each
 * implemented by DaggerSearchResultsComponent through a type-specific helper. The overload is
 * chosen by the argument's static type, so an instance passed as a different declared type reaches
 * a different overload.
 */
package com.zalvilin.presentation.activities.search.results;

import com.zalvilin.presentation.fragments.search.catchup.SearchCatchUpInstanceFragment;
import com.zalvilin.presentation.fragments.search.livetv.SearchLiveTVInstanceFragment;
import com.zalvilin.presentation.fragments.search.recordings.SearchRecordingsInstanceFragment;
import com.zalvilin.presentation.fragments.search.tvguide.SearchTVGuideFragment;

public interface SearchResultsComponent {

    void inject(SearchResultsActivity activity);

    void inject(SearchLiveTVInstanceFragment fragment);

    void inject(SearchCatchUpInstanceFragment fragment);

    void inject(SearchTVGuideFragment fragment);

    void inject(SearchRecordingsInstanceFragment fragment);
}
