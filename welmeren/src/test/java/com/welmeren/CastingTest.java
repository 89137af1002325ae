package com.welmeren;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.PlayerView;
import com.welmeren.common.data.mappers.enums.TileType;
import com.welmeren.common.presentation.player.model.PlaybackItem;
import com.welmeren.presentation.player.ExoPlayerActivity;
import com.welmeren.presentation.startup.StartUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CastingTest extends AppTestBase {

    /**
     * Casting is on in the startup config, but the real cast framework finds no Google Play
     * services here (as on a device without them): the player stays on screen playing locally
     * and hands nothing to a receiver.
     */
    @Test
    public void withoutCastServicesPlaybackStaysLocal() throws Exception {
        Robolectric.buildActivity(StartUpActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the start-up screen's own hand-over to the main screen
        }
        PlaybackItem item = new PlaybackItem("show-1", "Harbour Lights", "http://localhost/show-1.jpg", 3000, TileType.VOD);
        ExoPlayerActivity player = Robolectric.buildActivity(ExoPlayerActivity.class,
                new Intent().putExtra("PLAYBACK_ITEM", item)).setup().get();
        idle();

        PlayerView view = (PlayerView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view.getPlayer() != null);
        assertFalse(player.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
