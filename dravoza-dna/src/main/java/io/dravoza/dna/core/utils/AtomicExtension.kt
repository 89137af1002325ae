package io.dravoza.dna.core.utils

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

fun AtomicInteger.increment(): Int = incrementAndGet()

fun AtomicInteger.getAndReset(): Int = getAndSet(0)

fun AtomicLong.sum(value: Long): Long = addAndGet(value)

/** Keeps the larger of the current value and [value]. */
fun AtomicLong.setIfBigger(value: Long): Long = accumulateAndGet(value) { current, new -> maxOf(current, new) }

/** Keeps the smaller of the current value and [value]. */
fun AtomicLong.setIfSmaller(value: Long): Long = accumulateAndGet(value) { current, new -> minOf(current, new) }

fun <T> AtomicReference<T>.setAndGet(value: T): T {
    set(value)
    return value
}
