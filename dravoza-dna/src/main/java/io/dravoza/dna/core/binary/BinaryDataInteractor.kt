/*
 * Exposes binary-data store operations to WebView JavaScript. Allocate, merge and recycle each
 * pass a string id to BinaryDataStore. Any exception goes to ErrorAggregator instead of
 * propagating back into the script.
 */
package io.dravoza.dna.core.binary

import android.webkit.JavascriptInterface

import io.dravoza.dna.core.binary.store.BinaryDataStore
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.js.PanamaInteractor

@DnaBean
class BinaryDataInteractor(
    private val binaryDataStore: BinaryDataStore,
    private val errorAggregator: ErrorAggregator
) : PanamaInteractor {

    override fun name() = "SegmentInteractor"

    @JavascriptInterface
    fun allocate(size: Int) = try {
        binaryDataStore.allocate(size)
    } catch (e: Exception) {
        errorAggregator.error(e)
        "-1"
    }

    @JavascriptInterface
    fun mergeBinaryData(binaryDataIdSrc: String, binaryDataIdDest: String, mode: Int) {
        try {
            binaryDataStore.merge(binaryDataIdSrc, binaryDataIdDest, mode)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    @JavascriptInterface
    fun clearBinaryData(binaryDataId: String) {
        try {
            binaryDataStore.recycle(binaryDataId)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }
}
