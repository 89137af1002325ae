/*
 * Runs script calls, either ignoring their string result, posting it back, or awaiting it.
 */
package io.dravoza.dna.core.js

import android.webkit.ValueCallback

interface JavaScriptInterpreter : AutoCloseable {
    fun interpretVoid(call: String)
    fun postString(call: String, resultCallback: ValueCallback<String>?)
    suspend fun interpretString(call: String): String?
}
