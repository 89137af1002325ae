package io.dravoza.dna.core.error

/**
 * Where the aggregator sends the errors it does not only count.
 */
interface ErrorFunnel {
    fun sendDnaException(exception: DnaException)
    fun sendException(exception: Throwable)
}
