/*
 * Builds hand-written JSON-like text in a StringBuilder: numbers, quoted strings, escaped
 * character sequences and time ranges, each optionally followed by a comma. Every helper returns
 * the builder so calls chain, and deleteLastChar can remove a trailing comma.
 */
package io.dravoza.dna.core.utils

import io.dravoza.dna.core.TimeRange

internal fun StringBuilder.deleteLastChar(): StringBuilder {
    // Throws on an empty builder, because the index is then -1.
    return deleteCharAt(length - 1)
}

internal fun StringBuilder.appendWithComma(number: Double): StringBuilder {
    append(number).append(',')
    return this
}

internal fun StringBuilder.appendWithComma(number: Short): StringBuilder {
    append(number).append(',')
    return this
}

internal fun StringBuilder.appendWithComma(number: Int): StringBuilder {
    append(number).append(',')
    return this
}

internal fun StringBuilder.appendEscapeStringWithComma(argument: String): StringBuilder {
    appendEscapeString(argument).append(',')
    return this
}

/**
 * Quotes the argument without escaping it; text that may hold quotes or control characters should
 * go through encodeAndAppend.
 */
internal fun StringBuilder.appendEscapeString(argument: String): StringBuilder {
    appendEscapeString().append(argument)
    return appendEscapeString()
}

private fun StringBuilder.appendEscapeString(): StringBuilder {
    append('"')
    return this
}

internal fun StringBuilder.encodeAndAppendWithComma(timeRange: TimeRange): StringBuilder {
    encodeAndAppend(timeRange).append(',')
    return this
}

internal fun StringBuilder.encodeAndAppend(timeRange: TimeRange): StringBuilder {
    appendEscapeString()
    // Divides by 1000: start 1500 and duration 2000 yield "1.5-3.5" including the quotes.
    append(timeRange.start / 1000.0)
    append('-')
    append((timeRange.start + timeRange.duration) / 1000.0)
    return appendEscapeString()
}

internal fun StringBuilder.encodeAndAppendWithComma(argument: CharSequence): StringBuilder {
    encodeAndAppend(argument).append(',')
    return this
}

internal fun StringBuilder.encodeAndAppend(argument: CharSequence): StringBuilder {
    appendEscapeString()
    for (i in 0 until argument.length) {
        val ch = argument[i]
        when {
            // The forward slash is escaped too, which JSON allows but does not require.
            ch == '/' || ch == '\\' || ch == '"' -> append("\\").append(ch)
            ch == '\r' -> append("\\r")
            ch == '\n' -> append("\\n")
            ch == '\t' -> append("\\t")
            ch == '\b' -> append("\\b")
            ch.code <= 0x1F -> append(String.format("\\u%04x", ch.code))
            else -> append(ch)
        }
    }
    return appendEscapeString()
}
