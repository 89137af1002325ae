package io.dravoza.dna.core.system

/**
 * Tells whether the runtime collected garbage since the previous question.
 */
class GarbageCollectorObserver(private val memoryService: MemoryService) {

    private var lastGcCount = memoryService.gcCount

    @Synchronized
    fun didGcOccurred(): Boolean {
        val gcCount = memoryService.gcCount
        val occurred = gcCount != lastGcCount
        lastGcCount = gcCount
        return occurred
    }
}
