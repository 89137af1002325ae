/*
 * Hashes stored binary data off the calling thread when JavaScript calls forge, and reports the
 * result through HashHandler. Each call starts a coroutine whose parent is a shared SupervisorJob,
 * so close cancels every hash still running. Successful runs add to three atomic counters, which
 * appendStatsAnalytics reads and resets.
 */
package io.dravoza.dna.core.binary.hash

import android.util.Log
import android.webkit.JavascriptInterface
import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.binary.store.BinaryData
import io.dravoza.dna.core.binary.store.BinaryDataStore
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.PanamaInteractor
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

@DnaBean
class HashInteractor(
        private val hashHandler: HashHandler,
        private val binaryDataStore: BinaryDataStore,
        private val dnaCoroutineContext: CoroutineContext,
        private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : AnalyticsReporter, PanamaInteractor, AutoCloseable {

    /**
     * Parent of every forge coroutine; as a supervisor, one failed child does not cancel it or its
     * siblings.
     */
    private val supervisor = SupervisorJob()
    private val hashCheckCounter = AtomicInteger(0)
    private val byteHashed = AtomicLong(0)
    private val timeSpentHashing = AtomicLong(0)

    override fun name(): String = "HashInteractor"

    @JavascriptInterface
    fun forge(binaryDataId: String, size: Int) {
        // In a context sum the right-hand element wins, so the given dispatcher replaces any
        // dispatcher inside dnaCoroutineContext.
        GlobalScope.launch(dnaCoroutineContext + supervisor + dispatcher) {
            try {
                // A missing id makes this throw, which lands in the catch below and is reported as
                // a failed hash.
                val binaryData: BinaryData = binaryDataStore.get(binaryDataId)!!

                val start = System.currentTimeMillis()
                val hash: String = HashFunction.computeHash(binaryData.chunks, size)
                hashHandler.onHashForged(binaryDataId, size, hash)
                // Duration covers both hashing and the JavaScript callback, since it is taken
                // after onHashForged.
                val duration = System.currentTimeMillis() - start

                if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                    Log.v("[DNA]", "[HASH] Hash completed -> binaryData:$binaryData duration:$duration")
                }

                // Counters only grow on success; size 4096 with duration 12 adds 4096 to
                // byteHashed and 12 to timeSpentHashing.
                hashCheckCounter.incrementAndGet()
                byteHashed.addAndGet(size.toLong())
                timeSpentHashing.addAndGet(duration)
            } catch (e: Exception) {
                if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                    Log.v("[DNA]", "[HASH] Hash failed -> id:$binaryDataId", e)
                }
                // An empty hash tells the JS side that hashing failed
                hashHandler.onHashForged(binaryDataId, size, "")
                // Forwards the error only if the launch context carries a
                // CoroutineExceptionHandler.
                coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, e)
            }
        }
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.getOrInsertJSONObject("native", "binaryData", "hash").apply {
            put("timeSpentHashing", timeSpentHashing.getAndSet(0))
            put("byteHashed", byteHashed.getAndSet(0))
            put("hashCheckCount", hashCheckCounter.getAndSet(0))
        }
    }

    override fun close() {
        supervisor.cancel()
    }
}
