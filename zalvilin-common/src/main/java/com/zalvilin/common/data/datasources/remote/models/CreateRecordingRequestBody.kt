/*
 * Builds a multipart form body that sends token and programmeId as the fields "token" and "id",
 * and it is rebuilt on each read of body.
 */
package com.zalvilin.common.data.datasources.remote.models

import okhttp3.MultipartBody
import okhttp3.RequestBody

class CreateRecordingRequestBody(
    private val token: String,
    private val programmeId: String
) {

    val body: RequestBody
        get() = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("token", token)
            .addFormDataPart("id", programmeId)
            .build()
}
