/*
 * Declares the injection entry points for the detail activity and six fragment types. Each inject
 * method takes the object whose dependencies are to be filled, and the overloads are chosen by the
 * argument's static type.
 */
package com.zalvilin.presentation.activities.detail;

import com.zalvilin.presentation.fragments.auth.authselect.BaseSelectAuthFragment;
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragment;
import com.zalvilin.presentation.fragments.future.FuturePlayableFragment;
import com.zalvilin.presentation.fragments.livetv.related.LiveTVRelatedFragment;
import com.zalvilin.presentation.fragments.player.PlayerFragment;
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragment;

public interface DetailComponent {
    void inject(DetailActivity activity);

    void inject(BaseSelectAuthFragment fragment);

    void inject(PlayerFragment fragment);

    void inject(CatchUpRelatedFragment fragment);

    void inject(LiveTVRelatedFragment fragment);

    void inject(RecordingsRelatedFragment fragment);

    void inject(FuturePlayableFragment fragment);
}
