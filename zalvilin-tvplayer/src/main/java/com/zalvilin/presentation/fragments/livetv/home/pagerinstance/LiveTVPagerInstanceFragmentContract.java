/*
 * Pairs the interfaces for a pager page: the view adds showChannelDetail to the shared live-TV
 * view, and the presenter adds nothing to the shared presenter bound to that view.
 */
package com.zalvilin.presentation.fragments.livetv.home.pagerinstance;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.presentation.fragments.livetv.base.BaseLiveTVFragmentContract;

public class LiveTVPagerInstanceFragmentContract {
    public interface LiveTVPagerInstanceFragmentView extends BaseLiveTVFragmentContract.BaseLiveTVFragmentView {

        void showChannelDetail(Channel channel);

    }

    public interface LiveTVPagerInstanceFragmentPresenter extends BaseLiveTVFragmentContract.BaseLiveTVFragmentPresenter<LiveTVPagerInstanceFragmentView> {
    }

}
