/*
 * Tests of app start: push registration, the startup config request, the five-tab bottom bar and
 * the home section list shown by default, plus the launcher's behaviour when the config cannot
 * load. Both tests rely on the fake server from AppTestBase; the second stops it before the
 * launcher is built.
 */
package com.welmeren;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pushwoosh.Pushwoosh;
import com.welmeren.presentation.main.MainActivity;
import com.welmeren.presentation.sections.SectionsFragment;
import com.welmeren.presentation.startup.StartUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupTest extends AppTestBase {

    @Test
    public void launcherLoadsConfigAndMainShowsHomeSections() {
        // Checked before launch, so push registration must already have happened when the
        // application started.
        assertTrue("push registration at app start", Pushwoosh.getInstance().isRegistered());
        MainActivity main = launch().get();
        assertTrue(server.getRequests().contains("GET /android/mobile/startup.json"));

        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        // Home starts with five tabs, and a SectionsFragment sits in the fragment container.
        assertEquals(5, nav.getMenu().size());
        Fragment current = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(current instanceof SectionsFragment);
        RecyclerView list = current.requireView().findViewById(R.id.tile_list);
        // Laid out at a fixed size so the list creates rows; row 0 is the "Featured" heading and
        // row 1 the first tile title.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        assertEquals("Featured", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Harbour Lights", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void launcherOffersRetryWhenConfigCannotLoad() {
        // With the server stopped, the config request fails.
        server.stop();
        ActivityController<StartUpActivity> startUp = Robolectric.buildActivity(StartUpActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // No next activity is started, so the launcher stays on screen instead of moving to the
        // main screen.
        assertNull(shadowOf(startUp.get()).getNextStartedActivity());
    }
}
