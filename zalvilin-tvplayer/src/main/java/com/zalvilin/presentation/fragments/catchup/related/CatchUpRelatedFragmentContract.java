/*
 * Adds onPlayableSelected to the shared catch-up view, which the related presenter calls when a
 * video is picked; the presenter contract adds nothing to the shared one.
 */
package com.zalvilin.presentation.fragments.catchup.related;

import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.presentation.fragments.catchup.base.BaseCatchUpFragmentContract;

public class CatchUpRelatedFragmentContract {

    public interface CatchUpRelatedFragmentView extends BaseCatchUpFragmentContract.BaseCatchUpFragmentView {
        void onPlayableSelected(Video video);
    }

    public interface CatchUpRelatedFragmentPresenter extends BaseCatchUpFragmentContract.BaseCatchUpFragmentPresenter<CatchUpRelatedFragmentView> {

    }


}
