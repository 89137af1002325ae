/*
 * Tracks the DNA lifecycle as a state machine driven by updateState, starting in STARTING. Only
 * the listed transitions apply and any other request is silently ignored, so callers must follow
 * the access, loading and running order. Entering LOADING_FAILED or DEFINITELY_DISABLED triggers
 * the dnaDisabled callback, and close moves the machine to TERMINATED.
 */
package io.dravoza.dna.core.context.state

import io.dravoza.dna.core.State
import io.dravoza.dna.core.State.*

class StateManager(private val dnaDisabled: () -> Unit) : AutoCloseable {
    var currentState: State = STARTING
        private set

    // Range check over State's declaration order: true for every constant declared from
    // ACTIVATION_FAILED through DEFINITELY_DISABLED, so reordering the enum changes the result.
    fun isInError(): Boolean = ACTIVATION_FAILED.ordinal <= currentState.ordinal && DEFINITELY_DISABLED.ordinal >= currentState.ordinal

    // Same ordinal range technique, covering RUNNING through TEMPORARY_DISABLED inclusive.
    fun isDnaRunning(): Boolean = RUNNING.ordinal <= currentState.ordinal && TEMPORARY_DISABLED.ordinal >= currentState.ordinal

    fun isDnaEnabled(): Boolean = currentState == RUNNING

    // For example, asking for RUNNING while in STARTING leaves the state at STARTING, since only
    // DNA_ACCESS_REQUESTED or TERMINATED are accepted there.
    fun updateState(newState: State) {
        when (currentState) {
            STARTING -> when (newState) {
                DNA_ACCESS_REQUESTED -> currentState = newState
                TERMINATED -> currentState = newState
                else -> Unit
            }
            DNA_ACCESS_REQUESTED -> when (newState) {
                DNA_ACCESS_GRANTED -> currentState = newState
                ACTIVATION_FAILED -> currentState = newState
                DISABLED_BY_BYPASS -> currentState = newState
                DISABLED_BY_ACTIVATION_THRESHOLD -> currentState = newState
                USAGE_QUOTA_REACHED -> currentState = newState
                DISABLED_BY_ACTIVATION_RATIO -> currentState = newState
                INVALID_DRAVOZA_KEY -> currentState = newState
                UNAUTHORISED_DRAVOZA_KEY -> currentState = newState
                DISABLED_FOR_INSUFFICIENT_CAPACITY -> currentState = newState
                QOS_TESTER -> currentState = newState
                TERMINATED -> currentState = newState
                else -> Unit
            }
            DNA_ACCESS_GRANTED -> when (newState) {
                // The callback fires only on the transitions into LOADING_FAILED or
                // DEFINITELY_DISABLED. Both of those states then accept only TERMINATED, so the
                // callback runs at most once per instance.
                LOADING_FAILED -> {
                    currentState = newState
                    dnaDisabled.invoke()
                }
                LOADING -> currentState = newState
                TERMINATED -> currentState = newState
                else -> Unit
            }
            LOADING -> when (newState) {
                RUNNING -> currentState = newState
                LOADING_FAILED -> {
                    currentState = newState
                    dnaDisabled.invoke()
                }
                DEFINITELY_DISABLED -> {
                    currentState = newState
                    dnaDisabled.invoke()
                }
                TERMINATED -> currentState = newState
                else -> Unit
            }
            RUNNING -> when (newState) {
                TERMINATED -> currentState = newState
                DEFINITELY_DISABLED -> {
                    currentState = newState
                    dnaDisabled.invoke()
                }
                else -> Unit
            }

            // Final outcomes, each accepting only TERMINATED. TERMINATED itself matches the outer
            // else, so nothing leaves it.
            LOADING_FAILED,
            ACTIVATION_FAILED,
            DISABLED_BY_BYPASS,
            DISABLED_BY_ACTIVATION_THRESHOLD,
            USAGE_QUOTA_REACHED,
            DISABLED_BY_ACTIVATION_RATIO,
            INVALID_DRAVOZA_KEY,
            UNAUTHORISED_DRAVOZA_KEY,
            DEFINITELY_DISABLED -> when (newState) {
                TERMINATED -> currentState = newState
                else -> Unit
            }
            QOS_TESTER -> when (newState) {
                TERMINATED -> currentState = newState
                else -> Unit
            }
            else -> Unit
        }
    }

    // Every state listed in updateState accepts TERMINATED without calling dnaDisabled, so closing
    // never triggers the callback and a second close has no effect.
    override fun close() {
        updateState(TERMINATED)
    }
}
