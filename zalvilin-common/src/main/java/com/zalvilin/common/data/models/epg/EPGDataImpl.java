/*
 * Stores guide data as two parallel lists built from one channel-to-programmes map, so the same
 * index reaches a channel and its programmes.
 */
package com.zalvilin.common.data.models.epg;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Programme;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EPGDataImpl implements EPGData {

    private List<Channel> channels;
    private List<List<Programme>> programmes;

    public EPGDataImpl(Map<Channel, List<Programme>> eventsEPGMap) {
        channels = new ArrayList<>();
        programmes = new ArrayList<>();

        // A map's keySet and values iterate in the same entry order, which keeps index i of
        // channels paired with index i of programmes; channel order is the map's iteration order.
        channels = new ArrayList<>(eventsEPGMap.keySet());
        programmes = new ArrayList<>(eventsEPGMap.values());
    }

    @Override
    public Channel getChannel(int index) {
        return channels.get(index);
    }

    @Override
    public List<Programme> getProgrammes(int index) {
        return programmes.get(index);
    }

    @Override
    public Programme getProgramme(int channelIndex, int programmeIndex) {
        // An index out of range in either list throws IndexOutOfBoundsException.
        return programmes.get(channelIndex).get(programmeIndex);
    }

    @Override
    public int getChannelCount() {
        return channels.size();
    }

    @Override
    public boolean hasChannels() {
        return !channels.isEmpty();
    }

    @Override
    public List<Channel> getChannels() {
        // Returns the internal list itself, so changes made by callers show up in getChannel and
        // getChannelCount and can unpair it from programmes.
        return channels;
    }
}
