package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.channel.android.ui.account.AuthActivity;
import com.fentatix.channel.android.ui.dialogs.BottomSheetFragment;
import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** From the launcher, by touch on a 360x740 phone, to every screen within three touches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest extends SiteApiTestBase {

    @Test
    public void everyWayInFromTheStartIsReachedByTouch() throws Exception {
        Intent signIn;
        Intent settings;
        try (ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class, startApp()).setup().visible()) {
            NavigationActivity home = nav.get();
            awaitHomeFill();
            RecyclerView rows = home.findViewById(R.id.recycler);
            assertOnScreen(rows);
            // The first playlist row that lists videos (under the header player and the offer rows).
            View[] found = new View[1];
            waitFor("a playlist row with its videos", () -> {
                // The home lists its rows a second after the site's lists land.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                for (int i = 0; i < rows.getChildCount() && found[0] == null; i++) {
                    RecyclerView videos = rows.getChildAt(i).findViewById(R.id.recyclerView);
                    if (videos != null && videos.isShown() && videos.getChildCount() > 0) found[0] = rows.getChildAt(i);
                }
                return found[0] != null;
            });
            View row = found[0];
            View video = ((RecyclerView) row.findViewById(R.id.recyclerView)).getChildAt(0);

            // A video's action sheet, and its cancel.
            tap(video.findViewById(R.id.arrowItem));
            BottomSheetFragment sheet = (BottomSheetFragment) home.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof BottomSheetFragment).findFirst().get();
            assertOnScreen(sheet.requireView().findViewById(R.id.play));
            tap(sheet.requireView().findViewById(R.id.cancel));
            assertTrue(sheet.isRemoving() || !sheet.isAdded());

            // A visitor's tap on a video opens the sign-in.
            tap(video);
            signIn = shadowOf(home).getNextStartedActivity();
            assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());

            // The row's title opens its playlist.
            tap(row.findViewById(R.id.titleTv));
            assertEquals(R.id.playlist_fragment, destination(home));

            // The bottom tabs.
            tap(home.findViewById(R.id.playlists_nav));
            assertOnScreen(home.findViewById(R.id.playlists_menu_recycler_view));
            tap(home.findViewById(R.id.search_nav));
            assertOnScreen(home.findViewById(R.id.search_view));
            tap(home.findViewById(R.id.downloads_nav));
            assertOnScreen(home.findViewById(R.id.btn_download_more));
            tap(home.findViewById(R.id.account_nav));
            assertOnScreen(home.findViewById(R.id.browse_button));

            // The account's top bar opens the settings.
            tap(home.findViewById(R.id.topBar));
            settings = shadowOf(home).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

            tap(home.findViewById(R.id.home_nav));
            assertEquals(R.id.nav_home, destination(home));
        }

        // Settings: a visitor's "Log in" row opens the sign-in.
        try (ActivityController<SettingsActivity> menu = Robolectric.buildActivity(SettingsActivity.class, settings).setup().visible()) {
            tap(menu.get().findViewById(R.id.settings_information));
            assertEquals(AuthActivity.class.getName(), shadowOf(menu.get()).getNextStartedActivity().getComponent().getClassName());
        }

        // Sign-in: the onboarding's login button opens the form, whose link opens the password reset.
        try (ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class, signIn).setup().visible()) {
            AuthActivity activity = auth.get();
            assertOnScreen(activity.findViewById(R.id.register_btn));
            tap(activity.findViewById(R.id.login_btn));
            assertOnScreen(activity.findViewById(R.id.login_et));
            assertOnScreen(activity.findViewById(R.id.pwd_et));
            assertOnScreen(activity.findViewById(R.id.submit_btn));
            tap(activity.findViewById(R.id.forgot_pwd_tv));
            Intent reset = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, reset.getAction());
        }
    }

    private static int destination(NavigationActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
        return host.getNavController().getCurrentDestination().getId();
    }

    /** Taps the centre of the view through its window, as a finger does: a view lying over it takes the touch instead. */
    private static void tap(View view) {
        assertOnScreen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view is shown, not 0 px, and whole inside its window, once scrolled to as a user would. */
    private static void assertOnScreen(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        Rect seen = new Rect();
        assertTrue(name + " is off the screen",
                view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight());
    }
}
