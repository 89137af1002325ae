/*
 * Tests of the show details screen: a free show offers Play, which starts the player, and a
 * premium show offers login and subscribe to a guest. Before each test the startup activity runs
 * once; open then builds ShowActivity from a ShowPayload extra holding only a show id and VOD tile
 * type, and idles until the screen has loaded. The free-show test also runs the player through its
 * whole lifecycle to check that the watched-video count goes up.
 */
package com.welmeren;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welmeren.common.data.mappers.enums.TileType;
import com.welmeren.common.data.models.base.ShowPayload;
import com.welmeren.presentation.details.show.ShowActivity;
import com.welmeren.presentation.player.ExoPlayerActivity;
import com.welmeren.presentation.startup.StartUpActivity;
import com.welmeren.presentation.subscribe.SubscriptionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowDetailsTest extends AppTestBase {

    @Before
    public void loadConfig() {
        // setup drives the startup activity through create, start and resume, so whatever it loads
        // is in place before the details screen opens.
        Robolectric.buildActivity(StartUpActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    }

    private ShowActivity open(String showId) {
        // The payload travels under the "show_payload" extra key, holding only the show id and VOD
        // type, so the screen must load everything else itself.
        Intent intent = new Intent().putExtra("show_payload", ShowPayload.newBuilder().withShowId(showId).withTileType(TileType.VOD).build());
        ShowActivity activity = Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
        // Lets the asynchronous load finish, so the title and buttons are final when the tests
        // read them.
        idle();
        return activity;
    }

    @Test
    public void freeShowOffersPlayWhichStartsPlayer() {
        ShowActivity activity = open("show-1");
        assertEquals("Harbour Lights", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_play).getVisibility());
        // A free show hides subscribe and shows Play.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_subscribe).getVisibility());
        activity.findViewById(R.id.btn_play).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());

        // Each video played counts towards the rate-app prompt.
        Robolectric.buildActivity(ExoPlayerActivity.class, play).setup().pause().stop().destroy();
        // After one full player lifecycle, the watched count read back from shared preferences is
        // exactly 1.
        assertEquals(1, com.welmeren.common.SSApplication.getAppComponent(activity).sharedPrefDataSource().getVideosWatchedCount());
    }

    @Test
    public void premiumShowAsksGuestToLogInOrSubscribe() {
        // The show with this id is premium: with no saved session, Play is hidden and both login
        // and subscribe are shown.
        ShowActivity activity = open("series-1");
        assertEquals(View.GONE, activity.findViewById(R.id.btn_play).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_subscribe).getVisibility());
        activity.findViewById(R.id.btn_subscribe).performClick();
        // Subscribing opens SubscriptionsActivity for a result, not as a plain start.
        assertEquals(SubscriptionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
