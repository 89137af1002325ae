/*
 * Reuses the shared live-TV presenter, built from the EPG repository and a lazily provided
 * Startup, and sets only what opening a channel does: it asks the view to show that channel's
 * detail screen.
 */
package com.zalvilin.presentation.fragments.livetv.home.pagerinstance;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.presentation.fragments.livetv.base.BaseLiveTVFragmentPresenterImpl;

import dagger.Lazy;

public class LiveTVPagerInstanceFragmentPresenterImpl extends BaseLiveTVFragmentPresenterImpl<LiveTVPagerInstanceFragmentContract.LiveTVPagerInstanceFragmentView> implements LiveTVPagerInstanceFragmentContract.LiveTVPagerInstanceFragmentPresenter {

    public LiveTVPagerInstanceFragmentPresenterImpl(EPGuideRepository channelsRepository, Lazy<Startup> startupLazy) {
        super(channelsRepository, startupLazy);
    }

    @Override
    protected void openChannel(Channel channel) {
        getView().showChannelDetail(channel);
    }
}
