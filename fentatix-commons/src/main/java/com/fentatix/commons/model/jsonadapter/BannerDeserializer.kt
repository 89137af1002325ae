/*
 * Turns a JSON element into a Banner by handing any JSON object to a new Gson instance.
 */
package com.fentatix.commons.model.jsonadapter

import com.fentatix.commons.model.Banner
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 *  Deserialize banner
 */
class BannerDeserializer : JsonDeserializer<Banner> {
    override  fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Banner? {
        val real = object : TypeToken<Banner>() {}.type
        // Null, arrays and primitives yield null instead of throwing.
        return if (json != null && json.isJsonObject)
            Gson().fromJson(json.asJsonObject, real) else null
    }
}
