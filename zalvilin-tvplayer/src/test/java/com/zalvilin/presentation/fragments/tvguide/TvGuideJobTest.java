package com.zalvilin.presentation.fragments.tvguide;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.models.epg.EPGDataImpl;
import com.zalvilin.testing.StubBackend;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 6 (TV guide): seven day tabs from today, then a day's grid of channels and programmes from
 * url_epg (a failed recordings fetch leaves no recorded marks but the guide still shows).
 */
@RunWith(RobolectricTestRunner.class)
public class TvGuideJobTest {

    static class GuideView implements TVGuideFragmentContract.TVGuideFragmentView {
        final List<String> tabs = new ArrayList<>();
        EPGDataImpl guide;
        boolean error;
        @Override public void showGuide(EPGDataImpl epgData) { guide = epgData; }
        @Override public void refreshGuide(EPGDataImpl epgData) { guide = epgData; }
        @Override public void addDayTab(DateTime day, String title) { tabs.add(title); }
        @Override public void showError() { error = true; }
        @Override public void updateTitleTime() { }
    }

    @Test
    public void dayTabsThenTheDaysGrid() {
        AppComponent c = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        StubBackend.loadStartup(c);
        TVGuideFragmentPresenterImpl presenter = new TVGuideFragmentPresenterImpl(c.getEpgRepository(), c.getRecordingsRepository());
        GuideView view = new GuideView();
        presenter.attachView(view);

        presenter.loadDays(7);
        assertEquals(7, view.tabs.size());
        assertEquals("Today", view.tabs.get(0));
        assertEquals("Tomorrow", view.tabs.get(1));
        assertEquals(DateTime.now().plusDays(2).toString("EE d"), view.tabs.get(2));

        DateTime start = DateTime.now().withTimeAtStartOfDay();
        presenter.loadChannels(start);
        StubBackend.await(() -> view.guide != null || view.error);

        assertFalse(view.error);
        assertEquals(2, view.guide.getChannelCount());
        assertEquals("News One", view.guide.getChannel(0).name());
        assertEquals(24, view.guide.getProgrammes(0).size());
        assertTrue(StubBackend.requested("GET /epg?from="));
    }
}
