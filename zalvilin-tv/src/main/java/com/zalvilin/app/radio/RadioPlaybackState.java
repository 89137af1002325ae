/*
 * Mutable pair of a playback state and the station it concerns; RadioListFragment treats a null
 * object the same as STOPPED.
 */
package com.zalvilin.app.radio;

import com.zalvilin.app.services.stalker.models.RadioStation;

public class RadioPlaybackState {
    public enum State {
        STOPPED,
        LOADING,
        PLAYING;
    }

    public RadioPlaybackState(State state, RadioStation radioStation) {
        this.state = state;
        this.radioStation = radioStation;
    }
    public State state;
    public RadioStation radioStation;
}
