/*
 * Fetches analytics snapshots by evaluating script calls through a CallExecutor and parsing each
 * returned string into a JSONObject. The four suspend getters share one pattern: await the string
 * result, convert it, and on any Exception hand it to handleException and return an empty
 * JSONObject, so a failed fetch or parse yields an empty object instead of propagating. The
 * public-analytics call instead posts its script with a ValueCallback and returns at once,
 * delivering the raw string without parsing.
 */
package io.dravoza.dna.core.analytics

import android.webkit.ValueCallback
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.handleException
import io.dravoza.dna.core.utils.toJsonObject
import org.json.JSONObject

class AnalyticsHandler(private var callExecutor: CallExecutor) {
    suspend fun getStatsAnalytics(): JSONObject {
        try {
            val returnString = callExecutor.executeString("Panama.getStatsAnalytics();")
            return returnString.toJsonObject()
        } catch (e: Exception) {
            handleException(e)
        }
        // Reached only after a caught exception; returning an empty object keeps the result
        // non-null.
        return JSONObject()
    }

    suspend fun getTrafficAnalytics(): JSONObject {
        try {
            val returnString = callExecutor.executeString("Panama.getTrafficAnalytics();")
            return returnString.toJsonObject()
        } catch (e: Exception) {
            handleException(e)
        }
        return JSONObject()
    }

    suspend fun getControlAnalytics(): JSONObject {
        try {
            val returnString = callExecutor.executeString("Panama.getControlAnalytics();")
            return returnString.toJsonObject()
        } catch (e: Exception) {
            handleException(e)
        }
        return JSONObject()
    }

    suspend fun getConnectionAnalytics(): JSONObject {
        try {
            val returnString = callExecutor.executeString("Panama.getConnectionAnalytics();")
            return returnString.toJsonObject()
        } catch (e: Exception) {
            handleException(e)
        }
        return JSONObject()
    }

    /**
     * Not suspending: the result reaches resultCallback as an unparsed string, and failures are
     * not routed through handleException here.
     */
    fun getPublicAnalytics(resultCallback: ValueCallback<String>) {
        callExecutor.postString("Panama.getPublicAnalytics();", resultCallback)
    }
}
