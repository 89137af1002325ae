/*
 * Robolectric tests for the action sheet opened from a playlist item's arrow. Both tests start
 * through startApp, open a playlist with openPlaylist, click the first item's arrow and run the
 * main looper so the BottomSheetFragment is shown, then find the sheet among the activity's
 * fragments. The first test logs in beforehand so the add action has a session; the second checks
 * the play button's text.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.channel.android.ui.dialogs.BottomSheetFragment;
import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.commons.model.user.User;
import com.fentatix.commons.network.RequestCallback;
import com.fentatix.commons.network.RequestHelper;
import com.fentatix.commons.preferences.ProjectPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A video's action sheet: "add" puts the video in the user's favourites on the site. */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetTest extends SiteApiTestBase {

    @Test
    public void actionSheetAddsTheVideoToTheFavourites() throws Exception {
        server.addAccount("ann@example.org", "secret1");
        Intent next = startApp();
        // A one-element array so the callback can set a flag that the waitFor lambda reads;
        // captured locals must be effectively final.
        boolean[] done = new boolean[1];
        RequestHelper.getInstance(RuntimeEnvironment.getApplication()).login("ann@example.org", "secret1",
                new RequestCallback<User.Session>() {
                    @Override public void onNext(User.Session s) { done[0] = true; }
                    @Override public void onError(Throwable t) { throw new AssertionError(t); }
                });
        waitFor("the login", () -> done[0]);
        // Sets the authenticated flag directly once the session has arrived, before the navigation
        // screen is built below.
        ProjectPreferences.getInstance(RuntimeEnvironment.getApplication()).setIsAuthenticated(true);

        // new Intent(next) copies the intent startApp returned, so the activity gets its extras;
        // the try block closes the controller when it ends.
        try (ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class, new Intent(next)).setup()) {
            RecyclerView grid = openPlaylist(nav.get());
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.arrowItem).performClick();
            // Idling the main looper runs the work posted by the click, so the sheet fragment is
            // attached before the lookup; findFirst().get() throws if it is not.
            shadowOf(Looper.getMainLooper()).idle();
            BottomSheetFragment sheet = (BottomSheetFragment) nav.get().getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof BottomSheetFragment).findFirst().get();
            sheet.requireView().findViewById(R.id.add).performClick();
            // The add request completes asynchronously, so the test polls until the account's
            // favourites list on the site has one entry, then checks that the entry starts with
            // 1:.
            waitFor("the favourite on the site", () -> server.watchlist("ann@example.org").size() == 1);
            assertTrue(server.watchlist("ann@example.org").get(0).startsWith("1:"));
        }
    }

    /** With no site text for the play key, the sheet's play button keeps the bundled play label. */
    @Test
    public void actionSheetLabelsItsPlayButtonPlay() throws Exception {
        Intent next = startApp();
        try (ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class, new Intent(next)).setup()) {
            openPlaylist(nav.get()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.arrowItem).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            BottomSheetFragment sheet = (BottomSheetFragment) nav.get().getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof BottomSheetFragment).findFirst().get();
            assertEquals("Play", ((android.widget.TextView) sheet.requireView().findViewById(R.id.play)).getText().toString());
        }
    }
}
