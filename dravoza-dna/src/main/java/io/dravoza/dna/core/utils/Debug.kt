package io.dravoza.dna.core.utils

/**
 * QA and debug runs are asked for with the system property "io.dravoza.dna.debug".
 */
object Debug {
    @JvmStatic
    fun isQAorDebug(): Boolean = System.getProperty("io.dravoza.dna.debug")?.toBoolean() ?: false
}
