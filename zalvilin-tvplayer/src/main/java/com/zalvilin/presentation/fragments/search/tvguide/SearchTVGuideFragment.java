/*
 * Shows TV guide programmes that match a search query in a grid and opens a detail screen when one
 * is tapped. The query travels in the fragment's arguments. onCreateView reads it, onViewCreated
 * builds the grid and adapter, and onActivityCreated injects the presenter, attaches this view and
 * starts the first load. The presenter answers through showProgrammes, which fills the adapter.
 * setQuery before injection only stores the query, because fetchProgrammes does nothing while
 * presenter is null.
 */
package com.zalvilin.presentation.fragments.search.tvguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvilin.R;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.utils.ItemClickSupport;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.common.utils.glide.GlideApp;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.search.results.SearchResultsComponent;
import com.zalvilin.presentation.fragments.search.SearchResultsFragment;

import java.util.List;

public class SearchTVGuideFragment extends SearchResultsFragment implements SearchTVGuideFragmentContract.SearchTVGuideFragmentView {

    /**
     * Current search text. It is kept in step with the "QUERY" argument so that both the first
     * load and a later view rebuild use the latest query.
     */
    private String query;

    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.progressbar)
    protected ProgressBar mPbLiveTv;

    protected GridLayoutManager layoutManager;
    protected ProgrammesAdapter adapter;

    /**
     * Package-private so SearchTVGuideFragment_MembersInjector can assign it. It is null until
     * injection in onActivityCreated.
     */
    SearchTVGuideFragmentContract.SearchTVGuideFragmentPresenter presenter;

    /**
     * Stores the query under "QUERY", the same key that onCreateView and setQuery use.
     */
    public static SearchTVGuideFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("QUERY", query);

        SearchTVGuideFragment fragment = new SearchTVGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only works for instances made by newInstance, because other instances have no arguments.
        // A rebuilt view reads the argument again, where setQuery stores its query too.
        query = getArguments().getString("QUERY");
        return bindViews(inflater.inflate(R.layout.fragment_listview, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a grid layout manager
        layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.live_tv_grid_columns));

        // The adapter is built here, after the views are bound, so showProgrammes and the click
        // handler need onViewCreated to have run.
        adapter = new ProgrammesAdapter(getActivity(), GlideApp.getGlideRequests(this));

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // listener
        ItemClickSupport.attachTo(mRecyclerView).setOnItemClickListener(this::onProgrammeClicked);
    }

    /**
     * The clicked position is used as an index into the adapter's current list, so it picks the
     * programme shown in that row.
     */
    private void onProgrammeClicked(RecyclerView recyclerView, int postion, View v) {
        Programme programme = adapter.getProgramme(postion);

        DetailActivity.Companion.startForPlayable(getActivity(), programme, false, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection must come before attachView, since presenter is null until this call
        // completes.
        DaggerUtils.getComponent(getActivity(), SearchResultsComponent.class).inject(this);
        presenter.attachView(this);

        // First load for the argument query. Results arrive later through showProgrammes.
        fetchProgrammes(query);
    }

    @Override
    public void showProgrammes(List<Programme> programmes) {
        // Hides the progress bar once results arrive, including when the list is empty.
        mPbLiveTv.setVisibility(View.GONE);
        adapter.setProgrammes(programmes);
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
        // getArguments is non-null only for instances created by newInstance, and writing the
        // query here lets a rebuilt view read it back.
        getArguments().putString("QUERY", query);
        fetchProgrammes(query);
    }

    private void fetchProgrammes(String query) {
        if (presenter != null) {
            // isOnWifi is true only on Wi-Fi or Ethernet.
            presenter.loadProgrammes(query, Utils.isWifiOrEthernet(getActivity()));
        }
    }
}
