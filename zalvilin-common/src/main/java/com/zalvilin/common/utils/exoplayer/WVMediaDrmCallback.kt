/*
 * Supplies the player's DRM callback for Widevine provisioning and license requests, and sends
 * both over HTTP through the injected data source. Provisioning posts an empty body to a URL that
 * carries the signed request. Key requests post a body built by one shared request builder, which
 * holds the token and default KID set from outside.
 */
package com.zalvilin.common.utils.exoplayer

import android.text.TextUtils
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.zalvilin.common.data.datasources.remote.TVPlayerAPIDataSource
import java.io.IOException
import java.util.UUID
import okhttp3.RequestBody

private const val DEFAULT_LICENSE_SERVER_URL = "https://widevine-proxy.drm.technology/proxy"

class WVMediaDrmCallback(private val mTVPlayerDataSource: TVPlayerAPIDataSource) : MediaDrmCallback {

    private val licenseServerUrl: String = DEFAULT_LICENSE_SERVER_URL

    /**
     * One builder lives as long as the callback, so values passed to setToken and setDefaultKid
     * apply to every later key request body.
     */
    private val keyRequest = VualtoKeyRequest()

    override fun executeProvisionRequest(
        uuid: UUID,
        request: ExoMediaDrm.ProvisionRequest
    ): ByteArray {
        // The signed request travels in the query string, with its bytes decoded using the
        // platform default charset.
        val url = request.defaultUrl + "&signedRequest=" + String(request.data)
        val emptyRequestBody = RequestBody.create(null, ByteArray(0))
        return executeRequest(url, emptyRequestBody)
    }

    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        var url = request.licenseServerUrl

        // Fall back to the default proxy when the request carries no license URL
        if (TextUtils.isEmpty(url)) {
            url = licenseServerUrl
        }

        val drmBody: RequestBody = keyRequest.getRequestBody(request)
        return executeRequest(url, drmBody)
    }

    @Throws(IOException::class)
    private fun executeRequest(url: String, data: RequestBody): ByteArray {
        val execute = mTVPlayerDataSource.executeDRMRequest(url, data).execute()
        val body = execute.body()
        // A response with no body yields an empty array instead of an error.
        return body?.bytes() ?: ByteArray(0)
    }

    fun setToken(token: String?) {
        keyRequest.setToken(token)
    }

    fun setDefaultKid(defaultKid: String?) {
        keyRequest.setDefault_KID(defaultKid)
    }

    companion object {
    }
}
