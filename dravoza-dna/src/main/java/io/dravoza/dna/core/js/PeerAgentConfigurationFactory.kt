/*
 * Derives peer agent settings from the device's memory and CPU core count and from numeric ratios
 * in the native configuration. build copies the base peer agent configuration into a new object.
 * It then has three adapt methods write their values into the object that insert supplies under
 * the "config" key. Cache limits scale with maxMemory. The peer pool limit is written only when
 * there is no CPU watcher and an override flag is on.
 */
package io.dravoza.dna.core.js

import io.dravoza.dna.core.context.config.Configurations
import io.dravoza.dna.core.context.config.PeerAgentConfigurations
import io.dravoza.dna.core.context.loader.NativeConf
import io.dravoza.dna.core.system.CpuService
import io.dravoza.dna.core.system.MemoryService
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.insert
import io.dravoza.dna.core.utils.merge
import io.dravoza.dna.core.utils.put
import java.math.MathContext
import org.json.JSONObject

/**
 * Creates a JSON [JSONObject] for PeerAgent like memory/CPU/cache configuration.
 */
internal class PeerAgentConfigurationFactory(
    private val nativeConf: NativeConf,
    private val memoryService: MemoryService,
    private val cpuService: CpuService,
    private val hasCpuWatcher: Boolean
) {

    /**
     * @return the PeerAgent configuration in JSON
     */
    fun build(): JSONObject {
        // The three adapt methods write into the block's receiver, so their keys end up inside
        // "config" and not at the top level of the result.
        return JSONObject().merge(nativeConf.peerAgentConfiguration)
            .insert("config") {
                adaptResourceAdaptationConfiguration(this)
                adaptCacheConfiguration(this)
                adaptPeerPoolConfiguration(this)
            }
    }

    internal fun adaptResourceAdaptationConfiguration(peerAgentConfiguration: JSONObject) {
        val maxMemoryUsageRatio =
            nativeConf.getNumericConfiguration(Configurations.MAX_MEMORY_USAGE_RATIO).toDouble()
        val memoryIncreaseStep =
            nativeConf.getNumericConfiguration(Configurations.MEMORY_USAGE_INCREMENT).toDouble()

        val maxMemory = memoryService.maxMemory
        // Each ratio passes through toString before becoming a BigDecimal, so 0.1 is used as the
        // exact decimal 0.1 and not its binary approximation. The product is rounded to 16
        // significant digits and truncated to Long. Example: maxMemory 256000000 with ratio 0.25
        // gives maxCache 64000000.
        val maxCache = maxMemory
            .toBigDecimal(MathContext.DECIMAL64)
            .multiply(maxMemoryUsageRatio.toString().toBigDecimal(MathContext.DECIMAL64))
            .round(MathContext.DECIMAL64)
            .toLong()

        val cacheStep = maxMemory
            .toBigDecimal(MathContext.DECIMAL64)
            .multiply(memoryIncreaseStep.toString().toBigDecimal(MathContext.DECIMAL64))
            .round(MathContext.DECIMAL64)
            .toLong()

        with(peerAgentConfiguration) {
            put(
                PeerAgentConfigurations.RESOURCE_ADAPTATION_P2P_CACHE_INCREASE,
                cacheStep
            )
            put(PeerAgentConfigurations.RESOURCE_ADAPTATION_P2P_CACHE_MAX, maxCache)
        }
    }

    internal fun adaptCacheConfiguration(peerAgentConfiguration: JSONObject) {
        val memoryRatio = nativeConf.getNumericConfiguration(Configurations.MEMORY_USAGE_RATIO).toDouble()
        val maxMemory = memoryService.maxMemory
        val cacheSize = maxMemory.toBigDecimal(MathContext.DECIMAL64)
            .multiply(memoryRatio.toString().toBigDecimal(MathContext.DECIMAL64))
            .round(MathContext.DECIMAL64)
            .toLong()

        with(peerAgentConfiguration) {
            put(PeerAgentConfigurations.P2P_CACHE_MAX_SIZE, cacheSize)
            // The same cache size is written at this level and again inside a "LIVE" sub-object,
            // which getOrInsertJSONObject provides.
            getOrInsertJSONObject(
                "LIVE"
            ).put(PeerAgentConfigurations.P2P_CACHE_MAX_SIZE, cacheSize)
        }
    }

    internal fun adaptPeerPoolConfiguration(peerAgentConfiguration: JSONObject) {
        // The method returns early when a CPU watcher exists or the override flag is false. Only
        // in the remaining case is PEER_POOL_LIMIT overwritten.
        if (hasCpuWatcher ||
            !nativeConf.getBooleanConfiguration(Configurations.OVERRIDE_PEER_POOL_LIMIT_WHEN_NO_CPU_WATCHER)
        )
            return

        val basePeerPoolLimit = nativeConf.getNumericConfiguration(Configurations.BASE_PEER_POOL_LIMIT).toInt()
        val peerPoolIncrement = nativeConf.getNumericConfiguration(Configurations.PEER_PER_CPU_CORE_RATIO).toDouble()

        // The product is truncated by toInt before the base limit is added. Example: 6 cores with
        // ratio 0.7 gives 4.2, which becomes 4; adding a base of 10 makes the limit 14.
        peerAgentConfiguration.put(
            PeerAgentConfigurations.PEER_POOL_LIMIT,
            (cpuService.coreCount * peerPoolIncrement).toInt() + basePeerPoolLimit
        )

    }

}
