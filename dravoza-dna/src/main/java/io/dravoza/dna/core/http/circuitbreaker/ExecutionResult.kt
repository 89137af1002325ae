/*
 * Holds the outcome of one HTTP attempt: either the raw value or a Failure wrapping the exception,
 * and the retry loops ask shouldRetry whether another attempt should follow.
 */
package io.dravoza.dna.core.http.circuitbreaker

import java.io.IOException

class ExecutionResult<out T> internal constructor(private val value: Any?) {

    internal val isSuccess: Boolean get() = value !is Failure

    internal val isFailure: Boolean get() = value is Failure

    /**
     * Only failures with a BackendRequestException or IOException are retryable; successes are
     * not, so shouldNotRetry is true for them.
     */
    internal val shouldRetry: Boolean
        get() = value is Failure && (value.exception is BackendRequestException || value.exception is IOException)

    internal val shouldNotRetry: Boolean
        get() = !shouldRetry

    @Suppress("UNCHECKED_CAST")
    internal val orNull
        get(): T? {
            // Returns null both for a failure and for a success whose value is null.
            return if (isFailure) null else value as T
        }

    @Suppress("UNCHECKED_CAST")
    internal fun getOrThrow(): T {
        throwOnFailure()
        return value as T
    }

    internal fun exceptionOrNull(): Throwable? {
        return if (value is Failure) value.exception else null
    }

    internal fun throwOnFailure() {
        if (value is Failure) throw value.exception
    }

    internal open class Failure(val exception: Throwable) {
        /**
         * Two failures are equal when their exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }


    companion object {

        fun <T> success(value: T): ExecutionResult<T> =
            ExecutionResult(value)


        fun <T> failure(exception: Throwable): ExecutionResult<T> =
            ExecutionResult(Failure(exception))
    }

}
