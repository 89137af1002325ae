/*
 * Builds a VODEpisode from a portal episode object. The id, season id and series number default to
 * 0 when absent or not whole numbers, and both names default to an empty string.
 */
package com.zalvilin.app.services.stalker.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zalvilin.app.services.stalker.models.vod.VODEpisode;

import java.lang.reflect.Type;

public class VODEpisodeDeserializer extends AbstractDeserializer<VODEpisode> {

    @Override
    public VODEpisode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();

        // Arguments follow the VODEpisode constructor order: id, season_id, series_number,
        // series_name, name.
        return new VODEpisode(getOrDefault(object, "id", 0L),
                getOrDefault(object, "season_id", 0L),
                getOrDefault(object, "series_number", 0L),
                getOrEmpty(object, "series_name"),
                getOrEmpty(object, "name"));
    }
}
