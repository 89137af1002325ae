@file:JvmName("CallExecutorKt")

package io.dravoza.dna.core.js

/**
 *
 * Builds a JS instruction in the given scope with the given `builderAction`.
 *
 * Executes the JS instruction immediately (if the executor can)
 * or adds it to a queue,
 * to be executed later (when the executor is ready to execute JS instructions)
 *
 * **Does not call anything after** the JS instruction has been executed.
 *
 * @param [builderAction] the method to build the JS instruction
 */
fun CallExecutor.buildAndExecute(builderAction: StringBuilder.() -> Unit) {
    // A fresh builder per call; the built text may sit in the executor's queue until it can run.
    val call = StringBuilder().apply(builderAction).toString()
    this.execute(call)
}

/**
 *
 * Builds, synchronously, a JS instruction in the given scope with the given `builderAction`.
 *
 * **WARNING**
 *
 * This method is executed synchronously.
 * It does not postpone the execution, if the [CallExecutor] was not ready yet.
 *
 * @param [builderAction] the method to build the JS instruction
 *
 * @return the result of the evaluation of the builded JS instruction in the JS engine.
 */
suspend inline fun CallExecutor.buildAndExecuteString(builderAction: StringBuilder.() -> Unit): String? {
    // Being inline, builderAction runs inside this suspend function, so it may call suspending
    // functions itself.
    val call = StringBuilder().apply(builderAction).toString()
    // DefaultCallExecutor neither queues nor retries here; it returns null before register or
    // after close.
    return this.executeString(call)
}
