/*
 * Formats byte counts with decimal, 1000-based prefixes in the default locale.
 */
package io.dravoza.dna.utils

import java.util.Locale

object PrettyConverter {
    private var UNIT = 1000.0
    private var unitPrefixes = "kMGTPE"

    fun bytesToReadableFormat(bytes: Long): String {
        val readableBytes: Double

        if (bytes < UNIT) {
            return "$bytes B"
        }
        // The exponent is the floor of log base 1000: 1,500,000 gives 2, selecting M and printing
        // "1.5 MB".
        val exp = (Math.log(bytes.toDouble()) / Math.log(UNIT)).toInt()
        val associatedUnitPrefix = unitPrefixes[exp - 1]

        readableBytes = Math.pow(UNIT, exp.toDouble())

        return String.format(Locale.getDefault(), "%.1f %sB",
                bytes / readableBytes,
                associatedUnitPrefix)
    }
}
