package com.zalvilin.common.data.models.events

/**
 * Class with informations about buy subscription event.
 */
class IAPSubscribeEvent(private val iapToSubscribe: String)
