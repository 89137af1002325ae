/*
 * Builds GET requests from a URL string and a JSON object that maps header names to values. Any
 * host entry in the JSON is skipped, and the host header is always set from the parsed URL. Header
 * JSON that cannot be processed is logged at warning level and otherwise ignored.
 */
package io.dravoza.dna.core.http

import android.util.Log
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.HttpHeaderValidator
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Request
import org.json.JSONObject

@DnaBean
internal class RequestFactory {

    fun buildGetRequest(url: String, encodedHeaders: String): Request {
        // parse returns null for a URL it cannot read, so the !! throws for such input.
        val httpUrl = HttpUrl.parse(url)!!

        return Request.Builder()
                .get()
                .url(httpUrl)
                .headers(buildHeaders(encodedHeaders, httpUrl))
                .build()
    }

    private fun buildHeaders(encodedHeaders: String, originalHttpUrl: HttpUrl): Headers {

        val builder = Headers.Builder()

        if (encodedHeaders.isNotBlank()) {

            try {

                val headerJson = JSONObject(encodedHeaders)
                // If adding one header throws partway through, the headers already added stay in
                // the builder. The remaining keys are skipped.
                headerJson.keys().forEach { key ->
                    if (key != null && HttpHeaderValidator.isNotHost(key)) {
                        // getString coerces non-string JSON values, so a number such as 5 is added
                        // as the text "5".
                        builder.add(key, headerJson.getString(key))
                    }
                }
            } catch (e: Throwable) {
                if (Logger.LOG_LEVEL.level <= Log.WARN) {
                    Log.w("[DNA]", "Impossible to parse headers [$encodedHeaders]", e)
                }
            }
        }

        // the host header always follows the request url
        builder.set("host", originalHttpUrl.host())

        return builder
                .build()
    }
}
