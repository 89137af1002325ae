/*
 * Counts errors reported by the rest of the library in atomic counters, and logs and forwards to
 * an ErrorFunnel the exceptions that are not network I/O. Throwables enter through error or
 * jsError. error passes them to processException, which sends a DnaException with an IOException
 * cause on to processIOException. appendStatsAnalytics later writes every counter into a stats
 * JSON payload.
 */
package io.dravoza.dna.core.error

import android.util.Log

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.getAndReset
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.increment

import java.io.EOFException
import java.io.IOException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import javax.net.ssl.SSLException

import org.json.JSONObject

/**
 * The funnel is set by the constructor default or by replacing the internal errorFunnel property.
 * Counters are AtomicInteger, so calls from several threads can increment them without locking.
 */
class ErrorAggregator(defaultErrorFunnel: ErrorFunnel = DefaultErrorFunnel()) : AnalyticsReporter {
    internal var errorFunnel: ErrorFunnel = defaultErrorFunnel

    /*
     * JS Errors
     */
    internal val jsErrorCount = AtomicInteger(0)

    /*
     * Native error types
     */

    internal val runtimeErrorCount = AtomicInteger(0)

    /*
     * IO sub-types
     */
    internal val ioErrorCount = AtomicInteger(0)
    /**
     * Each I/O subtype has its own counter. processIOException increments exactly one of these, or
     * ioErrorCount, for each I/O failure.
     */
    internal val socketErrorCount = AtomicInteger(0)
    internal val protocolErrorCount = AtomicInteger(0)
    internal val dnsErrorCount = AtomicInteger(0)
    internal val invalidContentErrorCount = AtomicInteger(0)
    internal val timeoutErrorCount = AtomicInteger(0)
    internal val sslErrorCount = AtomicInteger(0)

    /**
     * Every JS error is counted, but it is only logged when the configured level is WARN or lower.
     * For example, with LOG_LEVEL at ERROR the count still rises and nothing is logged.
     */
    fun jsError(message: String) {
        jsErrorCount.increment()
        if (Logger.LOG_LEVEL.level <= Log.WARN) {
            Log.w("[DNA]", "[PA] $message")
        }
    }

    fun error(throwable: Throwable) {
        // A cancellation, whether thrown directly or wrapped as the immediate cause, is dropped
        // entirely: it is not counted, logged or forwarded. Causes deeper in the chain are not
        // examined.
        if ((throwable is CancellationException).not() && throwable.cause is CancellationException != true) {
            processException(throwable)
        }
    }

    /**
     * Non-I/O throwables are logged at ERROR level, counted as runtime errors and sent to the
     * funnel, with DnaException going through its own funnel method. I/O failures are only
     * counted.
     */
    private fun processException(e: Throwable) {
        when (e) {
            is DnaException -> {
                // A DnaException wrapping an IOException is handled as a network failure, so it is
                // neither logged nor sent to the funnel.
                if (e.cause is IOException) {
                    processIOException(e.cause as IOException)
                } else {
                    if (Logger.LOG_LEVEL.level <= Log.ERROR) {
                        Log.e("[DNA]", e.message ?: e.toString(), e)
                    }
                    runtimeErrorCount.increment()
                    errorFunnel.sendDnaException(e)
                }
            }
            is IOException -> processIOException(e)
            else -> {
                if (Logger.LOG_LEVEL.level <= Log.ERROR) {
                    Log.e("[DNA]", e.message ?: e.toString(), e)
                }
                runtimeErrorCount.increment()
                errorFunnel.sendException(e)
            }
        }
    }

    /**
     * Branches are tested in order, so an exception matching several listed types is counted only
     * under the first match.
     */
    private fun processIOException(e: IOException) {
        when (e) {
            is SocketException -> socketErrorCount.increment()
            is SocketTimeoutException -> timeoutErrorCount.increment()
            is UnknownHostException -> dnsErrorCount.increment()
            is SSLException -> sslErrorCount.increment()
            is ProtocolException -> protocolErrorCount.increment()
            else -> {
                // An IOException that matches no listed subtype but has an EOFException as its
                // cause counts as invalid content. Every other one goes to the generic I/O
                // counter.
                if (e.cause is EOFException) {
                    invalidContentErrorCount.increment()
                } else {
                    ioErrorCount.increment()
                }
            }
        }
    }

    /**
     * Writes the JS and runtime counts into the exceptions object and the seven I/O counters into
     * its nested network object. Each value is read through getAndReset.
     */
    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.getOrInsertJSONObject("native", "exceptions").also {
            it.put("jsErrorCount", jsErrorCount.getAndReset())
            it.put("runtimeErrorCount", runtimeErrorCount.getAndReset())
            (it.getOrInsertJSONObject("network")).also { networkPayload ->
                with(networkPayload) {
                    put("socketErrorCount", socketErrorCount.getAndReset())
                    put("protocolErrorCount", protocolErrorCount.getAndReset())
                    put("sslErrorCount", sslErrorCount.getAndReset())
                    put("timeoutErrorCount", timeoutErrorCount.getAndReset())
                    put("dnsErrorCount", dnsErrorCount.getAndReset())
                    put("invalidContentErrorCount", invalidContentErrorCount.getAndReset())
                    put("ioErrorCount", ioErrorCount.getAndReset())
                }
            }
        }
    }
}
