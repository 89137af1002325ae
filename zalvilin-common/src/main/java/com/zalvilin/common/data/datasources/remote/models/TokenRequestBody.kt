/*
 * Wraps a token as a multipart form body with a single "token" field, built fresh on each getBody
 * call.
 */
package com.zalvilin.common.data.datasources.remote.models

import okhttp3.MultipartBody
import okhttp3.RequestBody

class TokenRequestBody(private val token: String) {
    fun getBody(): RequestBody {
        return MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("token", token).build()
    }
}
