/*
 * Presenter for the related grid; video loading comes from the shared catch-up presenter, and
 * picking a video forwards it to the view.
 */
package com.zalvilin.presentation.fragments.catchup.related;

import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.presentation.fragments.catchup.base.BaseCatchUpFragmentPresenterImpl;

public class CatchUpRelatedFragmentPresenterImpl
        extends BaseCatchUpFragmentPresenterImpl<CatchUpRelatedFragmentContract.CatchUpRelatedFragmentView>
        implements CatchUpRelatedFragmentContract.CatchUpRelatedFragmentPresenter {

    public CatchUpRelatedFragmentPresenterImpl(CatchUpRepository repository) {
        super(repository);
    }

    @Override
    public void loadVideo(Video video) {
        // Skips the call when no view is attached, so a pick that arrives after detach is dropped.
        if (getView() != null) {
            getView().onPlayableSelected(video);
        }
    }


}
