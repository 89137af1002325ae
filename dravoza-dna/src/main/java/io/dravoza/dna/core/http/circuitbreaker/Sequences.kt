package io.dravoza.dna.core.http.circuitbreaker

import java.util.Random

/**
 * We return a sequence of retry delay. Each time we retry,
 * we should multiply the previous delay by a random factor between minFactor and maxFactor
 */
internal fun endlessSequence(
    initialDelay: Long,
    maxDelay: Long,
    minFactor: Double,
    maxFactor: Double
): Sequence<Long> {
    // The factor is drawn once and reused for every step of the sequence
    val factor = Random().nextDouble() % (maxFactor - minFactor) + minFactor
    // The first element is initialDelay itself, even above maxDelay; only later steps are capped.
    // With a factor of 2 and maxDelay 5000, a start of 1000 gives 1000, 2000, 4000, 5000, 5000,
    // and so on.
    return generateSequence(initialDelay) { previous ->
        minOf((previous * factor).toLong(), maxDelay)
    }
}


/**
 * We return an endless sequence of retry delay. Each time we retry,
 * we should multiply the previous delay by a random factor between 1.5 and 3
 */
internal fun endlessSequence(
    initialDelay: Long
) = generateSequence(initialDelay) { previous ->
    val factor = Random().nextDouble() % (3.0 - 1.5) + 1.5
    (previous * factor).toLong()
}

/**
 * We return a finite sequence of the same retry delay, maxRetryCount times.
 */
internal fun countedSequence(maxRetryCount: Int, retryDelay: Long) = sequence {
    // Yields retryDelay exactly maxRetryCount times; zero or a negative count gives an empty
    // sequence.
    repeat(maxRetryCount) {
        yield(retryDelay)
    }
}

/**
 * Endless sequence that grows by step and then stays at max; the initial value is not capped. With
 * initialValue 10, step 10 and max 25, it gives 10, 20, 25, 25, and so on.
 */
internal fun trafficAnalyticsSequence(initialValue: Long, max: Long, step: Long) =
    generateSequence(initialValue) { previous ->
        minOf(step + previous, max)
    }
