/*
 * Defines a single-method contract for receiving analytics data as a JSON object.
 */
package io.dravoza.dna.core.analytics

import org.json.JSONObject

interface AnalyticTool {
    fun dump(data: JSONObject)
}
