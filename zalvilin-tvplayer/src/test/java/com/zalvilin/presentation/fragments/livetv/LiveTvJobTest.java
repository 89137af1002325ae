/*
 * Tests LiveTVPagerInstanceFragmentPresenterImpl against the component the base class loads, with
 * ChannelsView storing what each callback received. A second test parses a bare Channel from JSON
 * and checks the status it reports.
 */
package com.zalvilin.presentation.fragments.livetv;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.presentation.fragments.livetv.home.pagerinstance.LiveTVPagerInstanceFragmentContract;
import com.zalvilin.presentation.fragments.livetv.home.pagerinstance.LiveTVPagerInstanceFragmentPresenterImpl;
import com.zalvilin.testing.StartupLoadedTest;
import com.zalvilin.testing.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * Live TV, the rule behind a tap: the channel's status routes it to the detail screen or
 * to a status message (the screen itself is driven in MainScreenJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTvJobTest extends StartupLoadedTest {

    static class ChannelsView implements LiveTVPagerInstanceFragmentContract.LiveTVPagerInstanceFragmentView {
        List<Channel> channels;
        Throwable error;
        Channel detail, statusChannel;
        /**
         * -1 means showChannelStatus has not been called yet.
         */
        int status = -1;
        String message;
        @Override public void showChannels(List<Channel> channels) { this.channels = channels; }
        @Override public void showError(Throwable throwable) { error = throwable; }
        @Override public void showChannelStatus(Channel channel, int channelStatus) { statusChannel = channel; status = channelStatus; }
        @Override public void openInIPlayer(String message) { this.message = message; }
        @Override public void showChannelDetail(Channel channel) { detail = channel; }
    }

    @Test
    public void tapRoutesByStatus() {
        LiveTVPagerInstanceFragmentPresenterImpl presenter = new LiveTVPagerInstanceFragmentPresenterImpl(
                component.getEpgRepository(), component::getStartup);
        ChannelsView view = new ChannelsView();
        presenter.attachView(view);
        // Loads the "All" list and waits until showChannels delivers it before taking the first
        // channel.
        presenter.loadChannels("All");
        StubBackend.await(() -> view.channels != null);
        Channel channel = view.channels.get(0);

        // Status 1 routes to showChannelDetail with the very same instance, as assertSame checks.
        presenter.handleChannelStatus(1, channel);
        assertSame(channel, view.detail);

        // Status 3 instead goes to showChannelStatus, passing both the channel and the 3
        // unchanged.
        presenter.handleChannelStatus(3, channel);
        assertSame(channel, view.statusChannel);
        assertEquals(3, view.status);
    }

    @Test
    public void channelWithoutProgrammesHasNoEpgDataStatus() {
        // The JSON gives only id, name and status, and no programmes. For such a channel,
        // getStatus(true) must report STATUS_NO_EPG_DATA and there is no programme live now.
        Channel channel = new com.google.gson.Gson().fromJson("{\"id\":9,\"name\":\"Bare\",\"status\":\"online\"}", Channel.class);

        assertEquals(Channel.STATUS_NO_EPG_DATA, channel.getStatus(true));
        assertNull(channel.programmeLiveNow());
    }
}
