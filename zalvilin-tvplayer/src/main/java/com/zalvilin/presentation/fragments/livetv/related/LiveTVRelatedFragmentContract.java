/*
 * The related-channels view can play a channel in place, and its presenter adds start and stop
 * calls for a periodic refresh that the view ties to its own start and stop.
 */
package com.zalvilin.presentation.fragments.livetv.related;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.presentation.fragments.livetv.base.BaseLiveTVFragmentContract;

public class LiveTVRelatedFragmentContract {

    public interface LiveTVRelatedFragmentView extends BaseLiveTVFragmentContract.BaseLiveTVFragmentView {

        void playChannel(Channel channel);

    }

    public interface LiveTVRelatedFragmentPresenter extends BaseLiveTVFragmentContract.BaseLiveTVFragmentPresenter<LiveTVRelatedFragmentView> {
        void startTitleTimer();

        void stopTitleTimer();
    }
}
