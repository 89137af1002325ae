/*
 * A coroutine context element that carries an availability zone, found through
 * context[DnaCoroutineContext.Key]. An AtomicReference holds the zone so a write on one thread is
 * seen by coroutines on other threads.
 */
package io.dravoza.dna.core.context

import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class DnaCoroutineContext : AbstractCoroutineContextElement(Key) {

    private val availabilityZoneRef: AtomicReference<String> = AtomicReference()

    var availabilityZone: String
        get() = availabilityZoneRef.get()
        set(value) {
            availabilityZoneRef.set(value)
        }

    companion object Key : CoroutineContext.Key<DnaCoroutineContext>
}
