/*
 * Holds two flags inside ActivationRules: whether content is activated and whether the usage quota
 * has been reached.
 */
package io.dravoza.dna.core.context.loader

data class BackendCounts(
    val contentActivated: Boolean,
    val usageQuotaReached: Boolean
)
