/*
 * Declares the live TV home screen contract: the presenter loads page titles and tracks the pause
 * time, and the view shows pages or a loading state and can be told to refresh.
 */
package com.zalvilin.presentation.fragments.livetv.home;

import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

import java.util.List;

public class LiveTVHomeFragmentContract {
    public interface LiveTVHomeFragmentView extends MvpView {
        void showPages(List<String> titles);

        void showLoading();

        void onRefresh();
    }

    public interface LiveTVHomeFragmentPresenter extends MvpPresenter<LiveTVHomeFragmentView> {
        void loadPages();

        void setPausedAt(long time);

        void refreshIfStale();
    }
}
