/*
 * Builds a VODSeason from a portal season object, reading the four numeric fields as longs that
 * default to 0 and the three names as strings that default to empty.
 */
package com.zalvilin.app.services.stalker.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zalvilin.app.services.stalker.models.vod.VODSeason;

import java.lang.reflect.Type;

public class VODSeasonDeserializer extends AbstractDeserializer<VODSeason> {

    @Override
    public VODSeason deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();

        // Arguments run in constructor order: id, video_id, season_number, season_name,
        // season_original_name, season_series, name.
        return new VODSeason(getOrDefault(object, "id", 0L),
                getOrDefault(object, "video_id", 0L),
                getOrDefault(object, "season_number", 0L),
                getOrEmpty(object, "season_name"),
                getOrEmpty(object, "season_original_name"),
                getOrDefault(object, "season_series", 0L),
                getOrEmpty(object, "name"));
    }
}
