/*
 * Formats a byte count in steps of 1024: 1536 gives 1.5 kB, and zero or a negative value gives 0.
 */
package com.fentatix.commons.extensions

import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

fun Long.readableFormat(): String {
    if (this <= 0) return "0"
    val units = arrayOf("B", "kB", "MB", "GB", "TB")
    // The floor of the log base 1024 picks the unit index.
    val digitGroups = (log10(this.toDouble()) / log10(1024.0)).toInt()
    return "${DecimalFormat("#,##0.#").format(this / 1024.0.pow(digitGroups.toDouble()))} ${units[digitGroups]}"
}
