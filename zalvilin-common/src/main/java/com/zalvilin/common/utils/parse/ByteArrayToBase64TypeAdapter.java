/*
 * Gson adapter that stores byte[] values as a single Base64 string with no line breaks.
 * deserialize hands the element to decodeBytes, and serialize wraps the encoded text in a
 * JsonPrimitive.
 */
package com.zalvilin.common.utils.parse;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ByteArrayToBase64TypeAdapter implements JsonDeserializer<byte[]>, JsonSerializer<byte[]> {

    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return decodeBytes(json,typeOfT,context);
    }


    public byte[] decodeBytes(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The element must be a string. Text that is not valid Base64 makes Base64.decode throw
        // IllegalArgumentException.
        return Base64.decode(json.getAsString(), Base64.NO_WRAP);
    }



    @Override
    public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
        // Example: bytes {1, 2, 3} encode to "AQID". NO_WRAP keeps long arrays on one line.
        return new JsonPrimitive(Base64.encodeToString(src, Base64.NO_WRAP));
    }
}
