package io.dravoza.dna.core.analytics

/**
 * Running average of the values added, starting from [initialValue] until a value comes.
 */
class AtomicStaircaseLong(private val initialValue: Long) {
    private var sum = 0L
    private var count = 0L

    @Synchronized
    fun add(value: Long) {
        sum += value
        count++
    }

    @Synchronized
    fun get(): Long = if (count == 0L) initialValue else sum / count
}
