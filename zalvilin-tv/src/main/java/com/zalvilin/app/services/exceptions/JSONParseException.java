/*
 * Keeps the JSONObject that could not be handled next to the usual JSONException message or cause,
 * so ServerError can read an error object out of it.
 */
package com.zalvilin.app.services.exceptions;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParseException extends JSONException
{
    /**
     * ServerError calls toString on this object, so it must not be null when used as a cause
     * there.
     */
    private final JSONObject jsonObject;

    public JSONParseException(String s, JSONObject jsonObject)
    {
        super(s);
        this.jsonObject = jsonObject;
    }

    public JSONParseException(String message, Throwable cause, JSONObject jsonObject)
    {
        super(message, cause);
        this.jsonObject = jsonObject;
    }

    public JSONParseException(Throwable cause, JSONObject jsonObject)
    {
        super(cause);
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject()
    {
        return jsonObject;
    }
}
