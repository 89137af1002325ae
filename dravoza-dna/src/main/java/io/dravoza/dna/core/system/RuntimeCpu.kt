/*
 * Reports core count and primary ABI, both fixed at construction.
 */
package io.dravoza.dna.core.system

import android.os.Build

class RuntimeCpu : Cpu {
    override val coreCount: Int = Runtime.getRuntime().availableProcessors()
    override val architectureType: String = Build.CPU_ABI
}
