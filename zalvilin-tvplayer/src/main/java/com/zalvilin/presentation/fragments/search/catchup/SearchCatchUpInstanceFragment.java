/*
 * Shows catch-up videos whose titles contain a search query, in a grid whose column count comes
 * from an integer resource. The query is kept in the arguments bundle under "QUERY": newInstance
 * writes it, onCreateView reads it back and setQuery replaces it, so a recreated view searches for
 * the latest query. Searches go to the injected presenter, which setUpPresenter fills from the
 * activity's SearchResultsComponent. Until then searchQuery does nothing, and loadVideos later
 * repeats the stored query. showVideoDetails, reached through the presenter's loadVideo, opens the
 * detail screen for a video.
 */
package com.zalvilin.presentation.fragments.search.catchup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.search.results.SearchResultsComponent;
import com.zalvilin.presentation.fragments.catchup.base.BaseCatchUpFragment;
import com.zalvilin.presentation.fragments.catchup.base.BaseCatchUpFragmentContract;

public class SearchCatchUpInstanceFragment extends BaseCatchUpFragment implements SearchCatchUpResultsFragmentContract.SearchCatchUpResultsFragmentView {

    /**
     * Package-private so the members injector can assign it; null until setUpPresenter has run
     * injection.
     */
    SearchCatchUpResultsFragmentContract.SearchCatchUpResultsFragmentPresenter presenter;
    private String query;

    /**
     * Read from a resource on each call, so the column count can differ by device configuration.
     */
    @Override protected int getSpanCount() {
        return getResources().getInteger(2131427342);
    }

    /**
     * The system recreates fragments through a public no-argument constructor; the query then
     * comes back through the saved arguments.
     */
    public SearchCatchUpInstanceFragment(){

    }

    /**
     * Example: newInstance("news") stores "news" under "QUERY", and the first onCreateView copies
     * it into query.
     */
    public static SearchCatchUpInstanceFragment newInstance(final String query) {
        Bundle args = new Bundle();
        args.putString("QUERY", query);
        SearchCatchUpInstanceFragment fragment = new SearchCatchUpInstanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Re-read on every view creation; setQuery stores its query there too. Without arguments
        // this throws.
        query = getArguments().getString("QUERY");
        return bindViews(inflater.inflate(2131558492, container, false));
    }

    @Override
    protected void setUpPresenter() {
        // Injection goes through the hosting activity's component, so this needs the fragment to
        // be attached.
        DaggerUtils.getComponent(getActivity(), SearchResultsComponent.class).inject(this);
    }

    @Override protected BaseCatchUpFragmentContract.BaseCatchUpFragmentPresenter getPresenter() {
        return presenter;
    }

    /**
     * Search results keep no selection, so a restored id is ignored.
     */
    @Override
    protected void restoreSelectedId(int selectedId) {
    }

    /**
     * Uses the stored query, so a reload shows results for the latest setQuery rather than the
     * initial query.
     */
    @Override public void loadVideos() {
        searchQuery(query);
    }

    @Override
    public void showVideoDetails(Video video) {
        DetailActivity.Companion.startForPlayable(getActivity(), video, false, false);
    }

    @Override
    public void setQuery(String q){
        this.query = q;
        getArguments().putString("QUERY", q);
        searchQuery(q);
    }

    /**
     * A null presenter means injection has not happened yet; the query stays stored and loadVideos
     * can run it later.
     */
    private void searchQuery(String query){
        if (presenter != null){
            presenter.search(query);
        }
    }

}
