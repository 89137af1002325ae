/*
 * Builds a ChannelEPG from one programme object of a portal response, reading every field as text
 * and then converting the duration and both timestamps to numbers.
 */
package com.zalvilin.app.services.stalker.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zalvilin.app.services.stalker.models.ChannelEPG;

import java.lang.reflect.Type;

public class ChannelEPGDeserializer extends AbstractDeserializer<ChannelEPG> {

    @Override
    public ChannelEPG deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        String epgId = getOrEmpty(object, "id");
        String channelId = getOrEmpty(object, "ch_id");
        String duration = getOrEmpty(object, "duration");
        String name = getOrEmpty(object, "name");
        String description = getOrEmpty(object, "descr");
        String startingTimestamp = getOrEmpty(object, "start_timestamp");
        String finishTimestamp = getOrEmpty(object, "stop_timestamp");
        boolean archiveEnabled;
        // Only a mark_archive of exactly 1, sent as a number or a string, marks the programme as
        // archived; missing or other values leave it off.
        if (getOrDefault(object, "mark_archive", 0) == 1) {
            archiveEnabled = true;
        } else {
            archiveEnabled = false;
        }
        // The local id and the channel entity id are left null. An empty or non-numeric duration
        // or timestamp makes parseLong throw NumberFormatException.
        return new ChannelEPG(null, epgId, channelId, null, Long.parseLong(duration), name, description,
                convertStringSecondsTimestampToLongMilis(startingTimestamp),
                convertStringSecondsTimestampToLongMilis(finishTimestamp), archiveEnabled);
    }

    /**
     * Converts seconds to milliseconds, e.g. "120" becomes 120000.
     */
    private long convertStringSecondsTimestampToLongMilis(String secondsTimestamp) {
        return Long.parseLong(secondsTimestamp) * 1000;
    }
}
