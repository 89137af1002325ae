/*
 * Declares the five injection entry points for the player screen; DaggerPlayerComponent implements
 * each one by filling the given object's fields in place.
 */
package com.zalvilin.presentation.activities.player;

import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragment;
import com.zalvilin.presentation.fragments.livetv.related.LiveTVRelatedFragment;
import com.zalvilin.presentation.fragments.player.PlayerFragment;
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragment;

public interface PlayerComponent {
    void injectPlayerActivity(PlayerActivity activity);
    void injectPlayerFragment(PlayerFragment fragment);
    void injectLiveTVRelatedFragment(LiveTVRelatedFragment fragment);
    void injectCatchUpRelatedFragment(CatchUpRelatedFragment fragment);
    void injectRecordingsRelatedFragment(RecordingsRelatedFragment fragment);
}
