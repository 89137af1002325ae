/*
 * Reads and writes configuration values in maps keyed by Configuration.name. An absent key falls
 * back to defaultValue, and array results also pass through the configuration's validator.
 */
package io.dravoza.dna.core.utils

import io.dravoza.dna.core.context.config.ArrayConfiguration
import io.dravoza.dna.core.context.config.Configuration

fun <T> Map<String, T>.getConfiguration(configuration: Configuration<out T>): T {
    return get(configuration.name) ?: configuration.defaultValue
}

fun <T> Map<String, Array<T>>.getConfiguration(configuration: ArrayConfiguration<T>): Array<T> {
    val array = get(configuration.name) ?: configuration.defaultValue
    return configuration.validator(array)
}

fun <T> MutableMap<String, T>.putConfiguration(configuration: Configuration<out T>,
                                               value: T) {
    put(configuration.name, value)
}
