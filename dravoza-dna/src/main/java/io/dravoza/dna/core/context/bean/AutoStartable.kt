package io.dravoza.dna.core.context.bean

/**
 * A bean started by the store as soon as it is registered.
 */
interface AutoStartable {
    fun start()
}
