/*
 * Holds one mutable fullscreen flag, false until setFullscreen is called.
 */
package com.zalvilin.app;

public class UIState {
    protected boolean isFullscreen;

    public boolean isFullscreen() {
        return isFullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
    }
}
