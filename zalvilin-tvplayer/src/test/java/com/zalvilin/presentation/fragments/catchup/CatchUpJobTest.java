package com.zalvilin.presentation.fragments.catchup;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.presentation.fragments.catchup.home.CatchUpHomeFragmentContract;
import com.zalvilin.presentation.fragments.catchup.home.CatchUpHomeFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.catchup.home.pagerinstance.CatchUpPagerInstanceFragmentContract;
import com.zalvilin.presentation.fragments.catchup.home.pagerinstance.CatchupPagerInstanceFragmentPresenterImpl;
import com.zalvilin.testing.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Job 7 (catch-up): category tabs in the app's order, a tab's videos with their channel, a tap
 * opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CatchUpJobTest {

    static class TabsView implements CatchUpHomeFragmentContract.CatchUpHomeFragmentView {
        List<String> categories;
        @Override public void showCategories(List<String> categories) { this.categories = categories; }
        @Override public void stopRefreshing() { }
        @Override public void startRefreshing() { }
    }

    static class VideosView implements CatchUpPagerInstanceFragmentContract.CatchupPagerInstanceFragmentView {
        List<Video> videos;
        boolean error;
        Video opened;
        @Override public void showVideos(List<Video> list) { videos = list; }
        @Override public void showLoadError() { error = true; }
        @Override public void openDetail(Video video) { opened = video; }
    }

    @Test
    public void categoriesThenVideosOfOneThenDetail() {
        AppComponent component = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        StubBackend.loadStartup(component);

        CatchUpHomeFragmentPresenterImpl home = new CatchUpHomeFragmentPresenterImpl(component.getCatchUpRepository());
        TabsView tabs = new TabsView();
        home.attachView(tabs);
        home.loadCategories();
        StubBackend.await(() -> tabs.categories != null);
        // "All" leads; a video without a category is listed under "More", which comes last.
        assertEquals("All", tabs.categories.get(0));
        assertEquals("More", tabs.categories.get(tabs.categories.size() - 1));
        assertEquals(new java.util.HashSet<>(Arrays.asList("All", "Kids", "News", "Films", "More")), new java.util.HashSet<>(tabs.categories));

        CatchupPagerInstanceFragmentPresenterImpl films = new CatchupPagerInstanceFragmentPresenterImpl(component.getCatchUpRepository());
        VideosView view = new VideosView();
        films.attachView(view);
        films.loadVideos("Films");
        StubBackend.await(() -> view.videos != null || view.error);

        assertEquals(1, view.videos.size());
        Video film = view.videos.get(0);
        assertEquals("Big Film", film.title());
        assertEquals("Movies Plus", film.channel().name());

        films.loadVideo(film);
        assertSame(film, view.opened);
    }
}
