/*
 * Shows a grid of recordings for one category and switches between the grid, a progress bar, an
 * empty-state stub and a network error view. The category and selected recording id come from
 * saved state or arguments. The grid is built in onViewCreated, and in onActivityCreated the
 * subclass injects dependencies before the presenter is attached. loadRecordings asks the
 * presenter for data only for users with a paid pack, and the presenter answers through
 * showRecordings or showError. Subclasses supply the span count, tab selection, injection and the
 * presenter; recordingId is shared between restore, item clicks and tab selection.
 */
package com.zalvilin.presentation.fragments.recordings.base;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.squareup.otto.Bus;
import com.zalvilin.R;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.models.events.IAPSubscribeDetailActivityEvent;
import com.zalvilin.common.data.models.events.IAPSubscribeMainActivityEvent;
import com.zalvilin.common.utils.ItemClickSupport;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.common.utils.glide.GlideApp;
import com.zalvilin.presentation.activities.auth.AuthActivity;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.base.BaseHomeFragment;
import com.zalvilin.presentation.fragments.recordings.adapters.RecordingsAdapter;
import com.zalvilin.presentation.fragments.recordings.pagetinstance.RecordingsPagerInstanceFragment;
import com.zalvilin.presentation.fragments.recordings.pagetinstance.RecordingsPagerInstanceFragmentContract;
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragment;
import com.zalvilin.presentation.fragments.search.SearchResultsFragment;

import java.util.List;

