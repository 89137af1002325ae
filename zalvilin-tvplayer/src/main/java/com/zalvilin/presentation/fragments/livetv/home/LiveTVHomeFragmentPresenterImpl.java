/*
 * Loads the genre titles that become the home pages and decides on resume whether the screen is
 * stale. Titles are observed on the Android main thread and passed to the view. A failed load is
 * logged and shown as loading. setPausedAt and refreshIfStale share pausedAtMillis, so a pause
 * must be recorded before a refresh can happen.
 */
package com.zalvilin.presentation.fragments.livetv.home;

import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.presentation.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class LiveTVHomeFragmentPresenterImpl extends BasePresenter<LiveTVHomeFragmentContract.LiveTVHomeFragmentView> implements LiveTVHomeFragmentContract.LiveTVHomeFragmentPresenter {
    private final EPGuideRepository repository;

    /**
     * -1 means no pause is recorded; refreshIfStale resets it after every check, so a second check
     * without a new pause never refreshes.
     */
    private long pausedAtMillis = -1;

    public LiveTVHomeFragmentPresenterImpl(final EPGuideRepository repository) {
        this.repository = repository;
    }

    @Override
    public void loadPages() {
        addSubscription(repository.getGenres(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deliverPages, this::handleLoadError));
    }

    private void deliverPages(List titles) throws Exception {
        getView().showPages(titles);
    }

    private void handleLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        showLoading();
    }

    @Override
    public void refreshIfStale() {
        if (pausedAtMillis > 0) {
            // Example: paused at 1,000,000 ms and checked at 1,200,000 ms gives 200,000 > 180,000,
            // so the view refreshes; checked at 1,100,000 ms it does not.
            final boolean tooLongAgo = System.currentTimeMillis() - pausedAtMillis > 180000L;

            if (tooLongAgo && getView() != null) {
                getView().onRefresh();
            }
        }

        // Reset millis for next pause
        pausedAtMillis = -1;
    }

    @Override
    public void setPausedAt(long time) {
        pausedAtMillis = time;
    }

    void showLoading() {
        getView().showLoading();
    }
}
