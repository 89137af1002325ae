/*
 * Index-based read access to programme guide data, where one channel index selects both a channel
 * and its list of programmes.
 */
package com.zalvilin.common.data.models.epg;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Programme;

import java.util.List;

public interface EPGData {

    Channel getChannel(int index);

    List<Programme> getProgrammes(int index);

    Programme getProgramme(int channelIndex, int programmeIndex);

    int getChannelCount();

    boolean hasChannels();

    List<Channel> getChannels();
}
