/*
 * Lists the session states in a fixed order, each with a readable description. Callers group a
 * state by comparing its ordinal with range bounds, so inserting or moving a constant changes
 * which group it falls in.
 */
package io.dravoza.dna.core

/**
 * Session states. The order matters: StateManager and the stats view compare ordinals (running
 * range RUNNING..TEMPORARY_DISABLED, error range ACTIVATION_FAILED..DEFINITELY_DISABLED).
 */
enum class State(val description: String) {
    STARTING("Starting"),
    DNA_ACCESS_REQUESTED("Access requested"),
    DNA_ACCESS_GRANTED("Access granted"),
    LOADING("Loading"),
    RUNNING("Running"),
    TEMPORARY_DISABLED("Temporary disabled"),
    ACTIVATION_FAILED("Activation failed"),
    LOADING_FAILED("Loading failed"),
    DISABLED_BY_BYPASS("Disabled by bypass"),
    DISABLED_BY_ACTIVATION_THRESHOLD("Disabled by activation threshold"),
    USAGE_QUOTA_REACHED("Usage quota reached"),
    DISABLED_BY_ACTIVATION_RATIO("Disabled by activation ratio"),
    INVALID_DRAVOZA_KEY("Invalid key"),
    UNAUTHORISED_DRAVOZA_KEY("Unauthorised key"),
    DISABLED_FOR_INSUFFICIENT_CAPACITY("Disabled for insufficient capacity"),
    DEFINITELY_DISABLED("Definitely disabled"),
    /**
     * QOS_TESTER and TERMINATED come after DEFINITELY_DISABLED, so they fall outside both of the
     * ordinal ranges named above.
     */
    QOS_TESTER("QoS tester"),
    TERMINATED("Terminated")
}
