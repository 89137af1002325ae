package io.dravoza.dna.core.context.config

/**
 * A named setting of the injected configuration with the value used when it is absent.
 */
open class Configuration<T>(val name: String, val defaultValue: T)

/**
 * An array setting; [validator] runs on the stored or the default array.
 */
class ArrayConfiguration<T>(val name: String, val defaultValue: Array<T>, val validator: (Array<T>) -> Array<T> = { it })
