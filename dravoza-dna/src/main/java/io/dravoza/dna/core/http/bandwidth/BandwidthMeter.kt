package io.dravoza.dna.core.http.bandwidth

import io.dravoza.dna.core.BandwidthListener
import io.dravoza.dna.core.error.ErrorAggregator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Estimates the bandwidth from the segment transfers (CDN and peers) and hands it to the app's
 * listener: the [percentile] of the throughputs of the last transfers.
 */
class BandwidthMeter(
        private val errorAggregator: ErrorAggregator,
        private val listener: BandwidthListener,
        private val context: CoroutineContext
) {
    @Volatile
    var percentile: Float = 0.5f

    private val samples = ArrayDeque<Long>()

    /**
     * @param bytes size of the transfer
     * @param transferStartTimestamp when it started, in ms since the epoch
     */
    fun onTransferEnd(bytes: Long, transferStartTimestamp: Long) {
        if (bytes <= 0) return
        // A transfer within the same millisecond counts as one millisecond.
        val duration = maxOf(System.currentTimeMillis() - transferStartTimestamp, 1L)
        val estimate = synchronized(samples) {
            samples.addLast(bytes * 8000 / duration)
            while (samples.size > MAX_SAMPLES) samples.removeFirst()
            val sorted = samples.sorted()
            sorted[((sorted.size - 1) * percentile.coerceIn(0f, 1f)).toInt()]
        }
        GlobalScope.launch(context) {
            try {
                listener.onBandwidthChange(estimate)
            } catch (e: Exception) {
                errorAggregator.error(e)
            }
        }
    }

    companion object {
        private const val MAX_SAMPLES = 20
    }
}
