/*
 * Keeps pending segment calls by request id in a concurrent map, so callbacks arriving on other
 * threads can claim them. A replaced call is told it was overridden, and close cancels everything
 * still pending.
 */
package io.dravoza.dna.core.binary

import android.util.Log

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.log.Logger

import java.util.concurrent.ConcurrentHashMap

@DnaBean
class SegmentCallBackStore : AutoCloseable {
    private val callbackStore = ConcurrentHashMap<String, SegmentCall>()

    /**
     * Returns the replaced call, or null when the id was new; SegmentHandler uses that null to
     * decide whether to send a request.
     */
    fun putOrReplace(id: String, segmentCall: SegmentCall): SegmentCall? {
        val previousSegmentCall = callbackStore.put(id, segmentCall)
        previousSegmentCall?.let {
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[SEGMENT] Segment overridden -> $previousSegmentCall")
            }
            previousSegmentCall.override()
        }
        return previousSegmentCall
    }

    fun getAndRemove(id: String): SegmentCall? {
        return callbackStore.remove(id)
    }

    override fun close() {
        callbackStore.values.forEach(SegmentCall::cancel)
        callbackStore.clear()
    }
}
