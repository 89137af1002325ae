/*
 * Sends traffic analytics on each tick of a Ticker built from the module's sending sequence. Each
 * send is launched as a child coroutine, so the loop does not wait for a send to finish.
 */
package io.dravoza.dna.core.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.trafficAnalyticsJob(module: AnalyticsModule) {
    val ticker = Ticker(module.trafficSendingSequence)
    var shouldContinue = ticker.tick()
    while (true) {
        val shouldContinueValue = shouldContinue
        launch { sendTrafficAnalytics(module) }
        // The send comes before this check, so the tick that returned false still gets one final
        // send before the loop exits.
        if (!isActive || !shouldContinueValue) break
        shouldContinue = ticker.tick()
    }
}
