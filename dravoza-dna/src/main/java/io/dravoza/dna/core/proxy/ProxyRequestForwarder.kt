package io.dravoza.dna.core.proxy

import io.dravoza.dna.core.proxy.server.ProxyRequest

import java.io.OutputStream

interface ProxyRequestForwarder {
    /**
     * Execute the [proxyRequest] received from the player and forward the response to the [outputStream]
     * which is forwarded back to the player.
     *
     * @return a boolean indicating if the next call should imply the underlying connection
     * to be closed or kept-alive.
     */
    suspend fun execute(proxyRequest: ProxyRequest, outputStream: OutputStream): Boolean
}
