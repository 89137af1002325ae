/*
 * Builds a Panama.updateMediaElement script call from the playback time and the buffered ranges,
 * then hands the string to the CallExecutor to run.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.TimeRange
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.encodeAndAppend
import io.dravoza.dna.core.utils.encodeAndAppendWithComma
import io.dravoza.dna.core.utils.appendWithComma

@DnaBean
internal class MediaElementHandler(private val callExecutor: CallExecutor) {

    private val defaultTimeRange = StringBuilder().encodeAndAppend(TimeRange(0L, 0L)).toString()

    fun updateMediaElement(playbackTimeInMs: Long, bufferedTimeRanges: List<TimeRange>) {
        callExecutor.execute(StringBuilder().apply {
            append("Panama.updateMediaElement(")
            // Milliseconds become seconds, so 2500 becomes 2.5.
            appendWithComma(playbackTimeInMs / 1000.0)
            when (bufferedTimeRanges.size) {
                // An empty list still sends one zero-length range, so the call always carries a
                // range argument.
                0 -> append(defaultTimeRange)
                1 -> encodeAndAppend(bufferedTimeRanges.first())
                else -> {
                    // Two or more ranges are written in list order, each followed by a comma, and
                    // the setLength step below relies on that final comma.
                    bufferedTimeRanges.forEach {
                        encodeAndAppendWithComma(it)
                    }
                    // Remove the trailing comma
                    setLength(length - 1)
                }
            }
            append(");")
        }.toString())
    }
}
