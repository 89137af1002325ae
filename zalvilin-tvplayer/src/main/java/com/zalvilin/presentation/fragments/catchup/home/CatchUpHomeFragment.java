/*
 * Shows on-demand categories as pages of a pager, with one child fragment per category title.
 * After the activity exists, the fragment injects its presenter, attaches itself and asks for
 * categories. The presenter answers through showCategories, which posts the title update to the
 * swipe-refresh layout so it runs on a later pass of the UI queue. Hiding detaches the presenter,
 * and showing attaches it again, reloading only when the adapter still has no pages.
 */
package com.zalvilin.presentation.fragments.catchup.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvilin.R;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.presentation.activities.main.MainComponent;
import com.zalvilin.presentation.adapters.PlayablesPagerAdapter;
import com.zalvilin.presentation.base.BaseHomeFragment;
import com.zalvilin.presentation.fragments.catchup.home.pagerinstance.CatchUpPagerInstanceFragment;

import java.util.List;

import javax.inject.Inject;

public class CatchUpHomeFragment extends BaseHomeFragment implements CatchUpHomeFragmentContract.CatchUpHomeFragmentView {

    @Inject
    CatchUpHomeFragmentContract.CatchUpHomeFragmentPresenter presenter;

    public static CatchUpHomeFragment newInstance() {
        return new CatchUpHomeFragment();
    }

    @Override
    protected String getScreenName() {
        return "on demand";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindViews(inflater.inflate(R.layout.fragment_catchup_home, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, so every method that touches pagerAdapter must run after
        // the view exists.
        pagerAdapter = new PlayablesPagerAdapter(getChildFragmentManager(), true, false);
        setupPager();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter field stays null until this injection runs; every later call to presenter
        // depends on it.
        DaggerUtils.getComponent(getActivity(), MainComponent.class).inject(this);
        presenter.attachView(this);
        trackScreen(getActivity(), "All");
        // Despite its name, showEmptyState draws nothing here; it only asks the presenter to load
        // categories.
        showEmptyState();
    }


    @Override
    public void showEmptyState() {
        presenter.loadCategories();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            presenter.detachView();
        } else {
            presenter.attachView(this);
            // A count of zero means no titles have arrived yet, for example after a failed load,
            // so showing the fragment again retries.
            if (pagerAdapter.getCount() == 0) {
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshPages(true);
    }

    @Override
    public void refreshPage(boolean lazyLoading, int position) {
        // instantiateItem returns the fragment already held for that position or creates one; the
        // cast assumes every page is a CatchUpPagerInstanceFragment.
        CatchUpPagerInstanceFragment fragment = (CatchUpPagerInstanceFragment)
                pagerAdapter.instantiateItem(mPager, position);
        if (fragment != null) {
            fragment.loadVideos();
            stopRefreshing();
        }
    }

    @Override
    public void stopRefreshing() {
        stopRefreshing2();
    }

    private void startRefresh() {
        setContentState(true);
    }

    @Override
    public void startRefreshing() {
        final CatchUpHomeFragment self = this;
        // Posting defers the state change until the layout's queued work runs, so it does not run
        // inside the current callback.
        mSwipeRefreshLayout.post(self::startRefresh);
    }

    @Override
    public void showCategories(List<String> categories) {
        // The offscreen limit comes from the category count through getInitialPageCount and is set
        // before the titles are, so neighbouring pages stay alive once they exist.
        mPager.setOffscreenPageLimit(getInitialPageCount(categories.size()));
        final CatchUpHomeFragment self = this;
        mSwipeRefreshLayout.post(() -> self.updatePages(categories));
    }

    private void updatePages(List pages) {
        stopRefreshing();
        this.pagerAdapter.setTitles(pages);
        this.setContentState(false);
    }

    @Override
    protected View getStateView() {
        return mPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("POSITION_PAGER", mPager.getCurrentItem());
    }
}
