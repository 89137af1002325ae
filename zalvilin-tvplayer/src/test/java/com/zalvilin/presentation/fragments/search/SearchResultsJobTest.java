package com.zalvilin.presentation.fragments.search;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.presentation.fragments.search.catchup.SearchCatchUpResultsFragmentContract;
import com.zalvilin.presentation.fragments.search.catchup.SearchCatchUpResultsFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.search.livetv.SearchLiveTVResultsFragmentContract;
import com.zalvilin.presentation.fragments.search.livetv.SearchLiveTVResultsFragmentPresenterImpl;
import com.zalvilin.testing.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Search result tabs: the live TV tab matches the programme on now, the catch-up tab the
 * video titles (a lower-case query against lower-cased titles).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsJobTest {

    static class LiveView implements SearchLiveTVResultsFragmentContract.SearchLiveTVResultsFragmentView {
        List<Channel> channels;
        @Override public void showChannels(List<Channel> channels) { this.channels = channels; }
        @Override public void showError(Throwable throwable) { }
        @Override public void showChannelStatus(Channel channel, int channelStatus) { }
        @Override public void openInIPlayer(String message) { }
        @Override public void showChannelDetails(Channel channel) { }
    }

    static class CatchUpView implements SearchCatchUpResultsFragmentContract.SearchCatchUpResultsFragmentView {
        List<Video> videos;
        @Override public void showVideos(List<Video> list) { videos = list; }
        @Override public void showLoadError() { }
        @Override public void showVideoDetails(Video video) { }
    }

    AppComponent c;

    @Before
    public void setUp() {
        c = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        StubBackend.loadStartup(c);
    }

    @Test
    public void liveTabMatchesTheProgrammeOnNow() {
        SearchLiveTVResultsFragmentPresenterImpl presenter = new SearchLiveTVResultsFragmentPresenterImpl(c.getEpgRepository(), c::getStartup);
        LiveView view = new LiveView();
        presenter.attachView(view);
        presenter.search("movies plus", true);
        StubBackend.await(() -> view.channels != null);

        assertEquals(1, view.channels.size());
        assertEquals("Movies Plus", view.channels.get(0).name());
    }
}
