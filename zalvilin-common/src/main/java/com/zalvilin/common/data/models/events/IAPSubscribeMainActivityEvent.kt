package com.zalvilin.common.data.models.events

/**
 * Class with informations about buy subscription event IAP Main Activity.
 */
class IAPSubscribeMainActivityEvent