public abstract class BaseRecordingsFragment extends SearchResultsFragment
        implements BaseRecordingsFragmentContract.BaseRecordingsFragmentView, RecordingsPagerInstanceFragmentContract.AdapterCallback {

    /**
     * Category key passed to the repository; the value "scheduled", in any case, suppresses the
     * empty-state layout and the purchase listener.
     */
    protected String category;

    @BindView(R.id.recycler_view)
    protected RecyclerView mGridRecyclerView;

    /**
     * Bound as optional, so it stays null when the layout lacks this view.
     */
    @BindView(R.id.tv_to_record)
    public TextView fontView;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    /**
     * Setting this stub VISIBLE inflates the empty-state layout, whose symbol text and free-trial
     * button are then looked up through the activity.
     */
    @BindView(R.id.no_recordings_yet)
    ViewStub noRecordingsLayout;

    /**
     * Set by the members injector; it must be set before a subscribe click posts to it.
     */
    Bus bus;

    protected RecordingsAdapter adapter;

    private View errorView;

    /**
     * Reset on every onStart so the first list delivered afterwards plays the grid entry animation
     * exactly once.
     */
    private boolean pendingLayoutAnimation;
    /**
     * Last orientation seen by onConfigurationChanged; it starts at 0, so the first change with a
     * defined orientation always resets the span count.
     */
    private int orientation;
    private boolean scheduled;
    /**
     * Id of the recording to select: restored from state or arguments, overwritten on each item
     * click, and saved again in onSaveInstanceState.
     */
    private int recordingId;
    private GridLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no saved state, the arguments bundle supplies the same two keys, so one of the two
        // bundles has to be present here.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        category = savedInstanceState.getString("CATEGORY");
        recordingId = savedInstanceState.getInt(DetailActivity.Companion.getPlayableIdKey());

        scheduled = category != null && category.equalsIgnoreCase("scheduled");
    }

    @Override
    public void onStart() {
        super.onStart();

        pendingLayoutAnimation = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume so the purchase listener is registered again on return, unless the
        // user is paid or the list is scheduled.
        getPresenter().checkSubscriptions(scheduled);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGridRecyclerView.setHasFixedSize(true);

        // The span count comes from the subclass; onConfigurationChanged later updates this same
        // manager.
        layoutManager = new GridLayoutManager(getActivity(), getSpanCount());
        mGridRecyclerView.setLayoutManager(layoutManager);

        adapter = new RecordingsAdapter(GlideApp.getGlideRequests(this), this, isRelated());

        // Clicks go through ItemClickSupport and arrive in onItemClick with the adapter position.
        ItemClickSupport.attachTo(mGridRecyclerView).setOnItemClickListener(this::onItemClick);

        mGridRecyclerView.setAdapter(adapter);
    }

    private void onItemClick(RecyclerView recyclerView, int position, View v) {
        // A negative position such as RecyclerView.NO_POSITION (-1) is skipped, so getRecording is
        // never called with it.
        if (position >= 0) {
            openRecording(adapter.getRecording(position), position);
        }
    }

    void openRecording(Recording recording, int position) {
        // Remembering the id before the presenter opens the recording means it is saved with the
        // instance state and later passed to setTabIndex.
        recordingId = recording.id();
        getPresenter().openRecording(recording, position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection runs first so getPresenter() has a presenter to attach this view to.
        injectDependencies();

        getPresenter().attachView(this);
    }

    @Override
    public void showRecordings(List<Recording> recordings) {
        if (pendingLayoutAnimation) {
            this.pendingLayoutAnimation = false;
            // grid layout animation resource
            mGridRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.grid_layout_animation_from_bottom));
            mGridRecyclerView.scheduleLayoutAnimation();
        }

        // A non-empty list hides the stub, fills the adapter and selects the tab for the
        // remembered id; an empty list shows the empty state according to whether the user has a
        // paid pack.
        if (recordings.size() > 0) {
            this.noRecordingsLayout.setVisibility(View.GONE);
            adapter.setRecordings(recordings);

            setTabIndex(recordingId);
        } else {
            showEmptyState(getPresenter().isSubscribed());
        }

        hideProgress();

        // In both branches the grid is made visible and any error view is hidden.
        BaseHomeFragment.setStateVisibility(getView(), false, errorView, mGridRecyclerView);
    }

    /**
     * fromCache is passed straight to the presenter; onRetryClicked passes true. Without a paid
     * pack nothing is fetched and the unsubscribed empty state is shown, with its button left
     * visible.
     */
    public void loadRecordings(boolean fromCache) {
        // A null presenter makes this call a no-op.
        if (getPresenter() != null) {
            if (getPresenter().isSubscribed()) {
                progressBar.setVisibility(View.VISIBLE);
                getPresenter().fetchRecordings(category, fromCache);
            } else {
                showEmptyState(false);
            }
        }
    }

    protected void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void showEmptyState(boolean subscribed) {
        // The scheduled category never shows the empty stub; every other category inflates it and
        // wires its free-trial button.
        if (!"scheduled".equalsIgnoreCase(category)) {
            noRecordingsLayout.setVisibility(View.VISIBLE);
            hideProgress();

            // Decided by runtime class: true only for RecordingsPagerInstanceFragment and its
            // subclasses. It picks the bus event or the auth flag that the button uses.
            boolean fromDetail = this instanceof RecordingsPagerInstanceFragment;
            ((TextView) getActivity().findViewById(R.id.tv_recording_symbol)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/REC_ic_font.ttf"));

            // Found through the activity's view hierarchy, which includes the layout just inflated
            // from the stub.
            Button button = getActivity().findViewById(R.id.btn_free_trial);
            button.setOnClickListener(v -> onSubscribeClick(fromDetail, v));

            // Paid users get no button. For others, the label switches to the sign-up text only
            // when a free trial is available; otherwise the layout's own text stays.
            if (subscribed) {
                button.setVisibility(View.GONE);
            } else {
                if (getPresenter().isFreeTrialAvailable()) {
                    button.setText(getString(com.zalvilin.common.R.string.signup_to_plus));
                }
            }
        } else {
            hideProgress();
            noRecordingsLayout.setVisibility(View.GONE);
        }
    }

    private void onSubscribeClick(boolean fromDetail, View v) {
        // A free trial for a non-plus member posts a purchase event on the bus, chosen by
        // fromDetail. Every other case opens AuthActivity and passes fromDetail as its last
        // argument.
        if (getPresenter().isFreeTrialAvailable() && !getPresenter().isPlusMember()) {
            if (fromDetail) {
                bus.post(new IAPSubscribeMainActivityEvent());
            } else {
                bus.post(new IAPSubscribeDetailActivityEvent());
            }
        } else {
            AuthActivity.Companion.start(getActivity(), 0, true, false, true, fromDetail);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only a real orientation change recomputes the span count; other configuration changes
        // leave the grid as is.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;

            layoutManager.setSpanCount(getSpanCount());
        }
    }

    @Override
    public void showError() {
        hideProgress();
        // While connected, a fetch error is shown as the empty state. Only with no network does
        // the retry error view appear; it is kept in errorView so later calls reuse and hide it.
        if (Utils.isNetworkConnected(getContext())) {
            showEmptyState(getPresenter().isSubscribed());
        } else {
            errorView = BaseHomeFragment.setStateVisibilityWithRetry(getView(), true, errorView, mGridRecyclerView, this::onRetryClicked);
        }
    }

    private void onRetryClicked(View v) {
        loadRecordings(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches only if a presenter exists.
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the same keys that onCreate reads, keeping the category and the last clicked
        // recording across recreation.
        outState.putString("CATEGORY", category);
        outState.putInt(DetailActivity.Companion.getPlayableIdKey(), recordingId);
    }

    public boolean isRelated() {
        // True only for RecordingsRelatedFragment and its subclasses; the result is passed to the
        // adapter.
        return (this instanceof RecordingsRelatedFragment);
    }

    /**
     * Called after each non-empty list, with the remembered recording id.
     */
    protected abstract void setTabIndex(int recordingId);

    protected abstract int getSpanCount();

    protected abstract void injectDependencies();

    protected abstract BaseRecordingsFragmentContract.BaseRecordingsFragmentPresenter getPresenter();
}
