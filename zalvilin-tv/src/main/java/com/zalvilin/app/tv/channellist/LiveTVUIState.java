/*
 * UIState variant whose fullscreen setter simply writes the inherited isFullscreen field.
 */
package com.zalvilin.app.tv.channellist;

import com.zalvilin.app.UIState;

public class LiveTVUIState extends UIState {
    @Override
    public void setFullscreen(boolean fullscreen) {
        this.isFullscreen = fullscreen;
    }
}
