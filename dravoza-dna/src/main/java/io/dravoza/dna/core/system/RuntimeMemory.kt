/*
 * Reads JVM heap figures from the runtime and native heap and GC counts from Debug, each taken
 * fresh on every call.
 */
package io.dravoza.dna.core.system

import android.os.Build
import android.os.Debug

class RuntimeMemory : Memory {

    private val runtime = Runtime.getRuntime()

    // The ART runtime stat is only available from API 23 on
    override fun gcCount(): Long =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            /**
             * A non-numeric stat falls back to zero, the same as on older releases.
             */
            Debug.getRuntimeStat("art.gc.gc-count").toLongOrNull() ?: 0
        else
            0

    override fun maxMemory(): Long = runtime.maxMemory()

    override fun totalMemory(): Long = runtime.totalMemory()

    override fun freeMemory(): Long = runtime.freeMemory()

    override fun nativeHeap(): Long = Debug.getNativeHeapSize()

    override fun nativeAllocatedHeap(): Long = Debug.getNativeHeapAllocatedSize()
}
