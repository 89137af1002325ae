/*
 * Tests the three search-tab presenters directly, each with a small view class that keeps only
 * what the assertions read. setUp takes the application's component and loads startup before every
 * test, and each presenter is built from that component's repositories. The failure test repoints
 * the channel and guide URLs in the startup values to a closed port and reloads startup. It then
 * runs all three searches and waits until every view has its error. The finally block removes both
 * overrides so later startup loads no longer carry them.
 */
package com.zalvilin.presentation.fragments.search;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.presentation.fragments.search.catchup.SearchCatchUpResultsFragmentContract;
import com.zalvilin.presentation.fragments.search.catchup.SearchCatchUpResultsFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.search.livetv.SearchLiveTVResultsFragmentContract;
import com.zalvilin.presentation.fragments.search.livetv.SearchLiveTVResultsFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.search.recordings.SearchRecordingsResultsFragmentContract;
import com.zalvilin.presentation.fragments.search.recordings.SearchRecordingsResultsFragmentPresenterImpl;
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

    /**
     * channels stays null until showChannels; the other callbacks are ignored apart from
     * showError.
     */
    static class LiveView implements SearchLiveTVResultsFragmentContract.SearchLiveTVResultsFragmentView {
        List<Channel> channels;
        Throwable error;
        @Override public void showChannels(List<Channel> channels) { this.channels = channels; }
        @Override public void showError(Throwable throwable) { error = throwable; }
        @Override public void showChannelStatus(Channel channel, int channelStatus) { }
        @Override public void openInIPlayer(String message) { }
        @Override public void showChannelDetails(Channel channel) { }
    }

    /**
     * Only the video list and the load-error flag are kept.
     */
    static class CatchUpView implements SearchCatchUpResultsFragmentContract.SearchCatchUpResultsFragmentView {
        List<Video> videos;
        boolean loadError;
        @Override public void showVideos(List<Video> list) { videos = list; }
        @Override public void showLoadError() { loadError = true; }
        @Override public void showVideoDetails(Video video) { }
    }

    /**
     * Only the no-argument showError is recorded; it is the one the failure test waits on.
     */
    static class RecordingsView implements SearchRecordingsResultsFragmentContract.SearchRecordingsResultsFragmentView {
        boolean error;
        @Override public void showMessage(int message) { }
        @Override public void showToast(String message) { }
        @Override public void showRecordings(List<Recording> recordings) { }
        @Override public void showSubscriptionPrompt() { }
        @Override public void showError() { error = true; }
        @Override public void showRecordingDetails(Recording recording) { }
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
        // Waits for showChannels, then expects a single channel named "Movies Plus" for this
        // lower-case query. The true flag is passed as it stands.
        presenter.search("movies plus", true);
        StubBackend.await(() -> view.channels != null);

        assertEquals(1, view.channels.size());
        assertEquals("Movies Plus", view.channels.get(0).name());
    }

    /** With the channels and the guide unreachable, each search tab is told its search failed. */
    @Test
    public void eachTabIsToldWhenItsSearchCannotLoad() throws Exception {
        // Both overrides are set before startup is loaded again, so the reloaded config carries
        // the unreachable URLs for channels and guide.
        StubBackend.pointAtClosedPort("url_channels", "/channels");
        StubBackend.pointAtClosedPort("url_epg", "/epg");
        try {
            StubBackend.loadStartup(c);
            SearchRecordingsResultsFragmentPresenterImpl recordings = new SearchRecordingsResultsFragmentPresenterImpl(
                    c.getRecordingsRepository(), c.getIapRepository(), c.getAuthRepository());
            RecordingsView recordingsView = new RecordingsView();
            recordings.attachView(recordingsView);
            SearchCatchUpResultsFragmentPresenterImpl catchUp = new SearchCatchUpResultsFragmentPresenterImpl(c.getCatchUpRepository());
            CatchUpView catchUpView = new CatchUpView();
            catchUp.attachView(catchUpView);
            SearchLiveTVResultsFragmentPresenterImpl live = new SearchLiveTVResultsFragmentPresenterImpl(c.getEpgRepository(), c::getStartup);
            LiveView liveView = new LiveView();
            live.attachView(liveView);

            // All three searches start before one shared wait, which only ends once the recordings
            // flag, the catch-up flag and the live error are all set.
            recordings.search("programme");
            catchUp.search("film");
            live.search("movies", true);
            StubBackend.await(() -> recordingsView.error && catchUpView.loadError && liveView.error != null);
        } finally {
            // Runs even when the wait or setup throws, so no later test sees the closed-port URLs
            // in the startup values.
            StubBackend.SERVER.startupValues.remove("url_channels");
            StubBackend.SERVER.startupValues.remove("url_epg");
        }
    }
}
