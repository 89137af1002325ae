/*
 * Receives segment results from WebView JavaScript and completes the matching pending SegmentCall.
 * Each callback removes the call from SegmentCallBackStore by request id, so a late or repeated
 * callback for that id finds nothing and is ignored. Exceptions go to ErrorAggregator.
 */
package io.dravoza.dna.core.binary

import android.util.Log
import android.webkit.JavascriptInterface

import io.dravoza.dna.core.binary.store.BinaryDataStore
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.http.bandwidth.BandwidthMeter
import io.dravoza.dna.core.js.PanamaInteractor
import io.dravoza.dna.core.log.Logger

@DnaBean
class SegmentRequestInteractor(
        private val binaryDataStore: BinaryDataStore,
        private val segmentCallBackStore: SegmentCallBackStore,
        private val errorAggregator: ErrorAggregator,
        private val bandwidthMeter: BandwidthMeter? = null) : PanamaInteractor {

    override fun name() = "SegmentProxyRequestInteractor"

    @JavascriptInterface
    fun onSucceed(proxyRequestId: String, binaryDataId: String, dropData: Boolean, responseReceivedTimestamp: Long, contentLength: Long) {
        try {
            val binaryData = if (dropData) binaryDataStore.getAndRemove(binaryDataId) else binaryDataStore.get(binaryDataId)
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[SEGMENT] GetSegment success -> binaryData:$binaryData")
            }
            segmentCallBackStore.getAndRemove(proxyRequestId)?.resume(binaryData = binaryData)
            bandwidthMeter?.onTransferEnd(contentLength, responseReceivedTimestamp)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    @JavascriptInterface
    fun onFailure(proxyRequestId: String, code: Int, reason: String) {
        try {
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[SEGMENT] GetSegment failed -> reason:$reason code:$code")
            }
            // Resumes with the reported code and null data; the reason is only logged.
            segmentCallBackStore.getAndRemove(proxyRequestId)?.resume(code, null)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }
}
