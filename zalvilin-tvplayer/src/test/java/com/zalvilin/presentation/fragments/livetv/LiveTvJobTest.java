package com.zalvilin.presentation.fragments.livetv;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.presentation.fragments.livetv.home.LiveTVHomeFragmentContract;
import com.zalvilin.presentation.fragments.livetv.home.LiveTVHomeFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.livetv.home.pagerinstance.LiveTVPagerInstanceFragmentContract;
import com.zalvilin.presentation.fragments.livetv.home.pagerinstance.LiveTVPagerInstanceFragmentPresenterImpl;
import com.zalvilin.testing.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * Job 5 (live TV): genre tabs, then a tab's channels with the programme on now, and a tap routed
 * by channel status; through the app's Dagger graph against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTvJobTest {

    AppComponent component;

    static class TabsView implements LiveTVHomeFragmentContract.LiveTVHomeFragmentView {
        List<String> pages;
        int loading;
        @Override public void showPages(List<String> titles) { pages = titles; }
        @Override public void showLoading() { loading++; }
        @Override public void onRefresh() { }
    }

    static class ChannelsView implements LiveTVPagerInstanceFragmentContract.LiveTVPagerInstanceFragmentView {
        List<Channel> channels;
        Throwable error;
        Channel detail, statusChannel;
        int status = -1;
        String message;
        @Override public void showChannels(List<Channel> channels) { this.channels = channels; }
        @Override public void showError(Throwable throwable) { error = throwable; }
        @Override public void showChannelStatus(Channel channel, int channelStatus) { statusChannel = channel; status = channelStatus; }
        @Override public void showMessage(String message) { this.message = message; }
        @Override public void showChannelDetail(Channel channel) { detail = channel; }
    }

    @Before
    public void setUp() {
        component = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        StubBackend.loadStartup(component);
    }

    @Test
    public void genreTabsThenChannelsOfATab() {
        LiveTVHomeFragmentPresenterImpl tabs = new LiveTVHomeFragmentPresenterImpl(component.getEpgRepository());
        TabsView tabsView = new TabsView();
        tabs.attachView(tabsView);
        tabs.loadPages();
        StubBackend.await(() -> tabsView.pages != null);
        assertEquals(Arrays.asList("All", "News", "Movies"), tabsView.pages);

        LiveTVPagerInstanceFragmentPresenterImpl news = new LiveTVPagerInstanceFragmentPresenterImpl(
                component.getEpgRepository(), component::getStartup);
        ChannelsView view = new ChannelsView();
        news.attachView(view);
        news.loadChannels("News");
        StubBackend.await(() -> view.channels != null || view.error != null);

        assertEquals(1, view.channels.size());
        Channel channel = view.channels.get(0);
        assertEquals("News One", channel.name());
        assertNotNull("a programme is on now", channel.programmeLiveNow(org.joda.time.DateTime.now()));
    }

    @Test
    public void tapRoutesByStatus() {
        LiveTVPagerInstanceFragmentPresenterImpl presenter = new LiveTVPagerInstanceFragmentPresenterImpl(
                component.getEpgRepository(), component::getStartup);
        ChannelsView view = new ChannelsView();
        presenter.attachView(view);
        presenter.loadChannels("All");
        StubBackend.await(() -> view.channels != null);
        Channel channel = view.channels.get(0);

        presenter.handleChannelStatus(1, channel);
        assertSame(channel, view.detail);

        presenter.handleChannelStatus(3, channel);
        assertSame(channel, view.statusChannel);
        assertEquals(3, view.status);
    }
}
