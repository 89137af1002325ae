/*
 * Assembles the JSON settings object for a playback session in one build call. It draws on session
 * information, customer properties, native configuration, the network service and the peer agent
 * factory. Each call produces a fresh object and reads the current network type. Customer-level
 * settings are nested under "propertyParameters", and the peer agent's own JSON, built anew each
 * time, goes under "paConfig".
 */
package io.dravoza.dna.core.js

import io.dravoza.dna.core.context.config.Configurations
import io.dravoza.dna.core.context.config.SessionInformation
import io.dravoza.dna.core.context.loader.CustomerProperties
import io.dravoza.dna.core.context.loader.NativeConf
import io.dravoza.dna.core.system.NetworkService
import org.json.JSONObject

/**
 * Creates a JSON [JSONObject] containing the P2P settings for Panama
 * such as Content ID, Stream type, Manifest URL, platform, Live playlist length ratio ...
 * custom properties and the [JSONObject] built by [PeerAgentConfigurationFactory].
 */
internal class PanamaConfigurationFactory(private val peerAgentConfigurationFactory: PeerAgentConfigurationFactory,
                                          private val networkService: NetworkService,
                                          private val nativeConf: NativeConf,
                                          private val customerProperties: CustomerProperties,
                                          private val sessionInformation: SessionInformation) {

    /**
     * @return [JSONObject] configuration for Panama
     */
    fun build(): JSONObject {
        val networkType = networkService.networkType
        return JSONObject().apply {

            // Customer properties are grouped in a nested object rather than written flat at the
            // top level. The requested property comes from the session, not from
            // customerProperties.
            val propertyParameters: JSONObject = JSONObject().apply {
                put("name", customerProperties.name)
                put("requested", sessionInformation.property)
                put("detectRangeRequest", customerProperties.detectRangeRequest)
                put("mobileBrowserEnabled", customerProperties.mobileBrowserEnabled)
                put("ssaiEnabled", customerProperties.ssaiEnabled)
                put("superSeederRatio", customerProperties.superSeederRatio)

                put("cellularOtherUpload", customerProperties.cellularOtherUpload)
                put("cellularOtherDownload", customerProperties.cellularOtherDownload)
                put("wifiEthernetUpload", customerProperties.wifiEthernetUpload)
                put("wifiEthernetDownload", customerProperties.wifiEthernetDownload)
            }

            put("dravozaKey", sessionInformation.dravozaKey)
            put("analyticsToken", sessionInformation.id)
            put("contentId", sessionInformation.media.contentId)
            // The stream type is written as the format's name and the manifest URL as its toString
            // form, so both land in the JSON as plain strings.
            put("streamType", sessionInformation.media.format.name)
            put("manifestUrl", sessionInformation.media.originalUrl.toString())
            put("platform", "android")
            put("platformVersion", "3.9.2")
            put("peerAgentCounter", 1)
            // The numeric configuration value is converted to Double before being stored, so the
            // JSON always holds a floating-point ratio here.
            put("livePlaylistLengthRatio", nativeConf.getNumericConfiguration(Configurations.LIVE_PLAYLIST_LENGTH_RATIO).toDouble())
            put("propertyParameters", propertyParameters)
            // backendUrls is always an empty object in what this builder produces.
            put("backendUrls", JSONObject())
            put("paConfig", peerAgentConfigurationFactory.build())
            // The value stored is the network type's panamaValue property, read once at the start
            // of build.
            put("networkType", networkType.panamaValue)
        }
    }
}
