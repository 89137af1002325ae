package com.zalvilin.common.data.models.events

/**
 * Class with informations about refresh UI event.
 */
class RefreshUIEvent
