/*
 * Builds a multipart/form-data request body with two text fields, token and postcode, for an
 * account update; only code in this module can create it.
 */
package com.zalvilin.common.data.datasources.remote.models

import okhttp3.MultipartBody
import okhttp3.RequestBody

class UpdateAccountRequestBody internal constructor(private val token: String, val postcode: String) {
    fun getBody(): RequestBody {
        return MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("token", token)
            .addFormDataPart("postcode", postcode)
            .build()
    }


}
