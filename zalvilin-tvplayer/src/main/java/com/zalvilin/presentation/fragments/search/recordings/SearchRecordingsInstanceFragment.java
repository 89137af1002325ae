/*
 * Shows recordings whose titles contain a search query and opens the detail screen for a chosen
 * one. The query is kept in the arguments bundle under "QUERY": newInstance writes it,
 * onCreateView reads it back and setQuery replaces it. The first search runs in onActivityCreated.
 * The presenter comes from the activity's SearchResultsComponent through injectDependencies, and
 * searches made while it is still null are skipped. Base recordings actions that have no place in
 * search results, such as toasts, messages, delete requests and subscription prompts, are ignored.
 */
package com.zalvilin.presentation.fragments.search.recordings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.search.results.SearchResultsComponent;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragment;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragmentContract;

import java.util.List;

public class SearchRecordingsInstanceFragment extends BaseRecordingsFragment implements SearchRecordingsResultsFragmentContract.SearchRecordingsResultsFragmentView {

    /**
     * Package-private so the members injector can assign it; null until injectDependencies runs.
     */
    SearchRecordingsResultsFragmentContract.SearchRecordingsResultsFragmentPresenter presenter;
    private String query;

    @Override protected int getSpanCount() {
        // Column count is read from an integer resource on each call.
        return getResources().getInteger(2131427342);
    }

    /**
     * Public no-argument constructor for system recreation; the query returns through the
     * arguments.
     */
    public SearchRecordingsInstanceFragment(){

    }

    public static SearchRecordingsInstanceFragment newInstance(final String query) {
        Bundle args = new Bundle();
        args.putString("QUERY", query);
        SearchRecordingsInstanceFragment fragment = new SearchRecordingsInstanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Refreshed from arguments on every view creation; setQuery stores its query there too.
        // Without arguments this throws.
        query = getArguments().getString("QUERY");
        return bindViews(inflater.inflate(2131558492, container, false));
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchQuery(query);
    }


    @Override
    protected void injectDependencies() {
        DaggerUtils.getComponent(getActivity(), SearchResultsComponent.class).inject(this);
    }

    @Override protected BaseRecordingsFragmentContract.BaseRecordingsFragmentPresenter getPresenter() {
        return presenter;
    }

    /**
     * Search results have no tabs, so the index is ignored.
     */
    @Override
    protected void setTabIndex(int selectedId) {
    }

    /**
     * Left empty, so toast text from the presenter is not shown in search results.
     */
    @Override public void showToast(String toastText) {
    }

    @Override
    public void showMessage(final int resId) {
    }

    /**
     * Deletion is not offered from search results, so the request and its index are ignored.
     */
    @Override public void onDeleteRequested(Recording recording, int index) {

    }

    /**
     * No subscription prompt appears from search results.
     */
    @Override public void showSubscriptionPrompt() {

    }

    @Override
    public void showRecordingDetails(Recording recording) {
        // Opens details directly, without the base fragment's other actions.
        DetailActivity.Companion.startForPlayable(getActivity(), recording, false, false);
    }

    @Override
    public void showRecordings(final List<Recording> recordings) {
        // An empty result empties the list, so no earlier query's recordings stay. Progress is
        // hidden in every case.
        adapter.setRecordings(recordings);
        hideProgress();
    }

    @Override
    public void setQuery(String q){
        // Field and arguments change together, so a recreated view searches for this query again.
        this.query = q;
        getArguments().putString("QUERY", q);
        searchQuery(q);
    }

    /**
     * Without a presenter the query stays stored and nothing else happens.
     */
    private void searchQuery(String query){
        if (presenter != null){
            presenter.search(query);
        }
    }

}
