/*
 * Controls-row presenter for EPG playback, with seeking always enabled.
 */
package com.zalvilin.app.controlsbar;

public class EPGPlaybackControlsRowPresenter extends AbstractPlaybackControlsRowPresenter {

    public EPGPlaybackControlsRowPresenter() {
        super(true);
    }
}
