/*
 * Presenter for one on-demand page: loading comes from the shared catch-up presenter, and choosing
 * a video only forwards it to the view to open its detail screen.
 */
package com.zalvilin.presentation.fragments.catchup.home.pagerinstance;

import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.presentation.fragments.catchup.base.BaseCatchUpFragmentPresenterImpl;

public class CatchupPagerInstanceFragmentPresenterImpl
        extends BaseCatchUpFragmentPresenterImpl<CatchUpPagerInstanceFragmentContract.CatchupPagerInstanceFragmentView>
        implements CatchUpPagerInstanceFragmentContract.CatchupPagerInstanceFragmentPresenter  {

    public CatchupPagerInstanceFragmentPresenterImpl(CatchUpRepository repository) {
        super(repository);
    }

    @Override
    public void loadVideo(Video video) {
        // Calls the view at once, so a view must be attached when loadVideo runs.
        getView().openDetail(video);
    }
}
