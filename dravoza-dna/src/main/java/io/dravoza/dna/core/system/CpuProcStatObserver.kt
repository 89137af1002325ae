/*
 * Samples per-core counters from /proc/stat on a background coroutine and publishes a smoothed
 * busy percentage through usage. The loop started by start keeps the previous per-core snapshot,
 * turns each new read into a percentage with measureCpu, passes it through a CpuGauge and stores
 * the result atomically. close cancels that loop. parseProcStatContent and parseCoreLine yield one
 * CoreMetrics per processor.
 */
package io.dravoza.dna.core.system

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.utils.lineSequence
import io.dravoza.dna.core.utils.setAndGet
import java.io.RandomAccessFile
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@DnaBean
internal class CpuProcStatObserver(
    private val context: CoroutineContext,
    private val slidingWindowSize: Int,
    private val pollingDelay: Long,
    private val availableProcessors: Int = Runtime.getRuntime().availableProcessors()
) : CpuObserver {

    /**
     * Holds the loop launched by start so close can cancel it; null until start runs.
     */
    private var cpuObserverJob: Job? = null

    private val splitRegex = Regex(" +")

    private val _usage = AtomicReference(0.0)
    override val usage: Double
        get() = _usage.get()

    override fun start() {
        cpuObserverJob = observer()
    }

    override fun isDeviceCompatible(): Boolean {
        return try {
            // A failure to open or read the file, or an empty file, marks the device as
            // incompatible.
            RandomAccessFile("/proc/stat", "r").readLine() != null
        } catch (ex: Exception) {
            false
        }
    }

    override fun close() {
        cpuObserverJob?.cancel()
    }

    private fun observer(): Job = GlobalScope.launch(context) {
        val cpuWindow = CpuGauge(slidingWindowSize)

        val procStat = RandomAccessFile("/proc/stat", "r")
        // The first snapshot fills cores that have no matching line with all-zero metrics.
        val previousCoresMetric = parseProcStatContent(procStat.lineSequence()).toMutableList()

        while (isActive) {
            val usedCpu = try {
                // Cores missing from this read reuse their previous metrics, so their delta is
                // zero and measureCpu drops them as NaN.
                val current = parseProcStatContent(procStat.lineSequence()) { previousCoresMetric[it] }.toList()
                measureCpu(current, previousCoresMetric).also {
                    current.forEachIndexed { index, metrics -> previousCoresMetric[index] = metrics }
                }
            } catch (ex: Exception) {
                // On a read or parse failure, the error goes to the context's handler if one
                // exists, the previous snapshot stays unchanged and NaN is fed to the gauge.
                coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, ex)
                Double.NaN
            }

            _usage.setAndGet(cpuWindow.update(usedCpu))
            delay(pollingDelay)
        }
    }

    internal fun measureCpu(currentCoreMetrics: List<CoreMetrics>, previousCoreMetrics: List<CoreMetrics>): Double {
        return currentCoreMetrics
            .mapIndexed { index, current ->
                val previous = previousCoreMetrics[index]
                // Example: previous idle 100 and user 50 give a total of 150, and current idle 130
                // and user 70 give 200, so (50 - 30) * 100 / 50 = 40 percent busy. An unchanged
                // core gives 0/0 = NaN, which the filter removes; if every core is removed,
                // average returns NaN.
                val previousIdle = previous.idle + previous.iowait
                val currentIdle = current.idle + current.iowait
                val previousTotal = previousIdle + previous.user + previous.nice + previous.system +
                    previous.irq + previous.softirq + previous.steal
                val currentTotal = currentIdle + current.user + current.nice + current.system +
                    current.irq + current.softirq + current.steal
                val totalDelta = (currentTotal - previousTotal).toDouble()
                (totalDelta - (currentIdle - previousIdle)) * 100 / totalDelta
            }
            .filter { !it.isNaN() }
            .average()
    }

    internal fun parseProcStatContent(
        lines: Sequence<String>,
        block: (Int) -> CoreMetrics = { CoreMetrics(0, 0, 0, 0, 0, 0, 0, 0, 0, 0) }
    ): Sequence<CoreMetrics> {
        // Skips the first line, which holds the aggregate cpu counters, and considers at most
        // availableProcessors of the following lines.
        val coreLines = lines.drop(1).take(availableProcessors).filter { it.startsWith("cpu") }
        // Cores without a matching line fall back to block
        return (0 until availableProcessors).asSequence().map { index ->
            coreLines.mapNotNull { parseCoreLine(index, it) }.firstOrNull() ?: block(index)
        }
    }

    internal fun parseCoreLine(idx: Int, line: String): CoreMetrics? {

        // "cpuXX user nice system idle iowait irq softirq steal guest guest_nice"
        // OR "cpuX user nice system idle iowait irq softirq steal 0 0"

        if (!line.startsWith("cpu$idx")) return null

        // NB: system might be using a smaller kernel without guest and guest_nice
        val mapped: MutableList<Long> = splitRegex.split(line).drop(1).map { it.toLong() }.toMutableList()
        // A shorter line such as "cpu0 10 2 3 400 5 0 1 0" gets zeros for the missing guest
        // fields; a non-numeric field makes toLong throw.
        while (mapped.size < 10) mapped.add(0)

        return CoreMetrics(
            mapped[0],
            mapped[1],
            mapped[2],
            mapped[3],
            mapped[4],
            mapped[5],
            mapped[6],
            mapped[7],
            mapped[8],
            mapped[9]
        )
    }

}
