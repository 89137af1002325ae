package io.dravoza.dna.core.utils

import java.net.URLEncoder

/**
 * Moves the origin (scheme, host and port) of an absolute URL into the "dnaOrigin" query
 * parameter, so that the URL becomes relative to the local proxy. TargetUrlManager reads it back.
 */
object AbsoluteUrl {

    /**
     * Appends str[start, end) URL-encoded.
     */
    @JvmStatic
    fun encodeWithStringBuilder(stringBuilder: StringBuilder, str: String, start: Int, end: Int): StringBuilder =
            stringBuilder.append(URLEncoder.encode(str.substring(start, end), "UTF-8"))

    /**
     * Appends the URL token[start, end) as its path and query followed by the encoded origin,
     * e.g. "http://cdn:81/v/s.m4s?t=2" gives "/v/s.m4s?t=2&dnaOrigin=http%3A%2F%2Fcdn%3A81".
     */
    @JvmStatic
    fun reverseWithStringBuilder(acc: StringBuilder, token: String, start: Int, end: Int): StringBuilder {
        val url = token.substring(start, end)
        val hostStart = url.indexOf("://").let { if (it == -1) 0 else it + 3 }
        val originEnd = url.indexOfAny(charArrayOf('/', '?'), hostStart).let { if (it == -1) url.length else it }
        if (originEnd == url.length || url[originEnd] == '?') acc.append('/')
        acc.append(url, originEnd, url.length)
        acc.append(if (url.indexOf('?', originEnd) != -1) "&dnaOrigin=" else "?dnaOrigin=")
        return encodeWithStringBuilder(acc, url, 0, originEnd)
    }
}
