package io.dravoza.dna.core.js

import android.webkit.ValueCallback

/**
 * Runs calls in the peer agent once an interpreter is registered.
 */
interface CallExecutor : AutoCloseable {
    fun register(javaScriptInterpreter: JavaScriptInterpreter)
    fun execute(call: String)
    suspend fun executeString(call: String): String?
    fun postString(call: String, resultCallback: ValueCallback<String>)
    override fun close()
}
