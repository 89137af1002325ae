package io.dravoza.dna.core.error

import io.dravoza.dna.core.context.bean.DnaBean
import io.sentry.SentryClient

/**
 * Sends the errors to the crash reporter configured by the "sentry-dsn" property.
 */
@DnaBean
internal class SentryErrorFunnel(private val sentryClient: SentryClient) : ErrorFunnel, AutoCloseable {

    override fun sendDnaException(exception: DnaException) {
        sentryClient.sendException(exception)
    }

    override fun sendException(exception: Throwable) {
        sentryClient.sendException(exception)
    }

    override fun close() {
        sentryClient.closeConnection()
    }
}
