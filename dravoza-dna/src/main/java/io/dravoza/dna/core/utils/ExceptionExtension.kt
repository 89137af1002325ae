package io.dravoza.dna.core.utils

import android.util.Log
import io.dravoza.dna.core.log.Logger
import java.io.Closeable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Hands the error to the session's exception handler (the error aggregator), or logs it when the
 * coroutine has none.
 */
suspend fun handleException(e: Throwable) {
    val context = coroutineContext
    context[CoroutineExceptionHandler]?.handleException(context, e) ?: run {
        if (Logger.LOG_LEVEL.level <= Log.WARN) Log.w("[DNA]", e.message ?: e.toString(), e)
    }
}

@JvmName("handleThisException")
suspend fun Throwable.handleException() = handleException(this)

/**
 * Closes, logging instead of throwing.
 */
fun AutoCloseable.closeSafely() {
    try {
        close()
    } catch (e: Exception) {
        if (Logger.LOG_LEVEL.level <= Log.WARN) Log.w("[DNA]", "Error while closing ${this::class.java.simpleName}", e)
    }
}

fun Closeable.closeSafely() = (this as AutoCloseable).closeSafely()
