package io.dravoza.dna.core.proxy

import io.dravoza.dna.core.proxy.server.ProxyRequest
import java.io.OutputStream

/**
 * A handler of the local proxy for the request paths it accepts.
 */
interface ProxyEndpoint {
    fun accept(url: String): Boolean

    /**
     * Writes the response; returns whether the connection stays open.
     */
    suspend fun execute(request: ProxyRequest, stream: OutputStream): Boolean
}
