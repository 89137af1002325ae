/*
 * Hosts the live TV category pages in a pager whose titles come from the presenter. After
 * injection in onActivityCreated, the presenter is attached and asked for the page list; showPages
 * and showLoading post their work to the swipe refresh layout. The presenter is detached when the
 * fragment is hidden or its view destroyed, and attached again when it is shown. The pause time
 * recorded in onPause lets onResume refresh the screen if it was away too long.
 */
package com.zalvilin.presentation.fragments.livetv.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;

import com.zalvilin.R;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.presentation.activities.main.MainComponent;
import com.zalvilin.presentation.adapters.PlayablesPagerAdapter;
import com.zalvilin.presentation.base.BaseHomeFragment;
import com.zalvilin.presentation.fragments.livetv.home.pagerinstance.LiveTVPagerInstanceFragment;

import java.util.List;

import org.joda.time.DateTime;

public class LiveTVHomeFragment extends BaseHomeFragment implements LiveTVHomeFragmentContract.LiveTVHomeFragmentView {

    //region Fields

    LiveTVHomeFragmentContract.LiveTVHomeFragmentPresenter presenter;

    @BindView(R.id.stub_offline) ViewStub mViewStub;

    //endregion

    //region Static

    public static LiveTVHomeFragment newInstance() {
        return new LiveTVHomeFragment();
    }

    //endregion

    //region Fragment Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558494, container, false);

        return bindViews(view);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pagerAdapter = new PlayablesPagerAdapter(getChildFragmentManager(), false, false);
        setupPager();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection must come before attachView, because the presenter field is set only here.
        DaggerUtils.getComponent(getActivity(), MainComponent.class).inject(this);

        presenter.attachView(this);

        trackScreen(getActivity(), "All");

        // Used here to start the page load through the presenter.
        showEmptyState();
    }

    @Override
    public void showEmptyState() {
        presenter.loadPages();
    }

    @Override
    public void onRefresh() {
        refreshPages(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes only if onPause recorded a time far enough in the past; see refreshIfStale.
        presenter.refreshIfStale();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            // Fragment has been hidden
            presenter.detachView();
        } else {
            // Fragment has been shown
            presenter.attachView(this);

            // An empty pager, once shown again, refreshes only when the pause check allows it.
            if (pagerAdapter.getCount() == 0) {
                presenter.refreshIfStale();
            }
        }
    }

    //endregion

    //region BaseHomeFragment

    @Override
    protected View getStateView() {
        return mPager;
    }

    @Override
    public void refreshPage(boolean force, int index) {
        // The cast expects every page to be a LiveTVPagerInstanceFragment; a page that doesn't
        // exist yet gives null and is skipped, leaving the refresh indicator untouched.
        LiveTVPagerInstanceFragment pagerInstanceView = (LiveTVPagerInstanceFragment) pagerAdapter.getFragment(mPager, index);

        if (pagerInstanceView != null) {
            pagerInstanceView.loadChannels();
            stopRefreshing2();
        }
    }

    //endregion

    //region LiveTVHomeFragmentView

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.post(this::startRefreshing);
    }

    @Override
    public void showPages(List<String> pageTitles) {
        // The offscreen limit is derived from the number of titles before the titles themselves
        // are set.
        mPager.setOffscreenPageLimit(getInitialPageCount(pageTitles.size()));

        // The adapter update is posted, so it runs later on the UI thread and not inside this
        // call.
        mSwipeRefreshLayout.post(() -> LiveTVHomeFragment.this.updatePages(pageTitles));
    }

    private void startRefreshing() {
        setContentState(true);
    }

    private void updatePages(List pageTitles) {
        pagerAdapter.setTitles(pageTitles);
        setContentState(false);
    }

    //endregion

    //region Fragment Lifecycle

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("POSITION_PAGER", mPager.getCurrentItem());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stored in milliseconds; refreshIfStale compares it with System.currentTimeMillis.
        presenter.setPausedAt(DateTime.now().getMillis());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.detachView();
    }

    //endregion

    @Override
    protected String getScreenName() {
        return "live tv";
    }
}
