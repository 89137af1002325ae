package com.fentatix.videoanalytics;

/**
 * To notify event!
 */
public interface TSMWInterface {
    //called in case of playback sessions are finished
    void onSessionEnd(int action);
}
