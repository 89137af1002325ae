/*
 * Tests for HLS tags and URL schemes that read characters directly, with no substring built. The
 * position-based tests check the needed length first, so text that is too short returns false.
 */
package io.dravoza.dna.core.stream.hls

/**
 * True when #EXTINF (7 characters) starts at position.
 */
fun isSegmentTagAtPosition(manifest: String, position: Int): Boolean =
        position + 7 <= manifest.length && manifest[position] == '#'
                && manifest[position + 1] == 'E'
                && manifest[position + 2] == 'X'
                && manifest[position + 3] == 'T'
                && manifest[position + 4] == 'I'
                && manifest[position + 5] == 'N'
                && manifest[position + 6] == 'F'


/**
 * True when #EXT-X-START: (13 characters, colon included) starts at position;
 * MainManifestProcessor hands such lines to its ignore processor.
 */
fun isLatencyTagAtPosition(manifest: String, position: Int): Boolean =
        position + 13 <= manifest.length && manifest[position] == '#'
                && manifest[position + 1] == 'E'
                && manifest[position + 2] == 'X'
                && manifest[position + 3] == 'T'
                && manifest[position + 4] == '-'
                && manifest[position + 5] == 'X'
                && manifest[position + 6] == '-'
                && manifest[position + 7] == 'S'
                && manifest[position + 8] == 'T'
                && manifest[position + 9] == 'A'
                && manifest[position + 10] == 'R'
                && manifest[position + 11] == 'T'
                && manifest[position + 12] == ':'


/**
 * True when the text ends with #EXT-X-ENDLIST (14 characters), allowing one trailing \n or \r\n
 * after it.
 */
fun isVodManifest(manifest: String): Boolean {
    if (manifest.length < 15) {
        return false
    }
    // Position is where the tag must start. For length 20 ending in \n it is 5, so the tag fills
    // indices 5 to 18 and the newline is at 19. With \r\n it is 4, and with no newline it is 6.
    val position = when {
        manifest[manifest.length - 1] == '\n' -> {
            if (manifest[manifest.length - 2] == '\r') {
                manifest.length - 16
            } else {
                manifest.length - 15
            }
        }
        else -> manifest.length - 14
    }
    return manifest[position] == '#'
            && manifest[position + 1] == 'E'
            && manifest[position + 2] == 'X'
            && manifest[position + 3] == 'T'
            && manifest[position + 4] == '-'
            && manifest[position + 5] == 'X'
            && manifest[position + 6] == '-'
            && manifest[position + 7] == 'E'
            && manifest[position + 8] == 'N'
            && manifest[position + 9] == 'D'
            && manifest[position + 10] == 'L'
            && manifest[position + 11] == 'I'
            && manifest[position + 12] == 'S'
            && manifest[position + 13] == 'T'
}

/**
 * Any manifest that does not end with #EXT-X-ENDLIST counts as live, including one shorter than 15
 * characters.
 */
fun isLiveManifest(manifest: String): Boolean = !isVodManifest(manifest)


fun httpOrHttps(s: String, position: Int): Boolean =
        position + 8 <= s.length && s[position] == 'h'
                && s[position + 1] == 't'
                && s[position + 2] == 't'
                && s[position + 3] == 'p'
                && ((s[position + 4] == ':'
                && s[position + 5] == '/'
                && s[position + 6] == '/')
                || (s[position + 4] == 's'
                && s[position + 5] == ':'
                && s[position + 6] == '/'
                && s[position + 7] == '/'))
