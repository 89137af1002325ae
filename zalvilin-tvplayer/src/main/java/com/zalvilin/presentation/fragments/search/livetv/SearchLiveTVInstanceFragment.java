/*
 * Lists live TV channels whose current programme title contains a search query. The query is kept
 * in the arguments bundle under "QUERY": newInstance writes it, onCreateView reads it and setQuery
 * replaces it, so a recreated view uses the latest query. initViews injects the presenter from the
 * activity's SearchResultsComponent. Each search sends the query together with whether the device
 * is on Wi-Fi or Ethernet, and no search is sent before injection. Status messages appear as long
 * snackbars, and a chosen channel opens the detail screen.
 */
package com.zalvilin.presentation.fragments.search.livetv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.search.results.SearchResultsComponent;
import com.zalvilin.presentation.fragments.livetv.base.BaseLiveTVFragment;
import com.zalvilin.presentation.fragments.livetv.base.BaseLiveTVFragmentContract;

public class SearchLiveTVInstanceFragment extends BaseLiveTVFragment implements SearchLiveTVResultsFragmentContract.SearchLiveTVResultsFragmentView{

    /**
     * Package-private so the members injector can assign it; stays null until initViews runs.
     */
    SearchLiveTVResultsFragmentContract.SearchLiveTVResultsFragmentPresenter presenter;
    private String query;

    /**
     * Needed so the system can recreate the fragment; the query then comes from the restored
     * arguments.
     */
    public SearchLiveTVInstanceFragment(){

    }

    @Override protected int getSpanCount() {
        // Column count is read from an integer resource on each call.
        return getResources().getInteger(2131427350);
    }

    public static SearchLiveTVInstanceFragment newInstance(final String query) {
        final Bundle b = new Bundle();
        b.putString("QUERY", query);
        final SearchLiveTVInstanceFragment searchLiveTVInstanceFragment = new SearchLiveTVInstanceFragment();
        searchLiveTVInstanceFragment.setArguments(b);
        return searchLiveTVInstanceFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Taken from arguments on every view creation; setQuery stores its query there too.
        // Without arguments this throws.
        query = getArguments().getString("QUERY");
        return bindViews(inflater.inflate(2131558492, container, false));
    }

    @Override
    protected void initViews() {
        // Injection happens in this hook, so searches requested before initViews runs find no
        // presenter and are skipped.
        DaggerUtils.getComponent(getActivity(), SearchResultsComponent.class).inject(this);
    }

    @Override protected BaseLiveTVFragmentContract.BaseLiveTVFragmentPresenter getPresenter() {
        return presenter;
    }


    /**
     * Search results keep no channel selection, so the id is ignored.
     */
    @Override
    protected void selectChannelById(int id) {
    }

    /**
     * Reruns the stored query, so a reload reflects the latest setQuery.
     */
    @Override public void loadChannels() {
        searchQuery(query);
    }

    @Override
    public void showChannelDetails(Channel channel) {
        DetailActivity.Companion.startForPlayable(getActivity(), channel, false, false);
    }

    @Override
    public void showStatusMessage(String message) {
        final View view = getView();
        // A Snackbar needs a view to attach to, so the message is dropped once the view is gone.
        if (view != null){
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void setQuery(String q){
        // The field, the arguments copy and the search are all updated together, so a later
        // onCreateView or loadChannels repeats this query.
        this.query = q;
        getArguments().putString("QUERY", q);
        searchQuery(q);
    }

    /**
     * The network type is checked on each call, so a network change between searches changes which
     * channel set the presenter requests.
     */
    public void searchQuery(String query){
        if (presenter != null){
            presenter.search(query, Utils.isWifiOrEthernet(getActivity()));
        }
    }

}
