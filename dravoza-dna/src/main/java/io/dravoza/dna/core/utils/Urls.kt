/*
 * Appends already-encoded path segments to a backend URL, stripping one leading and trailing slash
 * from each, so "/a/b/" adds a and b.
 */
package io.dravoza.dna.core.utils

import okhttp3.HttpUrl

internal fun buildDnaDeliveryUrl(backendUrl: HttpUrl, vararg pathSegments: String): HttpUrl {
    val httpUrl = backendUrl.newBuilder()

    pathSegments.forEach { httpUrl.addEncodedPathSegments(it.clearPathSegments()) }

    return httpUrl.build()
}

internal fun String.clearPathSegments() = removePrefix("/").removeSuffix("/")
