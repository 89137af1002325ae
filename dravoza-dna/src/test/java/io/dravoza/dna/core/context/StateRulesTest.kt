/*
 * Checks the transition rules of StateManager and the Watchdog that acts on it. running() walks
 * every step to RUNNING. The lambda given to StateManager counts its calls, and in these tests
 * only a move to DEFINITELY_DISABLED from a running session triggers it. The watchdog test feeds a
 * scripted series of threat levels and polls until the state changes.
 */
package io.dravoza.dna.core.context

import io.dravoza.dna.core.State
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.monitoring.ThreatLevel
import io.dravoza.dna.core.monitoring.Watchdog
import io.dravoza.dna.core.monitoring.Watcher
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The session state rules the proxy and the stats rest on.
 */
class StateRulesTest {

    /**
     * Counts calls to the StateManager callback; JUnit creates a fresh instance for each test, so
     * every test starts at zero.
     */
    private val disabledCalls = AtomicInteger()

    /**
     * Takes each step to RUNNING in order, because a skipped step is refused, as the first test
     * shows.
     */
    private fun running() = StateManager { disabledCalls.incrementAndGet() }.apply {
        updateState(State.DNA_ACCESS_REQUESTED)
        updateState(State.DNA_ACCESS_GRANTED)
        updateState(State.LOADING)
        updateState(State.RUNNING)
    }

    @Test
    fun stateMovesOnlyAlongTheSessionPath() {
        val states = StateManager { disabledCalls.incrementAndGet() }
        // RUNNING straight from STARTING is refused, so the state stays STARTING.
        states.updateState(State.RUNNING)
        assertEquals(State.STARTING, states.currentState)

        states.updateState(State.DNA_ACCESS_REQUESTED)
        states.updateState(State.USAGE_QUOTA_REACHED)
        assertTrue(states.isInError())
        // A refused session stays refused.
        states.updateState(State.DNA_ACCESS_GRANTED)
        assertEquals(State.USAGE_QUOTA_REACHED, states.currentState)
        // Entering the quota error state does not call the disable callback.
        assertEquals(0, disabledCalls.get())
        states.close()
        assertEquals(State.TERMINATED, states.currentState)
    }

    @Test
    fun definitelyDisablingARunningSessionRecyclesItsBeans() {
        val states = running()
        assertTrue(states.isDnaRunning())
        assertTrue(states.isDnaEnabled())

        // The callback runs exactly once, and the session is then no longer running but in error.
        states.updateState(State.DEFINITELY_DISABLED)

        assertEquals(1, disabledCalls.get())
        assertFalse(states.isDnaRunning())
        assertTrue(states.isInError())
    }

    @Test
    fun watchdogStopsTheAgentOnACriticalThreat() {
        val states = running()
        // Answers LOW, HIGH, then CRITICAL; once the deque is empty the watcher keeps answering
        // LOW.
        val levels = ArrayDeque(listOf(ThreatLevel.LOW, ThreatLevel.HIGH, ThreatLevel.CRITICAL))
        val watcher = object : Watcher {
            override fun watch(): ThreatLevel = levels.removeFirstOrNull() ?: ThreatLevel.LOW
        }
        // Runs the one watcher on Dispatchers.Default with 5L as its last argument. The test polls
        // the state every 5 ms for up to 5 seconds.
        val watchdog = Watchdog(states, listOf(watcher), Dispatchers.Default, 5L)
        watchdog.start()

        val deadline = System.currentTimeMillis() + 5000
        while (states.currentState != State.DEFINITELY_DISABLED && System.currentTimeMillis() < deadline) Thread.sleep(5)
        watchdog.close()

        assertEquals(State.DEFINITELY_DISABLED, states.currentState)
        // An empty deque shows the watchdog asked at least three times and so reached CRITICAL.
        assertTrue(levels.isEmpty())
    }
}
