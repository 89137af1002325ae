/*
 * Configuration keys for the peer agent's cache size, its peer pool limit, and cache growth under
 * resource adaptation; each defaults to zero when absent.
 */
package io.dravoza.dna.core.context.config

/**
 * Keys of the peer agent configuration that the SDK computes itself.
 */
object PeerAgentConfigurations {
    @JvmStatic val P2P_CACHE_MAX_SIZE: Configuration<Long> = Configuration("P2P_CACHE_MAX_SIZE", 0L)
    @JvmStatic val PEER_POOL_LIMIT: Configuration<Int> = Configuration("PEER_POOL_LIMIT", 0)
    @JvmStatic val RESOURCE_ADAPTATION_P2P_CACHE_INCREASE: Configuration<Long> = Configuration("RESOURCE_ADAPTATION_P2P_CACHE_INCREASE", 0L)
    @JvmStatic val RESOURCE_ADAPTATION_P2P_CACHE_MAX: Configuration<Long> = Configuration("RESOURCE_ADAPTATION_P2P_CACHE_MAX", 0L)
}
