package com.fentatix.channel.android.ui.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.SiteApiTestBase;
import com.fentatix.channel.android.ui.nav.NavigationActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Tests that start on a video's page: the app's start, a subscriber's login, a playlist's first video. */
public abstract class VideoPageTestBase extends SiteApiTestBase {

    protected ActivityController<NavigationActivity> nav;

    @After
    public void closeNavigation() {
        if (nav != null) nav.close();
    }

    /** A subscriber starts the app, logs in and opens the first video of a playlist. */
    protected ChannelPlayerFragment openVideo() throws Exception {
        return openVideo(0);
    }

    /** The same, opening the playlist's video at the given position. */
    protected ChannelPlayerFragment openVideo(int position) throws Exception {
        Intent next = startApp();
        logIn("ann@example.org");

        nav = Robolectric.buildActivity(NavigationActivity.class, new Intent(next)).setup();
        openPlaylist(nav.get()).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) nav.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
        return (ChannelPlayerFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
