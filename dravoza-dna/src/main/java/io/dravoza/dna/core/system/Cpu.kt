/*
 * Exposes the device's core count and an architecture type string.
 */
package io.dravoza.dna.core.system

interface Cpu {
    val coreCount: Int
    val architectureType: String
}
