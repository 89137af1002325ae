/*
 * Rewrites one absolute http(s) URL line into a relative one: the origin (scheme and host, up to
 * the third slash) is cut off and appended, encoded by AbsoluteUrl, as a dnaOrigin query
 * parameter. processLine gets the index of the line's first character, writes the rewritten line
 * into the shared builder and returns the index where the caller resumes.
 */
package io.dravoza.dna.core.stream.hls

import io.dravoza.dna.core.utils.AbsoluteUrl
import io.dravoza.dna.core.utils.copyInto

// Rewrites an absolute URL line into its path, followed by a dnaOrigin parameter holding the encoded origin.
class AbsoluteUrlLineProcessor : LineProcessor {
    private val firstQueryParameter = "?dnaOrigin="
    private val newQueryParameter = "&dnaOrigin="

    override fun processLine(manifestStringBuilder: StringBuilder, manifest: String, startPosition: Int): Int {
        var i = startPosition
        var hasParameters = false
        var slashCount = 0
        var encodeEndIndex = -1
        // i is advanced before it is read, so startPosition itself is never inspected; the scan
        // stops at the line's newline or at the end of the string.
        while (true) {
            i++
            if (i >= manifest.length) break
            val c = manifest[i]
            if (c == '\n') {
                break
            } else if (c == '/') {
                slashCount++
                if (slashCount == 3) encodeEndIndex = i
                continue
            } else if (c == '?') {
                hasParameters = true
                if (encodeEndIndex == -1) {
                    encodeEndIndex = i
                }
            }
        }
        // A \r before the newline is left out of the copied text and the same line ending is
        // appended once at the end; a last line without a newline still gets \n.
        var addNewLineAt = i
        val newLine: String
        if (manifest[i - 1] == '\r') {
            newLine = "\r\n"
            addNewLineAt--
        } else {
            newLine = "\n"
        }

        if (encodeEndIndex != -1) {
            manifest.copyInto(manifestStringBuilder, encodeEndIndex, addNewLineAt)
            manifestStringBuilder.append(if (hasParameters) newQueryParameter else firstQueryParameter)
            AbsoluteUrl.encodeWithStringBuilder(manifestStringBuilder, manifest, startPosition, encodeEndIndex)
        } else {
            manifestStringBuilder.append(firstQueryParameter)
            AbsoluteUrl.encodeWithStringBuilder(manifestStringBuilder, manifest, startPosition, addNewLineAt)
        }
        manifestStringBuilder.append(newLine)
        return i + 1
    }
}
