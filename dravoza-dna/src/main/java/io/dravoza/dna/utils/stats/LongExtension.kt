/*
 * Gives an endless sequence yielding this same Long at every step.
 */
package io.dravoza.dna.utils.stats

import kotlin.sequences.Sequence

fun Long.toFixSequence(): Sequence<Long> = generateSequence { this }
