/*
 * Polls a DnaClient for stats on a schedule and passes them to an InformationCallback until
 * closed. A coroutine started at construction walks the refresh sequence and waits each value in
 * milliseconds before it calls fetchStats. Client and callback are held weakly, so the loop ends
 * once either is collected or close clears them.
 */
package io.dravoza.dna.utils.stats

import io.dravoza.dna.core.DnaClient
import io.dravoza.dna.core.InformationCallback
import io.dravoza.dna.core.log.Logger
import java.io.Closeable
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlin.sequences.Sequence
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class StreamStatsManager constructor(private val refreshSequence:
                                     Sequence<Long>,
                                     dnaClient: DnaClient, statsCallback: InformationCallback
): Closeable {
    /**
     * Repeats refreshTime forever, so polling keeps a fixed period until it is cancelled.
     */
    constructor(refreshTime: Long, dnaClient: DnaClient, statsCallback: InformationCallback) : this(refreshTime.toFixSequence(), dnaClient, statsCallback)

    companion object {
        @JvmStatic
        fun newStatsManager(dnaClient: DnaClient, statsCallback: InformationCallback) = StreamStatsManager(STATS_REFRESH_RATE_MILLIS, dnaClient, statsCallback)

        private const val STATS_REFRESH_RATE_MILLIS: Long = 1000
    }

    /**
     * Declared before statsJob, so both references are set before the polling coroutine can read
     * them.
     */
    private val weakInformationCallBack = WeakReference<InformationCallback>(statsCallback)
    private val weakDnaClient = WeakReference<DnaClient>(dnaClient)

    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        if(throwable !is CancellationException) Logger.warn(throwable)
    }

    private val statsJob = GlobalScope.launch (context = coroutineExceptionHandler){
        refreshSequence.iterator().let {
            // A fixed sequence never runs out, so only cancellation or a cleared reference ends
            // this loop. With the default 1000, the first fetch comes one second after
            // construction.
            while (isActive && it.hasNext()) {
                try {
                    val value = it.next()
                    delay(value)
                    val dnaClient = weakDnaClient.get() ?: break
                    val informationCallback = weakInformationCallBack.get() ?: break
                    dnaClient.fetchStats(informationCallback)
                } catch (e: Exception) {
                    if (e !is CancellationException) {
                        Logger.error(e)
                    }
                }
            }
        }
    }

    fun stop() {
        close()
    }

    override fun close() {
        statsJob.cancel()
        weakInformationCallBack.clear()
        weakDnaClient.clear()
    }

}
