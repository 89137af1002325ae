package com.welmeren.common.service;

/**
 * What the radio is playing: the channel, the current song and its image.
 */
public class RadioStatus {

    public final String channelTitle;
    public final String songTitle;
    public final String imageUrl;

    public RadioStatus(String channelTitle, String songTitle, String imageUrl) {
        this.channelTitle = channelTitle;
        this.songTitle = songTitle;
        this.imageUrl = imageUrl;
    }
}
