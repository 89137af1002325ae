/*
 * Builds a RadioStation from one portal object: an absent or unparseable id or number becomes 0,
 * and an absent name or cmd becomes an empty string.
 */
package com.zalvilin.app.services.stalker.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zalvilin.app.services.stalker.models.RadioStation;

import java.lang.reflect.Type;

public class RadioStationDeserializer extends AbstractDeserializer<RadioStation> {

    @Override
    public RadioStation deserialize(JsonElement jsonElement, Type type,
                                    JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject object = jsonElement.getAsJsonObject();

        // The 0L defaults select the long readers, so ids sent as strings such as "7" parse as
        // well.
        return new RadioStation(getOrDefault(object, "id", 0L),
                getOrEmpty(object, "name"),
                getOrDefault(object, "number", 0L),
                getOrEmpty(object, "cmd"));
    }
}
