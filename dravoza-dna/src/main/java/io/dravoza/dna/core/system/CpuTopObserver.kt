/*
 * Samples this process's CPU percentage by running top through a shell and reading the %CPU field
 * from the row whose first field is the process id. start launches a polling coroutine on the
 * given context. On every pollingDelay it measures, feeds the value into a CpuGauge sized
 * slidingWindowSize, and stores the gauge's result where usage reads it. A measurement is NaN when
 * it throws or no row matches. close cancels that job, and isDeviceCompatible runs one measurement
 * and reports whether it produced a number.
 */
package io.dravoza.dna.core.system

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.utils.execute
import io.dravoza.dna.core.utils.setAndGet
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@DnaBean
internal class CpuTopObserver(
    private val context: CoroutineContext,
    private val slidingWindowSize: Int,
    private val pollingDelay: Long,
    processId: Int = android.os.Process.myPid()
) : CpuObserver {
    private var cpuObserverJob: Job? = null
    private val processLinePrefix = processId.toString()
    private val splitRegex = Regex(" +")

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

    /**
     * The job is launched on GlobalScope, so the loop runs until close cancels it. A failing
     * sample is passed to any CoroutineExceptionHandler found in the supplied context and still
     * reaches the gauge as NaN.
     */
    private fun observer() = GlobalScope.launch(context) {
        val cpuGauge = CpuGauge(slidingWindowSize)
        while (isActive) {
            val cpuUsage = try {
                measureCpuUsage()
            } catch (e: Exception) {
                coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, e)
                Double.NaN
            }
            _usage.setAndGet(cpuGauge.update(cpuUsage))
            delay(pollingDelay)
        }
    }

    private fun measureCpuUsage(): Double {
        return execute(
            arrayOf(
                "sh",
                "-c",
                "top -m 1000 -d 1 -n 2 -o PID,%CPU"
            )
        ) {
            parseTopOutput(it)
        }
    }

    // top pads the PID column with leading spaces, so lines are trimmed before matching
    internal fun parseTopOutput(lines: Sequence<String>): Double = lines
        .map { it.trim() }
        .mapNotNull(::parseProcessLine)
        .firstOrNull() ?: Double.NaN

    internal fun parseProcessLine(line: String): Double? {
        // The trailing space limits the match to the whole PID field, so for pid 123 a row
        // starting "1234 " is rejected. For "123 4.5" the split gives ["123", "4.5"], and dropping
        // the PID yields 4.5. A missing or non-numeric second field returns null.
        if (!line.startsWith("$processLinePrefix ")) {
            return null
        }
        val cpuToken = line.split(splitRegex).asSequence().drop(1).firstOrNull()
        return cpuToken?.toDoubleOrNull()
    }
}
