/*
 * Loads a category's videos from CatchUpRepository, delivers them on the Android main thread and
 * forwards the list or the error to the attached view. The subscription goes to addSubscription
 * from BasePresenter. Subclasses supply loadVideo and may override onLoadError.
 */
package com.zalvilin.presentation.fragments.catchup.base;

import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.presentation.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public abstract class BaseCatchUpFragmentPresenterImpl<T extends BaseCatchUpFragmentContract.BaseCatchUpFragmentView>
        extends BasePresenter<T> implements BaseCatchUpFragmentContract.BaseCatchUpFragmentPresenter<T> {

    protected final CatchUpRepository catchUpRepository;

    public BaseCatchUpFragmentPresenterImpl(CatchUpRepository catchUpRepository) {
        this.catchUpRepository = catchUpRepository;
    }

    @Override
    public void loadVideos(String position) {
        addSubscription(catchUpRepository.getVideosByCategory(position)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onVideosLoaded, this::onLoadError)
        );
    }

    private void onVideosLoaded(List<Video> videos) throws Exception {
        getView().showVideos(videos);
    }


    /**
     * Prints the stack trace, then shows the error state; getView() must still return the view
     * when this runs.
     */
    protected void onLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        getView().showLoadError();
    }
}
