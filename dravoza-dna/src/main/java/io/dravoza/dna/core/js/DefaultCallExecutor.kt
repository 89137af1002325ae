/*
 * Runs JavaScript strings against an interpreter that may be attached later. Calls made through
 * execute before register are queued in order and flushed to the interpreter when it registers.
 * Calls that need a result return null, or call back with null, until then. close disables the
 * executor for good: it drops the interpreter and any pending calls, after which register and
 * execute do nothing.
 */
package io.dravoza.dna.core.js

import android.webkit.ValueCallback
import io.dravoza.dna.core.context.bean.DnaBean
import java.util.ArrayDeque

@DnaBean(disposable = false)
internal class DefaultCallExecutor : CallExecutor {

    @Volatile
    private var disabled = false

    @Volatile
    private var javaScriptInterpreter: JavaScriptInterpreter? = null
    private val callExecutionQueue = ArrayDeque<String>()


    override fun register(javaScriptInterpreter: JavaScriptInterpreter) {
        // register and execute lock the same monitor (synchronized(this) and @Synchronized on this
        // instance). Because of that, execute cannot offer a call into the queue between the flush
        // and the field assignment, where the call would be stranded.
        synchronized(this) {
            if (disabled) return
            // non-null assertion :
            // The poll() method returns null if this deque is empty.
            // We check if this deque is empty thanks to while() loop
            while (!callExecutionQueue.isEmpty()) {
                javaScriptInterpreter.interpretVoid(callExecutionQueue.poll()!!)
            }
            callExecutionQueue.clear()
            // The field is set only after the queue is drained, so every queued call runs before
            // any call that execute later sends straight to the interpreter, and order is kept.
            this.javaScriptInterpreter = javaScriptInterpreter
        }
    }

    @Synchronized
    override fun execute(call: String) {
        val javaScriptInterpreter = this.javaScriptInterpreter

        if (disabled) {
            return
        }

        if (javaScriptInterpreter != null) {
            javaScriptInterpreter.interpretVoid(call)
        } else {
            callExecutionQueue.offer(call)
        }
    }

    override suspend fun executeString(call: String): String? {
        val javaScriptInterpreter = this.javaScriptInterpreter
        // Result-returning calls are never queued: before registration or after close the caller
        // just gets null.
        if (disabled || javaScriptInterpreter == null) return null
        return javaScriptInterpreter.interpretString(call)
    }

    override fun postString(call: String, resultCallback: ValueCallback<String>) {
        javaScriptInterpreter?.let {
            if (!disabled) {
                // The callback is always answered: it gets null when there is no interpreter or
                // the executor is closed.
                it.postString(call, resultCallback)
            } else {
                resultCallback.onReceiveValue(null)
            }
        } ?: resultCallback.onReceiveValue(null)
    }

    override fun close() {
        // Nothing in this class resets disabled to false, so closing is final.
        disabled = true
        javaScriptInterpreter = null
        callExecutionQueue.clear()
    }

}
