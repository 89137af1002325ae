/*
 * Polls a list of watchers on a coroutine and switches the agent to DEFINITELY_DISABLED once a
 * pass reports CRITICAL or throws. start launches the polling job and close cancels it. Each pass
 * folds the watchers' levels into one global level and records it in a JSON counts object held in
 * an AtomicReference. appendStatsAnalytics swaps that object for an empty one, so each stats
 * payload carries only the counts gathered since the previous report.
 */
package io.dravoza.dna.core.monitoring

import android.util.Log

import io.dravoza.dna.core.State
import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.context.bean.AutoStartable
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.increment

import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.json.JSONObject

@DnaBean
class Watchdog(
    private val stateManager: StateManager,
    private val watchers: List<Watcher>,
    private val context: CoroutineContext,
    private val refreshDelayInMs: Long,
    private val dispatcher: CoroutineContext = Dispatchers.Default
) : AnalyticsReporter, AutoStartable, AutoCloseable {

    /**
     * Null until start runs; close cancels whatever job is held here, and before start it does
     * nothing.
     */
    private var watchdogJob: Job? = null

    override fun start() {
        watchdogJob = watchdog()
    }

    /**
     * Replaced as a whole by appendStatsAnalytics, so the counts cover one reporting interval
     * rather than the whole run.
     */
    private var threatLevelCountReference = AtomicReference<JSONObject>(JSONObject())

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        // getAndSet hands this report the accumulated counts and installs an empty object in one
        // atomic step.
        val threatLevelCounts = threatLevelCountReference.getAndSet(JSONObject())
        statsPayload.getOrInsertJSONObject("native", "watchdog")
                .put("threatLevels", threatLevelCounts)

    }

    @Synchronized
    override fun close() {
        watchdogJob?.cancel()
    }

    internal fun watchdog(): Job = GlobalScope.launch(context + dispatcher) {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d("[DNA]", "[WATCHDOG] Watchdog started with ${watchers.size} watchers")
        // The first pass runs only after one full refresh delay, not as soon as start is called.
        delay(refreshDelayInMs)
        while (isActive) {
            if (watchAll()) {
                delay(refreshDelayInMs)
                continue
            }
            break
        }
        // Reached when the scope is no longer active or a critical threat was detected
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d("[DNA]", "[WATCHDOG] Shutdown Peer-Agent")
        stateManager.updateState(State.DEFINITELY_DISABLED)
    }

    /**
     * Returns true to keep polling. For example, levels [LOW, CRITICAL] fold to CRITICAL, the
     * method returns false, and the loop stops and disables the state.
     */
    internal suspend fun watchAll(): Boolean =
        try {
            // Every watcher is run. Any CRITICAL result wins, otherwise the first result is used.
            // An empty list yields LOW.
            val globalThreatLevel = watchers
                .map { it.watch() }
                .let { levels -> levels.firstOrNull { it == ThreatLevel.CRITICAL } ?: levels.firstOrNull() }
                ?: ThreatLevel.LOW
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d("[DNA]", "[WATCHDOG] Global ThreatLevel:" + globalThreatLevel)

            threatLevelCountReference.get().increment(globalThreatLevel.prettyName)

            (globalThreatLevel != ThreatLevel.CRITICAL)

        } catch (e: Exception) {
            // A failing watcher is passed to any handler found in the coroutine context and counts
            // as a stop, so an exception also leads to DEFINITELY_DISABLED.
            coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, e)
            false
        }
}
