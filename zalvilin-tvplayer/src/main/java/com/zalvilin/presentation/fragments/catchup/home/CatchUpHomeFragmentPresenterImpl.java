/*
 * Loads category titles from the repository and hands them to the attached view on the Android
 * main thread. Each load is registered through addSubscription so the base presenter holds it. On
 * success the view shows the titles and stops refreshing. On failure the trace is printed and the
 * view is put back into the refreshing state.
 */
package com.zalvilin.presentation.fragments.catchup.home;

import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.presentation.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class CatchUpHomeFragmentPresenterImpl extends BasePresenter<CatchUpHomeFragmentContract.CatchUpHomeFragmentView>
        implements CatchUpHomeFragmentContract.CatchUpHomeFragmentPresenter {

    private final CatchUpRepository repository;

    public CatchUpHomeFragmentPresenterImpl(CatchUpRepository repository) {
        this.repository = repository;
    }

    @Override
    public void loadCategories() {
        final CatchUpHomeFragmentPresenterImpl self = this;
        // The true argument is passed straight to getCategories; results move to the main thread
        // because both callbacks touch views.
        addSubscription(repository.getCategories(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(self::onCategoriesLoaded, self::onError));
    }

    private void onCategoriesLoaded(List<String> categories) throws Exception {
        getView().showCategories(categories);
        getView().stopRefreshing();
    }

    private void onError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        refreshView();
    }

    /**
     * Stops and then starts refreshing, so after an error the view ends up in the refreshing
     * state.
     */
    void refreshView() {
        getView().stopRefreshing();
        getView().startRefreshing();
    }
}
