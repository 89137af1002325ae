/*
 * Builds a VODGenre from a portal genre object, skipping the wildcard entry.
 */
package com.zalvilin.app.services.stalker.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zalvilin.app.services.stalker.models.vod.VODGenre;

import java.lang.reflect.Type;

public class VODGenreDeserializer extends AbstractDeserializer<VODGenre> {

    @Override
    public VODGenre deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        String genreId = getOrEmpty(object, "id");
        // The "*" entry yields null, so a list parsed through this deserializer can hold null
        // elements that callers must filter out.
        if (genreId.equals("*")) {
            return null;
        }
        // Every other id must be a whole number, or parseLong throws.
        return new VODGenre(Long.parseLong(genreId), getOrEmpty(object, "title"));
    }

}
