package io.dravoza.dna.core.context.loader

/**
 * This class is a structure containing all client properties needed to decide
 * whether to activate DNA or not.
 */
data class CustomerProperties(
    val name: String?,
    val detectRangeRequest: Boolean?,
    val mobileBrowserEnabled: Boolean?,
    val activationRatio: Double,
    val ssaiEnabled: Boolean?,
    val superSeederRatio: Double?,
    var cellularOtherUpload: Boolean,
    var cellularOtherDownload: Boolean,
    var wifiEthernetUpload: Boolean,
    var wifiEthernetDownload: Boolean
)
