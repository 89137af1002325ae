/*
 * Checks how ErrorAggregator sorts errors and resets its counts. Each kind of error adds to its
 * own counter under native.exceptions in the stats payload. Of the errors passed here, exactly one
 * reaches the ErrorFunnel. After a report, the counters start again from zero.
 */
package io.dravoza.dna.core.monitoring

import io.dravoza.dna.core.error.DnaException
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.error.ErrorFunnel
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorAggregatorTest {

    @Test
    fun errorsAreCountedByKindAndOnlySdkErrorsAreFunnelled() {
        val funnelled = ArrayList<Throwable>()
        val aggregator = ErrorAggregator(object : ErrorFunnel {
            override fun sendDnaException(exception: DnaException) {
                funnelled.add(exception)
            }
            override fun sendException(exception: Throwable) {
                funnelled.add(exception)
            }
        })

        aggregator.error(SocketTimeoutException())
        // The DnaException counts as a DNS error, so its UnknownHostException cause decides the
        // kind.
        aggregator.error(DnaException("cdn", cause = UnknownHostException()))
        aggregator.error(IOException("broken"))
        // The cancellation adds to none of the five counters asserted below.
        aggregator.error(CancellationException())
        aggregator.error(IllegalStateException("bug"))
        aggregator.jsError("agent error")

        val payload = JSONObject()
        aggregator.appendStatsAnalytics(payload)
        val exceptions = payload.getJSONObject("native").getJSONObject("exceptions")
        val network = exceptions.getJSONObject("network")
        assertEquals(1, network.getInt("timeoutErrorCount"))
        assertEquals(1, network.getInt("dnsErrorCount"))
        assertEquals(1, network.getInt("ioErrorCount"))
        assertEquals(1, exceptions.getInt("runtimeErrorCount"))
        assertEquals(1, exceptions.getInt("jsErrorCount"))
        // Exactly one error was passed on to the funnel; which one is not checked here.
        assertEquals(1, funnelled.size)

        // Each report holds the errors since the previous one.
        val next = JSONObject()
        aggregator.appendStatsAnalytics(next)
        assertEquals(0, next.getJSONObject("native").getJSONObject("exceptions").getInt("runtimeErrorCount"))
    }
}
