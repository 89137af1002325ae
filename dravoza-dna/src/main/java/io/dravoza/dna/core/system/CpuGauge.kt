/*
 * Keeps a ring of the last samplingCount non-NaN values and returns their average after each
 * update; NaN inputs are skipped.
 */
package io.dravoza.dna.core.system

class CpuGauge(
    private val samplingCount: Int = 6
) {
    private val gauge = Array(samplingCount) {
        Double.NaN
    }

    private var counter: Long = 0

    fun update(value: Double): Double {
        if (!value.isNaN()) {
            gauge[(counter++ % samplingCount).toInt()] = value
        }

        return gauge.filter {
            !it.isNaN()
        }.average()
    }
}
