/*
 * Helpers for org.json that build nested objects with lambdas, walk or create key paths, merge,
 * count, and flatten JSON into the typed maps of NativeConf. parseConfigurations recurses: nested
 * object keys are joined with "_", and arrays go to parseArrayConfigurations.
 */
package io.dravoza.dna.core.utils

import io.dravoza.dna.core.context.config.Configuration
import io.dravoza.dna.core.context.loader.NativeConf
import org.json.JSONArray
import org.json.JSONObject

fun JSONArray.isNotEmpty() : Boolean {
    return length() > 0
}

fun JSONArray.first() : Any {
    return get(0)
}

fun buildJson(block : JSONObject.() -> Unit) : JSONObject {
    return JSONObject().apply(block)
}

fun JSONObject.node(name : String, block : JSONObject.() -> Unit): JSONObject {
    return put(name, JSONObject().apply(block))
}

// Walks down the given path, creating missing nested objects on the way
fun JSONObject.getOrInsertJSONObject(vararg names : String): JSONObject {
    // The fold starts at the receiver, and each step returns the existing child object or attaches
    // a new one. For example, ("a","b") on {} gives {"a":{"b":{}}} and returns the inner b. A key
    // holding a non-object value is replaced.
    return names.fold(this) inner@{ json, name ->
        json.optJSONObject(name)?.apply { return@inner this } ?: JSONObject().apply {
            json.put(name, this)
        }
    }
}

fun JSONObject.insert(vararg names : String, block: JSONObject.() -> Unit) : JSONObject {
    // Returns the receiver, not the nested object the block ran on.
    return this.apply {
        getOrInsertJSONObject(*names).block()
    }
}

fun JSONObject.merge(json: JSONObject?) : JSONObject{
    if(json != null){
        // Keys already in the receiver are overwritten by the argument's values.
        json.keys().forEach { key ->
            putOpt(key, json[key])
        }
    }

    return this
}

fun JSONObject.increment(key : String, amount : Long = 1) : JSONObject {
    // A missing key counts as 0, so increment("n", 2) on {} stores 2.
    put(key, optLong(key, 0L) + amount)
    return this
}

fun JSONObject.parseConfigurations(nativeConf : NativeConf, prefix : String = ""){
    keys()?.forEach { name ->
        val fullName = "$prefix$name"
        val value = opt(name)
        // For example, {"a":{"b":true}} stores "a_b" -> true. Values of any other type are
        // skipped.
        when(value){
            is Boolean -> nativeConf.booleanConfigurations.put(fullName, value)
            is String -> nativeConf.stringConfigurations.put(fullName, value)
            is Number -> nativeConf.numberConfigurations.put(fullName, value)
            is JSONArray -> value.parseArrayConfigurations(nativeConf, fullName)
            is JSONObject -> value.parseConfigurations(nativeConf, "${fullName}_") //Append _ for nested value
        }
    }
}

fun <T> JSONObject.put(configuration: Configuration<out T>, o: T): JSONObject {
    put(configuration.name, o)

    return this
}

fun JSONArray.parseArrayConfigurations(nativeConf: NativeConf, name : String){
    // Only the first element is type-checked before every element is read as a string.
    if(isNotEmpty() && first() is String){
        val array = Array<String>(length()){ index -> getString(index) }
        nativeConf.arrayStringConfigurations.put(name, array)
    }
}
