package com.zalvilin.presentation.activities.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalvilin.R;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.testing.Screens;
import com.zalvilin.testing.StubBackend;

import local.stubs.zalvilin.ZalvilinApiServer;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's jobs (privacy prompt, live TV, TV guide, catch-up, recordings, menu, deep
 * links) through MainActivity as the launcher opens it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {

    static final ZalvilinApiServer SERVER = StubBackend.SERVER;

    AppComponent component;

    @Before
    public void setUp() {
        component = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        StubBackend.loadStartup(component);
    }

    MainActivity open(Intent intent) {
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static RecyclerView filledGrid(MainActivity main) {
        for (RecyclerView grid : Screens.find(main.getWindow().getDecorView(), RecyclerView.class)) {
            if (grid.isShown() && grid.getAdapter() != null && grid.getChildCount() > 0) return grid;
        }
        return null;
    }

    @Test
    public void liveTvShowsChannelsWithTheShowOnNowAndATapOpensTheDetail() {
        MainActivity main = open(null);
        Screens.awaitWithTime(() -> filledGrid(main) != null);

        TabLayout genres = main.findViewById(R.id.tabs);
        assertEquals(3, genres.getTabCount());
        assertEquals("News", genres.getTabAt(1).getText().toString());
        View cell = filledGrid(main).getChildAt(0);
        TextView title = cell.findViewById(R.id.tv_show_title);
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("News One at"));

        cell.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
    }

    ZalvilinApiServer.Account logIn(String email) {
        ZalvilinApiServer.Account account = SERVER.addAccount(email, "secret", "AB1 2CD");
        SharedPrefDataSource pref = component.getSharedPrefDataSource();
        pref.setEmail(email);
        pref.setAccessToken(SERVER.openSession(account));
        pref.setAccessTokenExpiryDate(DateTime.now().plusDays(30).toString(ISODateTimeFormat.dateTimeNoMillis()));
        return account;
    }

    @Test
    public void privacyPromptIsShownToASignedInUserAndAcceptedOnClose() {
        logIn("privacy@example.com");
        MainActivity main = open(null);
        Screens.awaitWithTime(() -> main.getSupportFragmentManager().findFragmentByTag("privacy") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("privacy");
        Screens.awaitWithTime(() -> dialog.getView() != null);

        dialog.requireView().findViewById(R.id.buttonClose).performClick();
        Screens.awaitWithTime(() -> true);
        assertFalse(component.getPrivacyRepository().needsPrivacyUpdate());
    }
}
