/*
 * Exercises single screens in isolation: search results and history, the web view's setup and
 * photo chooser, the My Videos tabs, and the refer-a-friend share. Before every test the start-up
 * screen is set up once, so each screen is built on the app state it leaves behind. Each test
 * builds its own activity with Robolectric. Results started by a screen are read from
 * Robolectric's started-activity queues and, where needed, replied to with receiveResult.
 */
package com.welmeren;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welmeren.presentation.main.MainActivity;
import com.welmeren.presentation.myvideos.MyVideosFragment;
import com.welmeren.presentation.search.SearchActivity;
import com.welmeren.presentation.sections.SectionsFragment;
import com.welmeren.presentation.settings.referrals.ReferAFriendActivity;
import com.welmeren.presentation.startup.StartUpActivity;
import com.welmeren.presentation.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestBase {

    @Before
    public void loadConfig() {
        // Runs before every test in this class; the activity itself is discarded.
        Robolectric.buildActivity(StartUpActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    }

    /**
     * Shapes the intent as the system search delivers it: ACTION_SEARCH with the text under
     * SearchManager.QUERY.
     */
    private static Intent search(String query) {
        return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
    }

    @Test
    public void searchShowsResultsAndKeepsHistory() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, search("harbour")).setup();
        idle();
        SearchActivity activity = controller.get();
        Fragment results = activity.getSupportFragmentManager().findFragmentByTag("SEARCH_FRAGMENT_TAG");
        assertTrue(results instanceof SectionsFragment);
        assertEquals("Harbour Lights", ((SectionsFragment) results).getSections().get(0).getItems().get(0).getTitle());

        // newIntent hands the second query to the same running activity, so the history from the
        // first search is still there to be shown.
        controller.newIntent(search("nothing-matches"));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_no_results_tv).getVisibility());
        // The suggestions list the newest query first: the query that found nothing sits in slot 1
        // and "harbour" in slot 2.
        assertEquals("nothing-matches", ((TextView) activity.findViewById(R.id.searchSuggestion1Tv)).getText().toString());
        assertEquals("harbour", ((TextView) activity.findViewById(R.id.searchSuggestion2Tv)).getText().toString());

        activity.findViewById(R.id.clearHistoryTv).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.searchSuggestionContainer).getVisibility());
    }

    @Test
    public void webViewLoadsEndpointWithJsBridge() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("ENDPOINT", server.getBaseUrl() + "legal/terms")).setup().get();
        // The WebView is taken as the first child of the content frame, where the activity places
        // it.
        WebView webView = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.getBaseUrl() + "legal/terms", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // ShadowWebView keeps each object added with addJavascriptInterface by name, and returns
        // null for an unknown name.
        assertTrue(shadowOf(webView).getJavascriptInterface("AndroidCallbacks") != null);
    }

    @Test
    public void webViewTakePhotoWithoutPictureAnswersThePageEmpty() {
        // Permissions are granted up front so the photo option goes straight to the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("ENDPOINT", server.getBaseUrl() + "legal/terms")).setup().get();
        WebView webView = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // A one-element array lets the callback lambda store the answer, since captured locals
        // must be effectively final.
        Uri[][] answer = new Uri[1][];
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> answer[0] = uris, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // An OK result carrying no picture must still answer the page. The answer must be an empty
        // array, not null, since reading length on null would throw.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals(0, answer[0].length);
    }

    @Test
    public void myVideosShowsDownloadsAndWatchlistTabs() {
        MainActivity main = launch().get();
        com.google.android.material.bottomnavigation.BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        // Position 3 is the My Videos item; setSelectedItemId switches to it without a touch.
        nav.setSelectedItemId(nav.getMenu().getItem(3).getItemId());
        idle();
        MyVideosFragment myVideos = (MyVideosFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TabLayout tabs = myVideos.requireView().findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Downloads", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Watchlist", String.valueOf(tabs.getTabAt(1).getText()));
    }

    @Test
    public void referAFriendSharesStoreLink() {
        ReferAFriendActivity activity = Robolectric.buildActivity(ReferAFriendActivity.class).setup().get();
        activity.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser intent wraps the real share intent under EXTRA_INTENT, as
        // Intent.createChooser does.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.welmeren"));
    }
}
