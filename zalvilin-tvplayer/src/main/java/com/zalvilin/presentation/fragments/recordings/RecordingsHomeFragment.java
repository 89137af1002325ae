/*
 * Shows recording categories as pages of a pager inside a swipe-refresh layout, driven by an
 * injected presenter. In onActivityCreated the fragment is injected, attaches itself and asks the
 * presenter to warm the recordings cache. The view-contract methods showContent, showEmptyState,
 * showLoadError and refreshPage then update the pager. Hiding the fragment detaches it and showing
 * it again reattaches it, with a reload when the pager has no pages; onDestroyView detaches as
 * well.
 */
package com.zalvilin.presentation.fragments.recordings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvilin.R;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.presentation.activities.main.MainComponent;
import com.zalvilin.presentation.adapters.PlayablesPagerAdapter;
import com.zalvilin.presentation.base.BaseHomeFragment;
import com.zalvilin.presentation.fragments.recordings.pagetinstance.RecordingsPagerInstanceFragment;

import java.util.ArrayList;
import java.util.List;

public class RecordingsHomeFragment extends BaseHomeFragment implements RecordingsFragmentContract.RecordingsFragmentView {

    /**
     * Filled by RecordingsHomeFragment_MembersInjector during injection, so it stays null until
     * onActivityCreated and must not be used by any earlier lifecycle method.
     */
    RecordingsFragmentContract.RecordingsFragmentPresenter presenter;

    public static RecordingsHomeFragment newInstance() {
        return new RecordingsHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return bindViews(inflater.inflate(R.layout.fragment_channels_guide, container, false));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before attachView, because presenter is null until inject runs.
        MainComponent mainComponent = DaggerUtils.getComponent(getActivity(), MainComponent.class);
        mainComponent.inject(this);
        presenter.attachView(this);
        presenter.heatUpRecordingsCache();
        trackScreen(getActivity(),"Available");
    }

    @Override
    public void showContent() {
        // The adapter is created on the first showContent and then reused, so later calls only
        // refresh the pages.
        if(pagerAdapter==null) {
            pagerAdapter = new PlayablesPagerAdapter(getChildFragmentManager(),false,true);
            setupPager();
        }
        refreshPages(false);
    }

    @Override
    public void showEmptyState() {
        // Even an empty state builds pages, titled from the presenter's categories.
        setRecordingTypes(presenter.getCategories());
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, the view detaches from the presenter. When shown again, it reattaches and
        // calls onRefresh only if the adapter is still null or has a count of 0.
        if (hidden) presenter.detachView();
        else {
            presenter.attachView(this);
            if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
                onRefresh();
            }
        }
    }

    @Override
    public void refreshPage(boolean isCancelRecordingSuccess, int position) {
        // The cast assumes every page is a RecordingsPagerInstanceFragment, and pagerAdapter must
        // already exist, which showContent ensures.
        RecordingsPagerInstanceFragment fragment = (RecordingsPagerInstanceFragment) pagerAdapter.instantiateItem(mPager, position);
        if (fragment != null) {
            fragment.loadRecordings(isCancelRecordingSuccess);
            hideProgress();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reruns the same cache warm-up that onActivityCreated starts.
        presenter.heatUpRecordingsCache();
    }

    public void hideProgress() {
        stopRefreshing2();
    }

    @Override
    public void showLoadError() {
        // With a network connection, a load error still shows the content. Without one, the state
        // change is posted to the refresh layout so it runs later on the UI thread.
        if(com.zalvilin.common.utils.Utils.isNetworkConnected(getContext()))showContent();
        else mSwipeRefreshLayout.post(this::startRefreshing);
    }

    private void startRefreshing(){
        setContentState(true);
    }

    /**
     * @param recordingTypes recording categories shown as pager pages
     */
    public void setRecordingTypes(List<? extends RecordingsRepository.RecordingType> recordingTypes) {
        // Labels are collected in list order, so page i is titled with the label of recordingTypes
        // element i.
        final List<String> types = new ArrayList<>();
        for (RecordingsRepository.RecordingType recordingType : recordingTypes) {
            types.add(recordingType.getLabel());
        }
        // The offscreen limit is applied at once, while the titles are applied later by the posted
        // task.
        mPager.setOffscreenPageLimit(getInitialPageCount(recordingTypes.size()));
        mSwipeRefreshLayout.post(() -> displayPages(types));
    }

    private void displayPages(List types){
        // This runs from a posted task. pagerAdapter must be non-null by then, or setTitles throws
        // a NullPointerException.
        hideProgress();
        pagerAdapter.setTitles(types);
        setContentState(false);
    }

    @Override
    protected View getStateView() {
        return mPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onActivityCreated, so the presenter stops holding this view
        // once its views are gone.
        presenter.detachView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save position of the pager.
        outState.putInt("POSITION_PAGER", mPager.getCurrentItem());
    }

    @Override
    protected String getScreenName() {
        // This is separate from the "Available" name that onActivityCreated passes directly to
        // trackScreen.
        return "recordings";
    }
}
