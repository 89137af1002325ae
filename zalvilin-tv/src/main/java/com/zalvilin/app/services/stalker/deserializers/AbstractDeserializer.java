/*
 * Base for the Gson deserializers below, giving lenient field readers over a JsonObject. Each
 * reader returns the field's value when it is a JSON primitive that parses, and the given default
 * in every other case. The overload is chosen by the static type of the default, so callers pick
 * int, long, double or String reading by writing 0, 0L, 0.0 or a string literal.
 */
package com.zalvilin.app.services.stalker.deserializers;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;

public abstract class AbstractDeserializer<T> implements JsonDeserializer<T> {

    /**
     * Numbers and numeric strings both arrive through getAsString, and trimming lets " 42 " yield
     * 42, while "4.5", "true" or an out-of-range value reach the catch and give the default.
     */
    protected int getOrDefault(JsonObject object, final String propertyName, final int defaultValue) {
        if (object.get(propertyName) != null && object.get(propertyName).isJsonPrimitive()) {
            try {
                return Integer.parseInt(object.get(propertyName).getAsString().trim());
            } catch (final NumberFormatException nfe) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    protected double getOrDefault(JsonObject object, final String propertyName, final double defaultValue) {
        if (object.get(propertyName) != null && object.get(propertyName).isJsonPrimitive()) {
            try {
                return Double.parseDouble(object.get(propertyName).getAsString().trim());
            } catch (final NumberFormatException nfe) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    protected long getOrDefault(JsonObject object, final String propertyName, final long defaultValue) {
        if (object.get(propertyName) != null && object.get(propertyName).isJsonPrimitive()) {
            try {
                return Long.parseLong(object.get(propertyName).getAsString().trim());
            } catch (final NumberFormatException nfe) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Missing, JSON null, object or array fields all become the empty string.
     */
    protected String getOrEmpty(JsonObject object, final String propertyName) {
        return getOrDefault(object, propertyName, "");
    }

    protected String getOrDefault(JsonObject object, final String propertyName, final String defaultValue) {
        // Unlike the numeric readers, this one does not trim the text.
        return object.get(propertyName) != null && object.get(propertyName).isJsonPrimitive() ? object.get(propertyName).getAsString() : defaultValue;
    }
}
