/*
 * Bundles a session's sender and tester flags, its identity, customer properties and
 * infrastructure with a NativeConf, and forwards every typed configuration read to that
 * NativeConf.
 */
package io.dravoza.dna.core.context.config

import io.dravoza.dna.core.context.loader.CustomerProperties
import io.dravoza.dna.core.context.loader.NativeConf

class DnaConfiguration(
    val isQosTester: Boolean,
    val isStatsSender: Boolean,
    val isControlSender: Boolean,
    val isConnectionSender: Boolean,
    val sessionInformation: SessionInformation,
    val customerProperties: CustomerProperties,
    val infrastructure: Infrastructure,
    val nativeConf: NativeConf
) {

    fun getStringConfiguration(configName: String): String? =
            nativeConf.getStringConfiguration(configName)

    fun getStringConfiguration(config: Configuration<String>): String? =
            nativeConf.getStringConfiguration(config)

    /**
     * The value is looked up by the configuration's name. An absent value yields defaultValue,
     * while a string matching no constant of T makes enumValueOf throw IllegalArgumentException.
     */
    private inline fun <reified T: Enum<T>> getEnumConfiguration(configuration: Configuration<out T>): T =
            getStringConfiguration(configuration.name)?.let {
                enumValueOf<T>(it)
            } ?: configuration.defaultValue

    fun getNumericConfiguration(config: Configuration<out Number>): Number =
            nativeConf.getNumericConfiguration(config)

    fun getBooleanConfiguration(config: Configuration<Boolean>): Boolean =
            nativeConf.getBooleanConfiguration(config)

    fun getArrayStringConfiguration(config: ArrayConfiguration<String>): Array<String> =
        nativeConf.getArrayStringConfiguration(config)

}
