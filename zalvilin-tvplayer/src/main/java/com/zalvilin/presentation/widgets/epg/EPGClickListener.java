package com.zalvilin.presentation.widgets.epg;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Programme;

/**
 * Taps on the guide grid: a channel cell, a programme cell, or the "Now" corner.
 */
public interface EPGClickListener {

    void onChannelClick(int channelPosition, Channel channel);

    void onProgrammeClick(int channelPosition, Channel channel, int programmePosition, Programme programme);

    void onNowClick();
}
