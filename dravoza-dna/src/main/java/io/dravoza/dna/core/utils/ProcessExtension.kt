/*
 * Runs a command and passes its output lines to a block. The block must consume the sequence
 * before returning, because the reader is then closed and the process destroyed, even on
 * exceptions.
 */
package io.dravoza.dna.core.utils

fun <T> execute(command: Array<String>, block: (Sequence<String>) -> T) : T {
    return Runtime.getRuntime()
            .exec(command)
            .useLines(block)
}

fun <T> Process.useLines(block : (Sequence<String>) -> T) : T = try {
    inputStream.bufferedReader().use { reader ->
        block.invoke(reader.lineSequence())
    }
} finally {
    this.destroy()
}
