/*
 * Reads text lines from the start of a RandomAccessFile. Both functions move the file's shared
 * pointer, so interleaving them, or using two iterators at once, disturbs each other's position.
 */
package io.dravoza.dna.core.utils

import java.io.RandomAccessFile

internal fun RandomAccessFile.firstLine() : String {
    seek(0)
    return readLine()
}

internal fun RandomAccessFile.lineSequence() : Sequence<String> {
    return object : Sequence<String> {
        override fun iterator(): Iterator<String> {
            return object : Iterator<String> {
                var nextLine: String?

                init {
                    // Each new iterator rewinds and reads one line ahead, so hasNext only needs a
                    // null check.
                    seek(0)

                    nextLine = readLine()
                }

                override fun hasNext(): Boolean {
                    return nextLine != null
                }

                override fun next(): String {
                    val currentLine = nextLine

                    nextLine = readLine()

                    return currentLine!!
                }
            }
        }
    }
}
