/*
 * Samples the player's buffered duration on a timer and adds averages to stats analytics. start()
 * launches a coroutine that calls watch() once at once and then once every refreshDelayInMs. Each
 * sample updates a synchronized running sum, a count and the last value. getDetails() reads and
 * resets these, so each stats payload covers only the samples since the previous one; close()
 * stops the loop.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.context.bean.AutoStartable
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.utils.handleException
import io.dravoza.dna.core.utils.insert
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

@DnaBean
class BufferHealthWatcher(
        private val context: CoroutineContext,
        private val player: PlayerWrapper,
        private val refreshDelayInMs: Long
) : AnalyticsReporter, AutoStartable, AutoCloseable {

    @Volatile
    private var bufferHealthCount = 0L
    @Volatile
    private var bufferHealthSum = 0L
    @Volatile
    private var sampledBufferHealth = 0L

    private var bufferHealthJob: Job? = null

    /**
     * Cancelling the previous job first keeps repeated start() calls from leaving two samplers
     * running.
     */
    override fun start() {
        bufferHealthJob?.cancel()
        bufferHealthJob = watcherJob()
    }

    internal fun watcherJob(): Job = GlobalScope.launch(context) {

        if (!isActive) return@launch

        watch()

        while (true) {
            // delay is cancellable, so a cancel() usually ends the loop here by throwing, not
            // through the isActive check.
            delay(refreshDelayInMs)
            if (isActive) watch()
            else return@launch
        }
    }

    // Samples the buffer health as the total duration of all buffered time ranges
    internal suspend fun watch() {
        try {
            val bufferHealth = player
                    .getTimeRanges()
                    .map { it.duration }
                    .sum()

            updateBufferHealth(bufferHealth)
        } catch (e: Exception) {
            handleException(QosModuleException("Buffer health reporter exception", cause = e))
        }
    }

    @Synchronized
    fun getDetails(): BufferDetails {
        // E.g. samples 2000 and 4000 give sum 6000 and count 2, so 3000 / 1000 = 3.0; with no
        // samples since the last reset the average is 0.
        val averageBufferHealth = if (bufferHealthCount > 0) {
            val health = bufferHealthSum.toFloat() / bufferHealthCount
            health / 1000f
        } else {
            0f
        }
        val details = BufferDetails(
                averageBufferHealth,
                sampledBufferHealth / 1000f
        )
        // The reset runs under the same lock as updateBufferHealth, so no sample lands between the
        // read and the clear.
        bufferHealthSum = 0
        bufferHealthCount = 0
        sampledBufferHealth = 0
        return details
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        val details = getDetails()

        statsPayload.insert("qos") {
            put("averageBufferHealth", details.averageBufferHealth)
            put("sampledBufferHealth", details.sampledBufferHealth)
        }
    }

    override fun close() {
        bufferHealthJob?.cancel()
    }

    @Synchronized
    private fun updateBufferHealth(sampledBufferHealth: Long) {
        bufferHealthCount++
        this.sampledBufferHealth = sampledBufferHealth
        bufferHealthSum += sampledBufferHealth
    }
}
