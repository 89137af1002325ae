package com.zalvilin.app.tv.channellist;

import com.zalvilin.app.services.stalker.models.Channel;
import com.zalvilin.app.services.stalker.models.ChannelEPG;

import java.util.Optional;

/**
 * What the live TV player shows: the selected channel, the archived programme played instead of
 * the live stream (none while live), and whether playback runs.
 */
public class PlaybackUIState {

    private Channel selectedChannel;
    private ChannelEPG selectedChannelEPG;
    private boolean playing;

    public void selectChannel(Channel channel) {
        this.selectedChannel = channel;
    }

    public Channel getSelectedChannel() {
        return selectedChannel;
    }

    public void selectEPG(ChannelEPG channelEPG) {
        this.selectedChannelEPG = channelEPG;
    }

    public Optional<ChannelEPG> getSelectedChannelEPG() {
        return Optional.ofNullable(selectedChannelEPG);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
