package io.dravoza.dna.core.error

/**
 * Used without a crash reporter: the aggregator has already logged and counted the error.
 */
class DefaultErrorFunnel : ErrorFunnel {
    override fun sendDnaException(exception: DnaException) = Unit
    override fun sendException(exception: Throwable) = Unit
}
