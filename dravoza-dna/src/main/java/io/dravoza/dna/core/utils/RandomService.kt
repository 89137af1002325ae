/*
 * Wraps one shared java.util.Random behind an interface, so another RandomService can supply the
 * numbers.
 */
package io.dravoza.dna.core.utils

import java.util.Random

interface RandomService {
    fun nextInt(): Int
}

object DefaultRandomService : RandomService {
    private val random = Random()
    override fun nextInt(): Int = random.nextInt()
}
