/*
 * Source of the GC count and the managed and native heap figures.
 */
package io.dravoza.dna.core.system

interface Memory {
    fun gcCount(): Long
    fun maxMemory(): Long
    fun totalMemory(): Long
    fun freeMemory(): Long
    fun nativeHeap(): Long
    fun nativeAllocatedHeap(): Long
}
