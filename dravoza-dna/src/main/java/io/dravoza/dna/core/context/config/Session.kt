/*
 * Defines the fallback label used when a session has no configuration label.
 */
package io.dravoza.dna.core.context.config

internal val UNDEFINED_CONF_LABEL = "UNDEFINED"
