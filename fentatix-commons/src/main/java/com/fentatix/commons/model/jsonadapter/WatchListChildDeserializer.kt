/*
 * Accepts watch children sent either as a JSON array or as an object keyed by numeric indexes, and
 * returns a mutable list of Child. The list is empty when the input is null or neither shape.
 * Arrays are parsed whole by a new Gson, while object entries are sorted and parsed one by one.
 */
package com.fentatix.commons.model.jsonadapter

import com.fentatix.commons.model.Child
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 *  Current class is used to map watch children to a list of child
 */
class WatchListChildDeserializer : JsonDeserializer<List<Child>> {
    override  fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<Child> {
        val listType = object : TypeToken<List<Child>>() {}.type
        val current = object : TypeToken<Child>() {}.type
        val result = mutableListOf<Child>()
        if (json != null) {
            if (json.isJsonArray) {
                val array = json.asJsonArray
                val children = Gson().fromJson<List<Child>>(array, listType)
                result.addAll(children)
            } else if (json.isJsonObject) {
                // Object keys are numeric indexes, ordered by their integer value
                val children = json.asJsonObject.entrySet()
                    .sortedBy { it.key.toInt() }
                    .map { it.value }
                    .map { if (it.isJsonObject) Gson().fromJson<Child>(it.asJsonObject, current) else null }
                    .filterNotNull()
                // The entries are now in numeric order: keys "10", "2", "1" give 1, 2, 10.
                // Non-object values were dropped, and a non-numeric key would have thrown
                // NumberFormatException.
                result.addAll(children)
            }
        }
        return result
    }
}
