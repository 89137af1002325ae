/*
 * Carries the per-session values that bean registration reads, such as the proxy port and media;
 * only confLabel is mutable and it starts as UNDEFINED_CONF_LABEL.
 */
package io.dravoza.dna.core.context.config

data class SessionInformation(val id: String,
                                       val dravozaKey: String,
                                       val property: String?,
                                       val bundleId: String,
                                       val proxyPort: Int,
                                       val media: Media,
                                       val qosType: String,
                                       var confLabel: String = UNDEFINED_CONF_LABEL)
