/*
 * Holds the activation decision returned by activatorRequest: a bypass flag plus paths, properties
 * and counts.
 */
package io.dravoza.dna.core.context.loader

data class ActivationRules(
    val bypassed: Boolean,
    val backendPaths: BackendPaths,
    val customerProperties: CustomerProperties,
    val backendCounts: BackendCounts
)
