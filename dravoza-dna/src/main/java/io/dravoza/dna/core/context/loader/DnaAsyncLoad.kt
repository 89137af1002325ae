/*
 * Runs DNA's remote activation in a GlobalScope coroutine: it calls the backend in sequence for
 * the availability zone, the activation rules and the injected configuration. It applies a chain
 * of gates, each of which aborts by throwing an ActivationException that carries its own State.
 * When every gate passes, it builds a DnaConfiguration and hands it to the success callback. Every
 * outcome other than success or cancellation ends in a StateManager update, and the shared
 * sessionInformation is modified along the way.
 */
package io.dravoza.dna.core.context.loader

import android.content.Context
import io.dravoza.dna.core.State
import io.dravoza.dna.core.context.config.Configurations
import io.dravoza.dna.core.context.config.DnaConfiguration
import io.dravoza.dna.core.context.config.Infrastructure
import io.dravoza.dna.core.context.config.SessionInformation
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.utils.getConfiguration
import io.dravoza.dna.core.utils.isLowRamDevice
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.HttpUrl

/**
 * This method is the single point to load all remaining resources/configuration needed by dna.
 * Be aware it is call asynchronously launched inside GlobalScope.
 *
 * @return the instantiated Job
 */
fun dnaAsyncLoad(androidContextRef : WeakReference<Context>,
                 stateManager: StateManager,
                 callFactory: Call.Factory,
                 context: CoroutineContext,
                 sessionInformation: SessionInformation,
                 backendUrl: HttpUrl,
                 success: suspend (DnaConfiguration) -> Unit)
        : Job =
        GlobalScope.launch(context) {
            try {
                // This call completes before the activation request is sent; its result is not
                // used here.
                callFactory.loadAvailabilityZone(backendUrl, sessionInformation)
                val activationRules = callFactory.activatorRequest(backendUrl, sessionInformation)

                if (activationRules.bypassed)
                    throw ActivationException(State.DISABLED_BY_BYPASS)

                if (!activationRules.backendCounts.contentActivated)
                    throw ActivationException(State.DISABLED_BY_ACTIVATION_THRESHOLD)

                if (activationRules.backendCounts.usageQuotaReached)
                    throw ActivationException(State.USAGE_QUOTA_REACHED)

                // rollDice returns a value in [0, 1), so a ratio of 0.25 lets about a quarter of
                // sessions through. For example, a roll of 0.4 exceeds 0.25 and disables the
                // session, while a ratio of 1.0 never does.
                if (rollDice() > activationRules.customerProperties.activationRatio)
                    throw ActivationException(State.DISABLED_BY_ACTIVATION_RATIO)

                val unparsedInjectedConf = callFactory.injectedConfRequest(backendUrl, sessionInformation)

                // The `!!` throws if the flag is absent, and the generic catch turns that into
                // ACTIVATION_FAILED. The RAM check runs only when low-capacity devices are not
                // allowed.
                if (!unparsedInjectedConf.nativeConf.booleanConfigurations.getConfiguration(Configurations.ENABLE_LOW_CAPACITY_DEVICES)!!) {
                    // If the Android context has already been collected, the capacity check is
                    // skipped and activation continues.
                    val context = androidContextRef.get()
                    if (context != null && isLowRamDevice(context)) {
                        throw ActivationException(State.DISABLED_FOR_INSUFFICIENT_CAPACITY)
                    }
                }

                // This mutates the shared session object before it is embedded in the
                // configuration below.
                sessionInformation.confLabel = unparsedInjectedConf.confLabel

                val infrastructure = Infrastructure(backendUrl,
                        activationRules.backendPaths.signalingPath,
                        activationRules.backendPaths.trackerPath,
                        activationRules.backendPaths.klaraPath)

                val qosTesterRatio = unparsedInjectedConf.nativeConf.numberConfigurations.getConfiguration(Configurations.QOS_TESTER_RATIO
                ).toDouble()
                val statsCollectorRatio = unparsedInjectedConf.nativeConf.numberConfigurations.getConfiguration(Configurations.ANALYTICS_STATS_SENDER_RATIO)
                        .toDouble()
                val controlCollectorRatio = unparsedInjectedConf.nativeConf.numberConfigurations.getConfiguration(Configurations.ANALYTICS_CONTROL_SENDER_RATIO)
                        .toDouble()
                val connectionsCollectorRatio = unparsedInjectedConf.nativeConf.numberConfigurations.getConfiguration(Configurations.ANALYTICS_CONNECTION_SENDER_RATIO)
                        .toDouble()

                // One shared roll decides QoS-tester status, and a tester is forced to send all
                // three analytics kinds. Otherwise each sender rolls independently. With
                // qosTesterRatio 0.1, a roll of 0.05 sets all four flags true; a roll of 0.5
                // leaves each sender to its own fresh roll against its ratio.
                val dnaConfiguration = rollDice().let { forceAnalytics ->
                    DnaConfiguration(
                            isQosTester = (forceAnalytics < qosTesterRatio),
                            isStatsSender = (forceAnalytics < qosTesterRatio) || (rollDice() < statsCollectorRatio),
                            isControlSender = (forceAnalytics < qosTesterRatio) || (rollDice() < controlCollectorRatio),
                            isConnectionSender = (forceAnalytics < qosTesterRatio) || (rollDice() < connectionsCollectorRatio),
                            sessionInformation = sessionInformation,
                            customerProperties = activationRules.customerProperties,
                            infrastructure = infrastructure,
                            nativeConf = unparsedInjectedConf.nativeConf
                    )
                }
                // Because the call is inside the try, an exception thrown by the callback is also
                // handled by the catches below.
                success(dnaConfiguration)
            } catch (e : CancellationException){}
            catch (e : ActivationException) {
                // Gate rejections skip the exception handler and record only their specific state.
                stateManager.updateState(e.state)
            } catch (e : Exception) {
                // If the context has no handler, this does nothing and only the state update
                // follows.
                coroutineContext[CoroutineExceptionHandler]?.handleException(
                        coroutineContext,
                        DnaInitializationException(
                                "Dna initialization exception.",
                                "Impossible to initialize properly DNA client, cause:${e.message}",
                                e
                        )
                )
                stateManager.updateState(State.ACTIVATION_FAILED)
            }
        }

/**
 * Each call builds a new generator seeded from a random UUID's text, so rolls share no generator
 * state.
 */
private fun rollDice() : Double = SecureRandom.getInstance("SHA1PRNG")
        .apply { setSeed(UUID.randomUUID().toString().toByteArray(Charset.forName("UTF-8"))) }
        .nextDouble()
