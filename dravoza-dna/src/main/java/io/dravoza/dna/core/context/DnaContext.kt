/*
 * Owns the bean store for one session and moves loading forward through the state manager.
 * Construction registers the initial beans and caches two services. asyncLoad requests access, and
 * once the configuration arrives it either registers the DNA beans with a loading timeout or
 * registers the QoS tester beans. close releases the services and cancels both jobs.
 */
package io.dravoza.dna.core.context

import android.content.Context

import io.dravoza.dna.core.BandwidthListener
import io.dravoza.dna.core.PlayerInteractor
import io.dravoza.dna.core.QosModule
import io.dravoza.dna.core.State
import io.dravoza.dna.core.analytics.AnalyticsService
import io.dravoza.dna.core.context.bean.BeanStore
import io.dravoza.dna.core.context.config.Configurations
import io.dravoza.dna.core.context.config.DnaConfiguration
import io.dravoza.dna.core.context.config.SessionInformation
import io.dravoza.dna.core.context.injection.registerDnaBeans
import io.dravoza.dna.core.context.injection.registerInitialBeans
import io.dravoza.dna.core.context.injection.registerQosTesterBeans
import io.dravoza.dna.core.context.loader.dnaAsyncLoad
import io.dravoza.dna.core.transfer.DnaBehaviourService

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.HttpUrl

internal class DnaContext(
        sessionInformation: SessionInformation,
        context: Context,
        playerInteractor: PlayerInteractor,
        qosModule: QosModule?,
        listener: BandwidthListener?
) : BeanStore(sessionInformation, context) {

    /**
     * These are nullable because close clears them, so callers must handle null after closing.
     */
    var analyticsService: AnalyticsService?
    var dnaBehaviourService: DnaBehaviourService?

    private var dnaAsyncLoaderJob: Job? = null
    /**
     * Both jobs are kept so close can cancel a running load and a pending timeout.
     */
    private var loadingTimeoutJob: Job? = null

    init {
        // This runs before the lookups below so they can find beans registered here.
        registerInitialBeans(this, playerInteractor, qosModule, listener)
        analyticsService = getBean(AnalyticsService::class.java)
        dnaBehaviourService = getBean(DnaBehaviourService::class.java)
    }

    internal fun asyncLoad(backendUrl: HttpUrl) {
        stateManager.updateState(State.DNA_ACCESS_REQUESTED)

        // The callback runs once a configuration has been fetched, and the returned job is kept so
        // close can cancel it.
        dnaAsyncLoaderJob = dnaAsyncLoad(weakContext,
                stateManager,
                getBean("backendOkHttpClient") as Call.Factory,
                getBean(CoroutineContext::class.java),
                sessionInformation,
                backendUrl) { dnaConfiguration ->

            if (!coroutineContext.isActive) {
                // Skips every state change and bean registration once the coroutine is cancelled,
                // for example after close has cancelled the loader job.
                return@dnaAsyncLoad
            }

            stateManager.updateState(if (dnaConfiguration.isQosTester) State.QOS_TESTER else State.DNA_ACCESS_GRANTED)

            // QoS testers get no loading timeout: DNA is disabled and only the tester beans are
            // registered.
            if (!dnaConfiguration.isQosTester) {
                // The timeout is launched before the DNA beans are registered, so the time spent
                // registering counts toward it.
                triggerLoadingTimeout(dnaConfiguration)
                registerDnaBeans(this@DnaContext, dnaConfiguration)
            } else {
                disableDna()
                registerQosTesterBeans(this@DnaContext, dnaConfiguration)
            }
        }
    }

    override fun close() {
        super.close()

        dnaBehaviourService = null
        analyticsService = null
        // Cancelling the loader job means a late callback hits the isActive check and cannot
        // register beans into a closed store.
        loadingTimeoutJob?.cancel()
        dnaAsyncLoaderJob?.cancel()
    }

    // Marks the loading as failed if it is still pending once the configured timeout has elapsed
    private fun triggerLoadingTimeout(configuration: DnaConfiguration) {
        // The value goes to delay, so it is read as milliseconds: 5000 gives a five-second
        // timeout.
        val loadingTimeoutDelay = configuration.getNumericConfiguration(Configurations.DNA_LOADING_TIMEOUT).toLong()
        val parentCoroutineContext = getBean(CoroutineContext::class.java)

        loadingTimeoutJob = GlobalScope.launch(parentCoroutineContext) {
            delay(loadingTimeoutDelay)

            // Only states that are still waiting on loading are marked as failed, and any other
            // state is left unchanged.
            if (stateManager.currentState == State.LOADING ||
                    stateManager.currentState == State.DNA_ACCESS_GRANTED) {

                stateManager.updateState(State.LOADING_FAILED)
            }
        }
    }
}
