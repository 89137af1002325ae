/*
 * Shared base for catch-up video grids. It reads a category name and a selected video id from
 * arguments or saved state, builds the grid and adapter once the view exists, then attaches the
 * subclass's presenter and asks it for that category's videos. Results come back through
 * showVideos or showLoadError, which switch between the grid, the progress bar and an error view
 * with a retry action. Subclasses choose the presenter, the column count and how the selection is
 * restored; the selected id follows clicks and is kept through onSaveInstanceState.
 */
package com.zalvilin.presentation.fragments.catchup.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvilin.R;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.utils.ItemClickSupport;
import com.zalvilin.common.utils.glide.GlideApp;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.base.BaseHomeFragment;
import com.zalvilin.presentation.fragments.catchup.adapters.CatchUpVideosRAdapter;
import com.zalvilin.presentation.fragments.search.SearchResultsFragment;

import java.util.List;

public abstract class BaseCatchUpFragment extends SearchResultsFragment
        implements BaseCatchUpFragmentContract.BaseCatchUpFragmentView {

    /**
     * Created anew in each onViewCreated.
     */
    protected CatchUpVideosRAdapter adapter;
    @BindView(R.id.recycler_view)
    protected RecyclerView mGridRecyclerView;
    @BindView(R.id.progressbar)
    ProgressBar mPbCatchup;
    /**
     * Passed to the presenter to choose which videos to load; saved under the CATEGORY key.
     */
    private String categoryName;
    private GridLayoutManager layoutManager;
    private View errorView;
    /**
     * Set on every onStart, so only the first result after that plays the entrance animation.
     */
    private boolean animateOnStart;
    /**
     * Last orientation handled in onConfigurationChanged; it starts at 0, which differs from the
     * portrait and landscape constants.
     */
    private int orientation;
    /**
     * Id of the last clicked video, handed to restoreSelectedId after every load.
     */
    private int selectedId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation there is no saved state, so the fragment arguments supply the same
        // keys; arguments must be set in that case.
        if (savedInstanceState == null) savedInstanceState = getArguments();
        categoryName = savedInstanceState.getString("CATEGORY");
        selectedId = savedInstanceState.getInt(DetailActivity.Companion.getPlayableIdKey());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGridRecyclerView.setHasFixedSize(true);
        // The column count is asked from the subclass here and again on each orientation change.
        layoutManager = new GridLayoutManager(getActivity(), getSpanCount());
        mGridRecyclerView.setLayoutManager(layoutManager);
        adapter = new CatchUpVideosRAdapter(getActivity(), GlideApp.getGlideRequests(BaseCatchUpFragment.this));

        // Clicks are handled through ItemClickSupport on the RecyclerView, not through listeners
        // set in the adapter.
        ItemClickSupport.attachTo(mGridRecyclerView)
                .setOnItemClickListener(this::onItemClicked);
        mGridRecyclerView.setAdapter(adapter);
    }

    private void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Negative positions are ignored so getVideo is never called with them.
        if (position >= 0) onVideoSelected(adapter.getVideo(position));
    }

    void onVideoSelected(final Video video) {
        // Without a presenter, the click is dropped and the selection stays unchanged.
        if (getPresenter() != null) {
            selectedId = video.id();
            getPresenter().loadVideo(video);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUpPresenter must run before getPresenter is used, and the view is attached before the
        // first load so results have a target.
        setUpPresenter();
        if (getPresenter() != null) {
            getPresenter().attachView(this);
            loadVideos();
        }
    }

    public void loadVideos() {
        if (getPresenter() != null) getPresenter().loadVideos(categoryName);
    }

    @Override
    public void onStart() {
        super.onStart();
        animateOnStart = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            // Only an actual orientation change resets the span count; other configuration changes
            // leave the grid as it is.
            layoutManager.setSpanCount(getSpanCount());
        }
    }

    @Override
    public void showVideos(List<Video> videos) {
        if (animateOnStart) {
            animateOnStart = false;
            mGridRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.grid_layout_animation_from_bottom));
            mGridRecyclerView.scheduleLayoutAnimation();
        }
        // The progress bar is hidden before the grid is filled; setStateVisibility below handles
        // the error view and the grid.
        mPbCatchup.setVisibility(View.GONE);
        adapter.setVideos(videos);
        // Runs after setVideos so the subclass can find the id among the new rows, for example
        // with findPositionById.
        restoreSelectedId(selectedId);
        BaseHomeFragment.setStateVisibility(getView(), false, errorView, mGridRecyclerView);
    }

    protected abstract void restoreSelectedId(int selectedId);

    @Override
    public void showLoadError() {
        mPbCatchup.setVisibility(View.GONE);
        // Keeps the returned error view so later calls to setStateVisibility receive the same one.
        errorView = BaseHomeFragment.setStateVisibilityWithRetry(getView(), true, errorView, mGridRecyclerView,
                BaseCatchUpFragment.this::onRetryClicked);
    }

    /**
     * Retry repeats the load for the same category.
     */
    private void onRetryClicked(View v) { loadVideos(); }

    protected abstract int getSpanCount();

    protected abstract void setUpPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attachView call in onActivityCreated.
        if (getPresenter() != null) getPresenter().detachView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("CATEGORY", categoryName);
        // Saves under the same keys that onCreate reads, so recreation restores both the category
        // and the selection.
        outState.putInt(DetailActivity.Companion.getPlayableIdKey(), selectedId);
    }

    protected abstract BaseCatchUpFragmentContract.BaseCatchUpFragmentPresenter getPresenter();
}
