package io.dravoza.dna.core.utils

/**
 * Headers of the player's request that are not passed on to the origin.
 */
object HttpHeaderValidator {
    @JvmStatic
    fun isNotHost(name: String): Boolean = !name.equals("host", ignoreCase = true)

    @JvmStatic
    fun isNotAcceptEncoding(name: String): Boolean = !name.equals("accept-encoding", ignoreCase = true)
}
