/*
 * Carries a programme ID and an enabled flag for a recording EPG update.
 */
package com.zalvilin.common.data.models.events

class RecordingEPGUpdateEvent(
        private var programmeId: String, private var enabled: Boolean)
