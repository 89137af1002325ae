/*
 * Holds native configuration values in per-type maps, each keyed by configuration name, plus a
 * JSON object for the peer agent. The typed getters pass a Configuration descriptor to the shared
 * getConfiguration helper, while the string overload that takes a plain name reads its map
 * directly.
 */
package io.dravoza.dna.core.context.loader

import io.dravoza.dna.core.context.config.ArrayConfiguration
import io.dravoza.dna.core.context.config.Configuration
import io.dravoza.dna.core.utils.getConfiguration

import org.json.JSONObject

class NativeConf(
        val peerAgentConfiguration: JSONObject = JSONObject(),
        val booleanConfigurations: MutableMap<String, Boolean> = hashMapOf(),
        val stringConfigurations: MutableMap<String, String> = hashMapOf(),
        val numberConfigurations: MutableMap<String, Number> = hashMapOf(),
        val arrayStringConfigurations: MutableMap<String, Array<String>> = hashMapOf()
) {
    /**
     * Returns null when no string is stored under that name, and applies no default.
     */
    fun getStringConfiguration(configName: String) = stringConfigurations[configName]

    fun getStringConfiguration(config: Configuration<String>) =
            stringConfigurations.getConfiguration(config)

    /**
     * Reads the string stored under the configuration's name. enumValueOf throws
     * IllegalArgumentException if that string is not a constant name of T, and the default is used
     * only when no string is stored.
     */
    inline private fun <reified T : Enum<T>> getEnumConfiguration(configuration: Configuration<out T>): T {
        val stringConfiguration = getStringConfiguration(configuration.name)
        return if (stringConfiguration != null) {
            enumValueOf<T>(stringConfiguration)
        } else {
            configuration.defaultValue
        }
    }

    fun getNumericConfiguration(config: Configuration<out Number>) =
            numberConfigurations.getConfiguration(config)

    fun getBooleanConfiguration(config: Configuration<Boolean>) =
            booleanConfigurations.getConfiguration(config)

    fun getArrayStringConfiguration(config: ArrayConfiguration<String>) =
            arrayStringConfigurations.getConfiguration(config)
}
