/*
 * Turns a SegmentCall into JavaScript statements for the page's Panama object. To fetch, it first
 * registers the call in SegmentCallBackStore and then asks the script to get the segment. To
 * abort, it removes the call and then asks the script to stop. Results come back through
 * SegmentRequestInteractor, which looks the call up by the same request id.
 */
package io.dravoza.dna.core.binary

import android.util.Log

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.encodeAndAppend
import io.dravoza.dna.core.utils.encodeAndAppendWithComma

import org.json.JSONObject

@DnaBean
class SegmentHandler(
        private var callExecutor: CallExecutor,
        private val segmentCallBackStore: SegmentCallBackStore
) {

    fun executeGetSegment(segmentCall: SegmentCall) {
        // A getSegment is sent only when no earlier call held this id. If one did, the new call
        // takes over its store slot and no second request is issued.
        segmentCallBackStore.putOrReplace(segmentCall.segmentRequest.id, segmentCall) ?: run {
            val request = segmentCall.segmentRequest
            val encodedHeaders = JSONObject(request.headers).toString()
            val encodedUrl = request.url.toString()
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[SEGMENT] GetSegment sent -> $segmentCall")
            }
            callExecutor.execute(buildString {
                append("Panama.getSegment(")
                encodeAndAppendWithComma(request.id)
                encodeAndAppendWithComma(encodedUrl)
                encodeAndAppend(encodedHeaders)
                append(");")
            })
        }
    }

    fun abortGetSegment(segmentCall: SegmentCall) {
        val request = segmentCall.segmentRequest
        segmentCallBackStore.getAndRemove(request.id)
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
            Log.d("[DNA]", "[SEGMENT] GetSegment aborted -> $segmentCall")
        }
        callExecutor.execute(buildString {
            append("Panama.abortGetSegment(")
            encodeAndAppend(request.id)
            append(");")
        })
    }
}
