package com.welmeren;

import android.content.Intent;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.welmeren.common.data.mappers.enums.TileType;
import com.welmeren.common.presentation.player.model.PlaybackItem;
import com.welmeren.presentation.cast.ExpandedControlsActivity;
import com.welmeren.presentation.player.ExoPlayerActivity;
import com.welmeren.presentation.startup.StartUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CastingTest extends AppTestBase {

    @Test
    public void castSessionTakesOverPlaybackWithCastStream() throws Exception {
        Robolectric.buildActivity(StartUpActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        PlaybackItem item = new PlaybackItem("show-1", "Harbour Lights", "http://localhost/show-1.jpg", 3000, TileType.VOD);
        ExoPlayerActivity player = Robolectric.buildActivity(ExoPlayerActivity.class,
                new Intent().putExtra("PLAYBACK_ITEM", item)).setup().get();

        CastSession session = CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).startTestSession();
        idle();

        MediaInfo media = session.getRemoteMediaClient().getMediaInfo();
        assertEquals("http://localhost/show-1.m3u8", media.getContentId());
        assertEquals("videos/m3u8", media.getContentType());
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, media.getStreamType());
        assertEquals(3000000L, media.getStreamDuration());
        assertTrue(media.getCustomData().getString("licenseUrl").endsWith("/licence/show-1?player=chromecast"));
        assertEquals(ExpandedControlsActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
    }
}
