/*
 * Base for fragments that show a tabbed pager under a swipe-to-refresh layout. Subclasses create
 * pagerAdapter and call setupPager. After that, each page change records the current position and
 * reports a screen view, and pull-to-refresh is enabled only while the pager is idle.
 * Pull-to-refresh and the offline panel's retry button both lead to the abstract onRefresh.
 * refreshPages asks the subclass to refreshPage each index around the current one, or to
 * showEmptyState when the adapter has no pages. Screen reports are lowercased and prefixed with
 * the subclass's screen name.
 */
package com.zalvilin.presentation.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.zalvilin.R;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.presentation.adapters.PlayablesPagerAdapter;

/**
 * Base fragment for horizontally scrollable pages.
 */
public abstract class BaseHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key under which onCreate reads back the selected page index.
     */
    private static final String KEY_POSITION_PAGER = "POSITION_PAGER";

    @BindView(R.id.pager)
    protected ViewPager mPager;
    @BindView(R.id.swiperefresh)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tabs)
    protected TabLayout mTabs;

    protected View contentView;
    protected PlayablesPagerAdapter pagerAdapter;
    /**
     * Index of the selected page, or -1 when none is recorded; setupPager restores it only when it
     * is above -1.
     */
    protected int currentPosition = -1;

    public static void setStateVisibility(View parentView, boolean showContentView, View contentView, View stateView) {

        setStateVisibilityWithRetry(parentView, showContentView, contentView, stateView, null);
    }

    /**
     * Shows contentView and hides stateView (GONE) when showContentView is true, and does the
     * reverse otherwise. When there is no content view to show, the offline panel stub is inflated
     * in its place with retryListener on its retry button. The view actually used is returned so
     * the caller can keep it.
     */
    public static View setStateVisibilityWithRetry(View parentView, boolean showContentView, View contentView, View stateView, View.OnClickListener retryListener) {

        if (contentView == null && showContentView) {
            stateView.setVisibility(showContentView ? View.INVISIBLE : View.VISIBLE);
            ViewStub offlinePanel = parentView.findViewById(R.id.stub_offline);
            // If the layout has no offline stub, contentView stays null and only stateView is
            // switched.
            if (offlinePanel != null) {
                contentView = offlinePanel.inflate();
                contentView.findViewById(R.id.bt_retry).setOnClickListener(retryListener);
            }
        }

        if (contentView != null) contentView.setVisibility(showContentView ? View.VISIBLE : View.GONE);
        if (stateView != null) stateView.setVisibility(showContentView ? View.GONE : View.VISIBLE);

        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) currentPosition = savedInstanceState.getInt(KEY_POSITION_PAGER, -1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);//init
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccentLight, R.color.colorAccent);
        }
    }

    @Override
    public abstract void onRefresh();

    protected void setSwipeEnabled(boolean enabled) {

        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setEnabled(enabled);
    }

    /**
     * Switches views only once a content view exists, but the refresh spinner is stopped in every
     * case.
     */
    protected void setContentState(boolean opened) {

        if (contentView != null) {
            contentView = setStateVisibilityWithRetry(getView(), opened, contentView, getStateView(), this::onOfflineRetry);
        }
        stopRefreshing2();
    }

    private void onOfflineRetry(View v) {
        // A retry from the offline panel is handled as an ordinary refresh.
        onRefresh();//on offline retry
    }

    protected abstract View getStateView();

    protected abstract String getScreenName();

    protected void setupPager() {

        mPager.setAdapter(pagerAdapter);
        mPager.addOnPageChangeListener(pageChangeListener);
        mTabs.setupWithViewPager(mPager);
        // Pager and tabs stay hidden until the saved page has been selected, 1000 ms later, so the
        // jump to it is not seen; with no saved page they are shown at once.
        mPager.setVisibility(View.GONE);
        mTabs.setVisibility(View.INVISIBLE);
        if (currentPosition > -1) {
            mPager.postDelayed(() -> restorePagerPosition(), 1000);
        } else {
            mTabs.setVisibility(View.VISIBLE);
            mPager.setVisibility(View.VISIBLE);
        }
    }

    private void restorePagerPosition() {

        // The delayed call may run after the views were unbound and set to null, hence the checks.
        if (mPager != null && mTabs != null) {
            mPager.setCurrentItem(currentPosition, true);
            mTabs.setVisibility(View.VISIBLE);
            mPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When hidden, the spinner is stopped; when shown again, the selected tab is reported as a
        // screen view.
        if (hidden) {
            stopRefreshing2();
        } else {
            trackPageView(mTabs.getSelectedTabPosition());
        }
    }

    private final TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(mTabs) {
        @Override
        public void onPageSelected(int position) {
            // Recorded as the page setupPager will restore.
            currentPosition = position;
            trackPageView(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Refresh is allowed only in SCROLL_STATE_IDLE, so a sideways page drag cannot also
            // start a pull-to-refresh.
            setSwipeEnabled(state == ViewPager.SCROLL_STATE_IDLE);//disabling swipe if scrolling
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    private void trackPageView(int position) {
        // Reports only when tabs exist and the fragment is attached, since the report needs
        // getActivity.
        if (mTabs.getTabCount() > 0 && isAdded()) trackScreen(getActivity(), mTabs.getTabAt(position).getText().toString());
    }

    @Override
    public void onStop() {
        // Stops the spinner so it is not left running while the fragment is stopped.
        stopRefreshing2();
        super.onStop();
    }

    protected void stopRefreshing2() {

        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
    }

    protected void clearRefreshing() {

        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
    }

    public abstract void showEmptyState();

    /**
     * Refresh the content of the pages around the current one.
     *
     * @param forceReload passed on to each page refresh
     */
    public void refreshPages(boolean forceReload) {

        clearRefreshing();//TODO use delay to wait for current snapshot?

        if (pagerAdapter != null) {
            if (pagerAdapter.getCount() > 0) {
                // Refreshes indices from firstPageIndex up to but not including lastPageIndex,
                // both derived by Utils from the current item and the page count. No page is
                // refreshed when lastPageIndex is not above firstPageIndex.
                int firstPageIndex = Utils.previousIndex(mPager.getCurrentItem());
                int lastPageIndex = Utils.nextIndexSkipping(mPager.getCurrentItem(), pagerAdapter.getCount());
                while (firstPageIndex < lastPageIndex) {
                    refreshPage(forceReload, firstPageIndex);
                    firstPageIndex++;
                }
            } else {// if there's no content use the screen to give instructions
                showEmptyState();
            }
        }
    }

    @Override
    protected void trackScreen(Activity preferialActivity, String screenName) {
        // For example, screen name "Live TV" and tab text "Sports" are reported as "live tv:
        // sports".
        super.trackScreen(preferialActivity, (getScreenName() + ": " + screenName).toLowerCase());
    }

    protected int getInitialPageCount(int pagerPosition) {
        // Default of one page for any pager position; subclasses may override it.
        return 1;
    }

    /**
     * Refresh the content of one page of the pager
     *
     * @param forceReload whether to force the reload
     * @param position    the position of the page in the pager
     */
    public abstract void refreshPage(boolean forceReload, int position);
}
