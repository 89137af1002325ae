/*
 * Lets JavaScript read and set the player's buffer target through two bridge methods, each running
 * the player wrapper call inside runBlocking so the bridge thread waits for its result. Failures
 * are passed to the error aggregator rather than thrown into the script.
 */
package io.dravoza.dna.core.media

import android.util.Log
import android.webkit.JavascriptInterface
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.js.PanamaInteractor
import io.dravoza.dna.core.log.Logger
import kotlinx.coroutines.runBlocking

@DnaBean
internal class JSPlayerInteractor(private val playerWrapper: PlayerWrapper,
                                  private val errorAggregator: ErrorAggregator) : PanamaInteractor {

    @JavascriptInterface
    fun getBufferTarget() = runBlocking {
        try {
            playerWrapper.getBufferTarget()
        }
        catch (t: Throwable) {
            errorAggregator.error(t)
            // On failure the script receives 0.0 as the buffer target.
            0.0
        }
    }


    @JavascriptInterface
    fun setBufferTarget(target: Double) = runBlocking {
        try {
            // Logs only when the configured level is DEBUG or more verbose.
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[Buffer] BufferTarget -> $target")
            }
            // The target is logged before it is applied, so it appears in the log even when
            // applying it fails.
            playerWrapper.setBufferTarget(target)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }


    override fun name() = "PlayerInteractor"

}
