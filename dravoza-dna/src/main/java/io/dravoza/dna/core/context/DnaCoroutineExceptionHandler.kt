package io.dravoza.dna.core.context

import io.dravoza.dna.core.error.ErrorAggregator
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Hands every uncaught coroutine error of the session to the error aggregator.
 */
internal class DnaCoroutineExceptionHandler(private val errorAggregator: ErrorAggregator) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        errorAggregator.error(exception)
    }
}
