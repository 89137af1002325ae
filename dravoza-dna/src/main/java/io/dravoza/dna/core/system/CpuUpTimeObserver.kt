/*
 * Estimates CPU usage from the system load average printed by uptime rather than from a
 * per-process figure. The polling loop, usage, close and isDeviceCompatible follow the same
 * pattern as the top-based observer. Each tick measures, turns an exception into NaN after handing
 * it to any CoroutineExceptionHandler in the context, feeds a CpuGauge and publishes the result
 * through an AtomicReference.
 */
package io.dravoza.dna.core.system

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.utils.execute
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@DnaBean
internal class CpuUpTimeObserver(
    private val context: CoroutineContext,
    private val slidingWindowSize: Int,
    private val pollingDelay: Long,
    private val availableProcessors: Int = Runtime.getRuntime().availableProcessors()
) : CpuObserver {

    private var cpuObserverJob: Job? = null

    private val _usage = AtomicReference(0.0)
    override val usage: Double
        get() = _usage.get()

    override fun start() {
        cpuObserverJob = observer()
    }

    override fun isDeviceCompatible() = try {
        !measureCpuUsage().isNaN()
    } catch (e: Exception) {
        false
    }

    override fun close() {
        cpuObserverJob?.cancel()
    }

    private fun observer() = GlobalScope.launch(context) {
        val cpuGauge = CpuGauge(slidingWindowSize)
        while (isActive) {
            val cpuUsage = try {
                measureCpuUsage()
            } catch (e: Exception) {
                coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, e)
                Double.NaN
            }
            _usage.set(cpuGauge.update(cpuUsage))
            delay(pollingDelay)
        }
    }

    private fun measureCpuUsage(): Double {
        val cpuLoad = execute(
            arrayOf(
                "uptime"
            )
        ) {
            parseUpTimeOutput(it)
        }
        return if (!cpuLoad.isNaN()) {
            // Scales the one-minute load to a share of all cores. A load of 1.5 on 4 processors
            // gives 1.5 * 100 / 4 = 37.5, and a load above the core count gives more than 100.
            cpuLoad * 100 / availableProcessors
        } else {
            Double.NaN
        }
    }

    internal fun parseUpTimeOutput(lines: Sequence<String>): Double {
        // Only the first output line is parsed, and empty output yields NaN.
        val firstLine = lines.firstOrNull()
        val cpuLoad = if (firstLine != null) {
            parseUpTimeLine(firstLine)
        } else null
        return cpuLoad ?: Double.NaN
    }

    // The load averages are the last three fields; counting from the end picks the one-minute value
    internal fun parseUpTimeLine(line: String): Double? {
        // Splitting " 10:15:01 up 2 days, load average: 1.50, 0.80, 0.40" on ':' and ',' and then
        // reversing puts " 0.40", " 0.80", " 1.50" first. Dropping two of them leaves the " 1.50"
        // token.
        val load1Token = line.split(':', ',').reversed().asSequence().drop(2).firstOrNull()
        return load1Token?.toDoubleOrNull()
    }
}
