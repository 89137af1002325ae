/*
 * Extends the shared catch-up view and presenter contracts; the view adds only openDetail, which
 * this page's presenter calls when a video is chosen, and the presenter adds nothing.
 */
package com.zalvilin.presentation.fragments.catchup.home.pagerinstance;

import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.presentation.fragments.catchup.base.BaseCatchUpFragmentContract;

public class CatchUpPagerInstanceFragmentContract {

    public interface CatchupPagerInstanceFragmentView extends BaseCatchUpFragmentContract.BaseCatchUpFragmentView {
        void openDetail(Video video);
    }

    public interface CatchupPagerInstanceFragmentPresenter extends BaseCatchUpFragmentContract.BaseCatchUpFragmentPresenter<CatchupPagerInstanceFragmentView> {

    }


}
