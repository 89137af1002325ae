/*
 * Builds the SDK's object graph at startup. registerDnaBeans calls a fixed sequence of
 * registration functions, and each one constructs components from configuration values and from
 * beans already in the BeanStore, then registers them so later steps can fetch them by type or by
 * name. The order of calls is the main rule: a step that calls getBean needs an earlier step, or
 * code run before registerDnaBeans, to have registered that bean, while getOptionalBean and
 * getBeans only see what exists at that moment. Many components share one CallExecutor, one
 * CoroutineContext, one ErrorAggregator and one chunk pool taken from the store.
 */
package io.dravoza.dna.core.context.injection

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.PowerManager

import io.sentry.SentryClientFactory
import io.sentry.android.AndroidSentryClientFactory
import io.sentry.event.UserBuilder
import io.dravoza.dna.core.analytics.AnalyticsHandler
import io.dravoza.dna.core.analytics.AnalyticsModule
import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.analytics.registerSessionInformationBean
import io.dravoza.dna.core.backend.AvailabilityZoneRefresher
import io.dravoza.dna.core.binary.BinaryDataInteractor
import io.dravoza.dna.core.binary.SegmentCallBackStore
import io.dravoza.dna.core.binary.SegmentRequestInteractor
import io.dravoza.dna.core.binary.hash.HashHandler
import io.dravoza.dna.core.binary.hash.HashInteractor
import io.dravoza.dna.core.binary.store.BinaryDataStore
import io.dravoza.dna.core.binary.store.ChunkPool
import io.dravoza.dna.core.binary.store.DirectChunkPool
import io.dravoza.dna.core.binary.store.HeapChunkPool
import io.dravoza.dna.core.context.bean.BeanStore
import io.dravoza.dna.core.context.config.Configurations
import io.dravoza.dna.core.context.config.DnaConfiguration
import io.dravoza.dna.core.context.state.StateInteractor
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.error.ErrorInteractor
import io.dravoza.dna.core.error.SentryErrorFunnel
import io.dravoza.dna.core.http.HttpRequestHandler
import io.dravoza.dna.core.http.HttpRequestInteractor
import io.dravoza.dna.core.http.RequestFactory
import io.dravoza.dna.core.http.bandwidth.BandwidthMeter
import io.dravoza.dna.core.http.circuitbreaker.countedSequence
import io.dravoza.dna.core.http.circuitbreaker.endlessSequence
import io.dravoza.dna.core.http.circuitbreaker.trafficAnalyticsSequence
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.js.PanamaConfigurationFactory
import io.dravoza.dna.core.js.PanamaInteractor
import io.dravoza.dna.core.js.PeerAgentConfigurationFactory
import io.dravoza.dna.core.js.WebViewJavaScriptInterpreter
import io.dravoza.dna.core.log.LoggerInteractor
import io.dravoza.dna.core.media.BufferHealthWatcher
import io.dravoza.dna.core.media.JSPlayerInteractor
import io.dravoza.dna.core.media.MediaElementHandler
import io.dravoza.dna.core.media.MediaWatcher
import io.dravoza.dna.core.media.PlayerWrapper
import io.dravoza.dna.core.monitoring.AdaptiveResourceHandler
import io.dravoza.dna.core.monitoring.BatteryWatcher
import io.dravoza.dna.core.monitoring.CpuWatcher
import io.dravoza.dna.core.monitoring.MemoryWatcher
import io.dravoza.dna.core.monitoring.Watchdog
import io.dravoza.dna.core.monitoring.Watcher
import io.dravoza.dna.core.peer.PeerConnectionHandler
import io.dravoza.dna.core.peer.PeerConnectorInteractor
import io.dravoza.dna.core.peer.PeerDataChannelPool
import io.dravoza.dna.core.peer.signaling.MessageSerializer
import io.dravoza.dna.core.peer.signaling.SdpEncoder
import io.dravoza.dna.core.peer.signaling.SignalingConnectionFactory
import io.dravoza.dna.core.peer.signaling.SignalingHandler
import io.dravoza.dna.core.system.BaseNetworkObserver
import io.dravoza.dna.core.system.BatteryService
import io.dravoza.dna.core.system.CpuObserver
import io.dravoza.dna.core.system.CpuProcStatObserver
import io.dravoza.dna.core.system.CpuService
import io.dravoza.dna.core.system.CpuTopObserver
import io.dravoza.dna.core.system.CpuUpTimeObserver
import io.dravoza.dna.core.system.GarbageCollectorObserver
import io.dravoza.dna.core.system.MemoryService
import io.dravoza.dna.core.system.NetworkHandler
import io.dravoza.dna.core.system.NetworkObserverApi19To23
import io.dravoza.dna.core.system.NetworkObserverApi24AndHigher
import io.dravoza.dna.core.system.NetworkService
import io.dravoza.dna.core.system.SystemInformationService
import io.dravoza.dna.core.tracker.TrackerHandler
import io.dravoza.dna.core.tracker.TrackerInteractor
import io.dravoza.dna.core.utils.currentNetworkType
import io.dravoza.dna.core.utils.isLowRamDevice
import io.dravoza.dna.core.utils.loadProperty
import io.dravoza.dna.core.utils.packageInfo

import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.WebSocket

/**
 * Expects CallExecutor, CoroutineContext, ErrorAggregator, PlayerWrapper, SegmentCallBackStore,
 * AnalyticsHandler and the named "backendOkHttpClient" and "customerOkHttpClient" beans to be in
 * the store already, because steps below fetch them with getBean and none of them registers these.
 * Each call may rely on what the calls above it registered, so any reordering has to be checked
 * against the lookups inside each function.
 */
fun registerDnaBeans(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    registerNetworkBean(beanStore)
    // Runs before registerSystemBean because CpuService is built from the optional CpuObserver
    // that this step may register; if this ran later, CpuService would be built without an
    // observer.
    registerCpuObserver(beanStore, dnaConfiguration)
    // Registers MemoryService, which the next three steps fetch, plus CpuService and
    // BatteryService, which the watchdog step fetches.
    registerSystemBean(beanStore)
    registerStore(beanStore, dnaConfiguration)
    // Must come before registerWatchDogBean, which passes the optional GarbageCollectorObserver to
    // MemoryWatcher.
    registerGarbageCollectorObserver(beanStore, dnaConfiguration)
    registerWatchDogBean(beanStore, dnaConfiguration)
    // Inside run, this is the already registered ErrorAggregator, paired with the store's
    // stateManager.
    beanStore.registerBean(beanStore.getBean(ErrorAggregator::class.java).run {
        StateInteractor(
            beanStore.stateManager,
            this
        )
    })
    beanStore.registerBean(LoggerInteractor())
    registerAvailabilityZoneBean(beanStore, dnaConfiguration)
    // Registers ErrorInteractor and, when Sentry reporting is configured, sets a SentryErrorFunnel
    // on the shared ErrorAggregator.
    registerErrorFunnelBean(beanStore, dnaConfiguration)
    registerDataBean(beanStore)
    registerHashBean(beanStore)
    registerPeerBean(beanStore, dnaConfiguration)
    // Registers MediaWatcher, which registerPeerAgentBean later fetches with getBean.
    registerMediaWatcherBean(beanStore, dnaConfiguration)
    registerTrackerBean(beanStore, dnaConfiguration)
    registerHttpBean(beanStore)
    registerJSPlayerInteractor(beanStore)
    // Runs after the network, system, watchdog and media steps because it needs NetworkService,
    // MemoryService, CpuService and MediaWatcher, and it checks whether a CpuWatcher exists.
    registerPeerAgentBean(beanStore, dnaConfiguration)
    registerBufferHealthReporterBean(beanStore, dnaConfiguration)
    registerQosModuleBean(beanStore, dnaConfiguration)
    registerSessionInformationBean(beanStore, dnaConfiguration)
    // getBeans here collects only the AnalyticsReporter beans registered up to this point, so
    // reporters added after this call are not passed to the module.
    registerAnalyticsModuleBean(beanStore, dnaConfiguration)
    // Last step; it only adjusts a BandwidthMeter if one was registered elsewhere.
    updateBandwidthMeterConfig(beanStore, dnaConfiguration)
}

/**
 * Does nothing when no BandwidthMeter is registered; otherwise it overwrites the meter's
 * percentile with the configured number converted to Float, so 90 becomes 90.0f. It changes the
 * existing bean instead of registering a new one, so SegmentRequestInteractor, which received the
 * same meter earlier from getOptionalBean, works with the updated percentile.
 */
fun updateBandwidthMeterConfig(beanStore: BeanStore, dnaConfiguration: DnaConfiguration){
    beanStore.getOptionalBean(BandwidthMeter::class.java)?.let {
        it.percentile = dnaConfiguration.getNumericConfiguration(Configurations.BITRATE_ESTIMATOR_PERCENTILE).toFloat()
    }
}

/**
 * Both dependencies are fetched with getBean rather than getOptionalBean, so both must already be
 * registered.
 */
fun registerJSPlayerInteractor(beanStore: BeanStore) {
    beanStore.registerBean(
        JSPlayerInteractor(
            beanStore.getBean(PlayerWrapper::class.java),
            beanStore.getBean(ErrorAggregator::class.java)
        )
    )
}

/**
 * Sizes a chunk pool from the heap limit reported by MemoryService and registers both the pool and
 * a BinaryDataStore built on it; the HTTP and peer steps later fetch this same pool as ChunkPool.
 * CHUNK_DIRECT_ALLOCATION picks DirectChunkPool over HeapChunkPool, and both are built from the
 * same count and size.
 */
private fun registerStore(store: BeanStore, configuration: DnaConfiguration) {
    val memoryService = store.getBean(MemoryService::class.java)
    val chunkDirectAllocation = configuration.getBooleanConfiguration(Configurations.CHUNK_DIRECT_ALLOCATION)
    val chunkSize = configuration.getNumericConfiguration(Configurations.CHUNK_SIZE).toInt()
    val recyclingRatio = configuration.getNumericConfiguration(Configurations.CHUNK_RECYCLING_RATIO).toDouble()
    // Number of chunks fitting in max memory, scaled by the recycling ratio
    val usableCapacity = (memoryService.maxMemory / chunkSize) * recyclingRatio
    // Truncates toward zero: with a max memory of 268435456 bytes, a 65536-byte chunk and a ratio
    // of 0.3, the 4096 chunks scale to 1228.8, which becomes 1228.
    val chunkCount = usableCapacity.toInt()
    val chunkPool = if (chunkDirectAllocation) DirectChunkPool(chunkCount, chunkSize) else HeapChunkPool(chunkCount, chunkSize)
    store.registerBean(chunkPool)
    store.registerBean(
        BinaryDataStore(
            chunkPool
        )
    )
}


/**
 * Needs the CoroutineContext and the "backendOkHttpClient" bean, plus the dravoza key and
 * content id from the session information.
 */
private fun registerAvailabilityZoneBean(store: BeanStore, configuration: DnaConfiguration) {
    // The refresh time and the four retry values are read as numbers and converted;
    // endlessSequence takes minimum and maximum delay, then minimum and maximum factor, in the
    // same positional order used for the signaling and tracker retry policies.
    store.registerBean(
        AvailabilityZoneRefresher(
            store.getBean("backendOkHttpClient") as Call.Factory,
            configuration.getNumericConfiguration(Configurations.AVAILABILITY_ZONE_REFRESH_TIME).toLong(),
            endlessSequence(
                configuration.getNumericConfiguration(Configurations.AVAILABILITY_ZONE_RETRY_MIN_DELAY).toLong(),
                configuration.getNumericConfiguration(Configurations.AVAILABILITY_ZONE_RETRY_MAX_DELAY).toLong(),
                configuration.getNumericConfiguration(Configurations.AVAILABILITY_ZONE_RETRY_MIN_FACTOR).toDouble(),
                configuration.getNumericConfiguration(Configurations.AVAILABILITY_ZONE_RETRY_MAX_FACTOR).toDouble()
            ),
            configuration.infrastructure.backendUrl,
            store.sessionInformation.dravozaKey,
            store.sessionInformation.media.contentId,
            store.getBean(CoroutineContext::class.java)
        )
    )
}

/**
 * Builds network tracking around one NetworkHandler that runs on the shared CallExecutor.
 * BaseNetworkObserver starts from the network type ConnectivityManager reports at this moment, and
 * a version-specific observer wraps it.
 */
fun registerNetworkBean(beanStore: BeanStore) {
    val callExecutor = beanStore.getBean(CallExecutor::class.java)
    val connectivityManager =
        beanStore.getAndroidService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkHandler = NetworkHandler(callExecutor)

    beanStore.registerBean(networkHandler)

    val baseNetworkObserver = BaseNetworkObserver(
        networkHandler,
        connectivityManager.currentNetworkType()
    )
    // On API 24 (N) and above, the observer also receives the ConnectivityManager; below that,
    // only the base observer is passed.
    val networkObserver = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        NetworkObserverApi24AndHigher(
            connectivityManager,
            baseNetworkObserver
        )
    } else {
        NetworkObserverApi19To23(baseNetworkObserver)
    }
    beanStore.registerBean(networkObserver)
    // NetworkService wraps whichever observer was picked, and registerPeerAgentBean later fetches
    // it.
    beanStore.registerBean(NetworkService(networkObserver))
}

fun registerSystemBean(beanStore: BeanStore) {
    // Requires a non-null androidContext; otherwise the !! throws a NullPointerException before
    // anything is registered.
    val context = beanStore.androidContext!!
    beanStore.registerBean(
        MemoryService(
            context.isLowRamDevice(),
            beanStore.getAndroidService(Context.ACTIVITY_SERVICE) as ActivityManager
        )
    )
    beanStore.registerBean(
        BatteryService(
            context,
            beanStore.getAndroidService(Context.POWER_SERVICE) as PowerManager
        )
    )
    // getOptionalBean yields null when registerCpuObserver registered no observer, which happens
    // when every enabled observer is incompatible with the device or when all of them are
    // disabled.
    beanStore.registerBean(
        CpuService(beanStore.getOptionalBean(CpuObserver::class.java))
    )
    beanStore.registerBean(
        SystemInformationService(context.packageInfo())
    )
}

/**
 * Registers at most one CPU observer. All variants share the same polling delay and a window size
 * counted in samples: the sliding window length divided by the polling delay, rounded up, so 10000
 * / 3000 = 3.33 gives 4.
 */
fun registerCpuObserver(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    val coroutineContext = beanStore.getBean(CoroutineContext::class.java)

    val pollingDelay = dnaConfiguration.getNumericConfiguration(Configurations.CPU_POLLING_DELAY).toLong()
    val slidingWindowSize = dnaConfiguration.getNumericConfiguration(Configurations.CPU_SLIDING_WINDOW_SIZE).toDouble()
    val windowSize = ceil(slidingWindowSize / pollingDelay).toInt()

    // Below API 26 (O), only the proc-stat observer is considered, and the early return skips the
    // uptime and top variants even when nothing was registered.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        if (dnaConfiguration.getBooleanConfiguration(Configurations.ENABLE_PROCSTAT_CPU_OBSERVER)) {
            val cpuObserver = CpuProcStatObserver(
                coroutineContext,
                windowSize,
                pollingDelay
            )
            if (cpuObserver.isDeviceCompatible()) {
                beanStore.registerBean(cpuObserver)
            }
        }
        return
    }

    // From API 26 on, the uptime observer is tried first; the top observer is only built when the
    // uptime one is disabled or reports the device as incompatible.
    if (dnaConfiguration.getBooleanConfiguration(Configurations.ENABLE_UPTIME_CPU_OBSERVER)) {
        val cpuObserver = CpuUpTimeObserver(
            coroutineContext,
            windowSize,
            pollingDelay
        )
        // An observer that fails isDeviceCompatible is dropped without being registered, and the
        // code falls through to the next candidate.
        if (cpuObserver.isDeviceCompatible()) {
            beanStore.registerBean(cpuObserver)
            return
        }
    }

    if (dnaConfiguration.getBooleanConfiguration(Configurations.ENABLE_TOP_CPU_OBSERVER)) {
        val cpuObserver = CpuTopObserver(
            coroutineContext,
            windowSize,
            pollingDelay
        )
        if (cpuObserver.isDeviceCompatible()) {
            beanStore.registerBean(cpuObserver)
            return
        }
    }
}

/**
 * Collects every AnalyticsReporter registered so far and combines them with the backend client,
 * the AnalyticsHandler and three timing sequences. These are endlessSequence from a single
 * analytics delay, trafficAnalyticsSequence from an initial, maximum and step delay, and
 * countedSequence from a retry count and a retry delay. The three tick values are converted to
 * Int, and the four role flags come straight from the configuration.
 */
fun registerAnalyticsModuleBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    beanStore.registerBean(
        AnalyticsModule(
            beanStore.getBean("backendOkHttpClient") as Call.Factory,
            beanStore.getBean(AnalyticsHandler::class.java),
            beanStore.getBeans(AnalyticsReporter::class.java),
            beanStore.getBean(CoroutineContext::class.java),
            dnaConfiguration.infrastructure.klaraUrl,
            endlessSequence(
                dnaConfiguration.getNumericConfiguration(Configurations.ANALYTICS_DELAY).toLong()
            ),
            trafficAnalyticsSequence(
                dnaConfiguration.getNumericConfiguration(Configurations.ANALYTICS_TRAFFIC_INIT_DELAY).toLong(),
                dnaConfiguration.getNumericConfiguration(Configurations.ANALYTICS_TRAFFIC_MAX_DELAY).toLong(),
                dnaConfiguration.getNumericConfiguration(Configurations.ANALYTICS_TRAFFIC_STEP_DELAY).toLong()
            ),
            countedSequence(
                dnaConfiguration.getNumericConfiguration(Configurations.ANALYTICS_RETRY_COUNT).toInt(),
                dnaConfiguration.getNumericConfiguration(Configurations.ANALYTICS_RETRY_DELAY).toLong()
            ),
            dnaConfiguration.getNumericConfiguration(Configurations.ANALYTICS_STATS_TICK).toInt(),
            dnaConfiguration.getNumericConfiguration(Configurations.ANALYTICS_CONTROL_TICK).toInt(),
            dnaConfiguration.getNumericConfiguration(Configurations.ANALYTICS_CONNECTION_TICK).toInt(),
            dnaConfiguration.isQosTester,
            dnaConfiguration.isStatsSender,
            dnaConfiguration.isControlSender,
            dnaConfiguration.isConnectionSender
        )
    )
}

/**
 * ErrorInteractor is always registered. The Sentry part is skipped entirely when the feature flag
 * is off, when there is no Android context, or when loadProperty finds no "sentry-dsn" value.
 */
private fun registerErrorFunnelBean(store: BeanStore, configuration: DnaConfiguration) {
    val errorAggregator = store.getBean(ErrorAggregator::class.java)
    val context = store.androidContext
    store.registerBean(ErrorInteractor(errorAggregator))
    if (configuration.getBooleanConfiguration(Configurations.ERROR_FUNNEL_ENABLED) && context != null) {
        val uncaughtExceptionHandlerEnabled = configuration.getBooleanConfiguration(Configurations.ERROR_FUNNEL_UNCAUGHT_HANDLER)
        val sentryClient = context.loadProperty("sentry-dsn")?.let {
            // The DSN is extended with query parameters for the uncaught handler and the sampling
            // rate; with the handler on and a rate of 0.25, the suffix reads
            // ?uncaught.handler.enabled=true&sample.rate=0.25.
            AndroidSentryClientFactory(context).let{ sentryFactory: SentryClientFactory ->  SentryClientFactory.sentryClient("$it?uncaught.handler.enabled=$uncaughtExceptionHandlerEnabled&sample.rate=${configuration.getNumericConfiguration(
                Configurations.ERROR_FUNNEL_SAMPLING_RATE).toDouble()}", sentryFactory)}
        }
        if (sentryClient != null) {
            (sentryClient.getContext()).also {
                it.setUser(
                    UserBuilder().setId(
                        store.sessionInformation.dravozaKey
                    ).build()
                )
            }
            sentryClient.setEnvironment("production")
            sentryClient.setRelease("3.9.2")
            sentryClient.setDist(190030902.toString())
            sentryClient.addExtra("peerAgentVersion", "5.10.3")
            // Attaches session and infrastructure details from the BeanStore and configuration to
            // the client as extras.
            sentryClient.addExtra("confLabel", store.sessionInformation.confLabel)
            sentryClient.addExtra("backendUrl", configuration.infrastructure.backendUrl)
            sentryClient.addExtra("contentUrl", store.sessionInformation.media.originalUrl)
            sentryClient.addExtra("contentId", store.sessionInformation.media.contentId)
            sentryClient.addExtra("latency", store.sessionInformation.media.latency)
            sentryClient.addExtra("property", store.sessionInformation.property)
            val sentryErrorFunnel = SentryErrorFunnel(sentryClient)
            store.registerBean(sentryErrorFunnel)
            // The funnel is set on the shared aggregator rather than passed to each component, so
            // components built earlier with that aggregator also reach it.
            errorAggregator.errorFunnel = sentryErrorFunnel
        }
    }
}

/**
 * SegmentCallBackStore must already be registered; the optional BandwidthMeter is passed as null
 * when absent.
 */
private fun registerDataBean(store: BeanStore) {
    val binaryDataStore = store.getBean(BinaryDataStore::class.java)
    val segmentCallBackStore = store.getBean(SegmentCallBackStore::class.java)
    val bandwidthMeter = store.getOptionalBean(BandwidthMeter::class.java)
    store.registerBean(
        SegmentRequestInteractor(
            store.getBean(BinaryDataStore::class.java),
            segmentCallBackStore,
            store.getBean(ErrorAggregator::class.java),
            bandwidthMeter
        )
    )
    store.registerBean(
        BinaryDataInteractor(
            binaryDataStore,
            store.getBean(ErrorAggregator::class.java)
        )
    )
}


/**
 * Uses the named "customerOkHttpClient" bean, cast to OkHttpClient, rather than the
 * "backendOkHttpClient" bean used for the availability zone, peer, tracker and analytics
 * components; the cast throws ClassCastException if the bean has another type.
 */
private fun registerHttpBean(store: BeanStore) {
    val callExecutor = store.getBean(CallExecutor::class.java)
    val requestHandler =
        HttpRequestHandler(
            callExecutor
        )
    store.registerBean(requestHandler)
    val requestFactory =
        RequestFactory()
    store.registerBean(requestFactory)
    store.registerBean(
        HttpRequestInteractor(
            store.getBean("customerOkHttpClient") as OkHttpClient,
            requestHandler,
            store.getBean(BinaryDataStore::class.java),
            requestFactory,
            store.getBean(CoroutineContext::class.java),
            store.getBean(ChunkPool::class.java)
        )
    )
}

/**
 * HashHandler and HashInteractor share the store's CallExecutor, BinaryDataStore and
 * CoroutineContext; the handler is also registered on its own, so it can be fetched separately.
 */
private fun registerHashBean(store: BeanStore) {
    val callExecutor = store.getBean(CallExecutor::class.java)
    val hashHandler = HashHandler(callExecutor)
    store.registerBean(hashHandler)
    store.registerBean(
        HashInteractor(
            hashHandler,
            store.getBean(BinaryDataStore::class.java),
            store.getBean(CoroutineContext::class.java)
        )
    )
}

/**
 * Builds the peer stack as a chain, registering each piece as it is made. SdpEncoder feeds
 * MessageSerializer, which, together with SignalingHandler and the retry policy, forms
 * SignalingConnectionFactory. That factory, PeerConnectionHandler, the data store and the chunk
 * pool form PeerDataChannelPool, which PeerConnectorInteractor wraps.
 */
private fun registerPeerBean(store: BeanStore, configuration: DnaConfiguration) {
    // The same named bean is cast to Call.Factory elsewhere and to WebSocket.Factory here, so it
    // must implement both interfaces, as OkHttpClient does; otherwise the cast throws
    // ClassCastException.
    val webSocketCallFactory = store.getBean("backendOkHttpClient") as WebSocket.Factory
    val callExecutor = store.getBean(CallExecutor::class.java)
    val errorAggregator = store.getBean(ErrorAggregator::class.java)
    val binaryDataStore = store.getBean(BinaryDataStore::class.java)
    val coroutineContext = store.getBean(CoroutineContext::class.java)
    val chunkPool = store.getBean(ChunkPool::class.java)
    val signalingHandler = SignalingHandler(callExecutor)
    store.registerBean(signalingHandler)
    val peerConnectionHandler =
        PeerConnectionHandler(callExecutor)
    store.registerBean(peerConnectionHandler)
    val stunServers = configuration.getArrayStringConfiguration(Configurations.STUN_SERVERS)
    val retryBackOffPolicy = endlessSequence(
        configuration.getNumericConfiguration(Configurations.SIGNALING_RETRY_MIN_DELAY).toLong(),
        configuration.getNumericConfiguration(Configurations.SIGNALING_RETRY_MAX_DELAY).toLong(),
        configuration.getNumericConfiguration(Configurations.SIGNALING_RETRY_MIN_FACTOR).toDouble(),
        configuration.getNumericConfiguration(Configurations.SIGNALING_RETRY_MAX_FACTOR).toDouble()
    )
    // This flag is handed to SdpEncoder as allIceCandidate.
    val enableSdpIpv6 = configuration.getBooleanConfiguration(Configurations.ENABLE_SDP_IPV6)

    // These three values, along with the STUN server list, go straight into PeerDataChannelPool.
    val shouldFetchPeerConnectionDetails = configuration.getBooleanConfiguration(Configurations.PEER_CONNECTION_DETAILS)
    val fetchPeerConnectionDetailsDelay = configuration.getNumericConfiguration(Configurations.PEER_CONNECTION_DETAILS_DELAY).toLong()
    val peerConnectionDetailsTimeout = configuration.getNumericConfiguration(Configurations.PEER_CONNECTION_DETAILS_TIMEOUT).toLong()

    val sdpEncoder = SdpEncoder(allIceCandidate = enableSdpIpv6)
    store.registerBean(sdpEncoder)
    val messageSerializer = MessageSerializer(sdpEncoder)
    store.registerBean(messageSerializer)
    val signalingConnectionFactory =
        SignalingConnectionFactory(
            webSocketCallFactory,
            signalingHandler,
            errorAggregator,
            messageSerializer,
            retryBackOffPolicy,
            coroutineContext,
            configuration.infrastructure.backendUrl,
            configuration.infrastructure.signalingPath
        )
    store.registerBean(signalingConnectionFactory)
    val peerDataChannelPool =
        PeerDataChannelPool(
            peerConnectionHandler,
            signalingConnectionFactory,
            binaryDataStore,
            errorAggregator,
            coroutineContext,
            chunkPool,
            shouldFetchPeerConnectionDetails,
            fetchPeerConnectionDetailsDelay,
            peerConnectionDetailsTimeout,
            stunServers
            )
    store.registerBean(peerDataChannelPool)
    store.registerBean(
        PeerConnectorInteractor(
            peerDataChannelPool,
            errorAggregator
        )
    )
}

/**
 * MediaElementHandler runs on the shared CallExecutor and is registered on its own as well.
 * MediaWatcher receives it along with the player wrapper, the coroutine context and the refresh
 * delay, which is configured in milliseconds.
 */
private fun registerMediaWatcherBean(store: BeanStore, configuration: DnaConfiguration) {
    val playerWrapper = store.getBean(PlayerWrapper::class.java)
    val callExecutor = store.getBean(CallExecutor::class.java)
    val coroutineContext = store.getBean(CoroutineContext::class.java)
    val refreshDelay = configuration.getNumericConfiguration(Configurations.MEDIA_WATCHER_REFRESH_DELAY_IN_MS).toLong()
    val mediaElementHandler = MediaElementHandler(callExecutor)
    store.registerBean(mediaElementHandler)
    store.registerBean(
        MediaWatcher(
            coroutineContext,
            mediaElementHandler,
            playerWrapper,
            refreshDelay
        )
    )
}

fun registerBufferHealthReporterBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    // Reads the delay configured in milliseconds and passes it to BufferHealthWatcher under the
    // name frequency.
    val frequency = dnaConfiguration.getNumericConfiguration(Configurations.BUFFER_HEALTH_REPORTER_DELAY_IN_MS).toLong()
    beanStore.registerBean(
        BufferHealthWatcher(
            beanStore.getBean(CoroutineContext::class.java),
            beanStore.getBean(PlayerWrapper::class.java),
            frequency
        )
    )
}

/**
 * Registers the observer only when it is enabled and the device runs API 23 (M) or later;
 * otherwise the later MemoryWatcher lookup finds no observer.
 */
fun registerGarbageCollectorObserver(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    if (!dnaConfiguration.getBooleanConfiguration(Configurations.ENABLE_GC_OBSERVER) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return
    }
    val memoryService = beanStore.getBean(MemoryService::class.java)
    beanStore.registerBean(
        GarbageCollectorObserver(memoryService)
    )
}

/**
 * When ENABLE_WATCHDOG is off, nothing is registered, so no CpuWatcher exists and
 * registerPeerAgentBean passes false for its presence. A single AdaptiveResourceHandler is shared
 * by every watcher built below.
 */
fun registerWatchDogBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    if (!dnaConfiguration.getBooleanConfiguration(Configurations.ENABLE_WATCHDOG)) {
        return
    }
    val context = beanStore.getBean(CoroutineContext::class.java)
    val executor = beanStore.getBean(CallExecutor::class.java)
    val adaptiveResourceHandler = AdaptiveResourceHandler(executor)
    beanStore.registerBean(adaptiveResourceHandler)

    if (dnaConfiguration.getBooleanConfiguration(Configurations.ENABLE_MEMORY_WATCHER)) {
        // Requires MemoryService from registerSystemBean; the GC observer is optional and is null
        // when registerGarbageCollectorObserver skipped it.
        val memoryService = beanStore.getBean(MemoryService::class.java)
        val gcObserver = beanStore.getOptionalBean(GarbageCollectorObserver::class.java)
        val memoryActionThreshold = dnaConfiguration.getNumericConfiguration(Configurations.WATCHDOG_MEMORY_ACTION_THRESHOLD).toDouble()
        val memoryKillThreshold = dnaConfiguration.getNumericConfiguration(Configurations.WATCHDOG_MEMORY_KILL_THRESHOLD).toDouble()
        val watcher = MemoryWatcher(
            memoryService,
            adaptiveResourceHandler,
            memoryActionThreshold,
            memoryKillThreshold,
            gcObserver
        )
        beanStore.registerBean(watcher)
    }
    if (dnaConfiguration.getBooleanConfiguration(Configurations.ENABLE_CPU_WATCHER)) {
        val cpuService = beanStore.getBean(CpuService::class.java)
        val cpuActionThreshold = dnaConfiguration.getNumericConfiguration(Configurations.WATCHDOG_CPU_ACTION_THRESHOLD).toDouble()
        val cpuKillThreshold = dnaConfiguration.getNumericConfiguration(Configurations.WATCHDOG_CPU_KILL_THRESHOLD).toDouble()
        val watcher = CpuWatcher(
            cpuService,
            adaptiveResourceHandler,
            cpuActionThreshold,
            cpuKillThreshold
        )
        beanStore.registerBean(watcher)
    }
    // BatteryService is fetched even when the battery watcher is disabled, so it must be
    // registered regardless; the watcher is only built on devices that report a battery.
    val batteryService = beanStore.getBean(BatteryService::class.java)
    if (dnaConfiguration.getBooleanConfiguration(Configurations.ENABLE_BATTERY_WATCHER) && batteryService.hasBattery) {
        val minLevelToTriggerActions = dnaConfiguration.getNumericConfiguration(Configurations.WATCHDOG_BATTERY_ACTION_THRESHOLD).toInt()
        val minLevelToKill = dnaConfiguration.getNumericConfiguration(Configurations.WATCHDOG_BATTERY_KILL_THRESHOLD).toInt()
        val ignoreBatteryPlugged = dnaConfiguration.getBooleanConfiguration(Configurations.WATCHDOG_IGNORE_BATTERY_PLUGGED)
        val killPowerSaveMode = dnaConfiguration.getBooleanConfiguration(Configurations.WATCHDOG_KILL_POWER_SAVE_MODE)
        val killLowBattery = dnaConfiguration.getBooleanConfiguration(Configurations.WATCHDOG_KILL_LOW_BATTERY)
        val watcher = BatteryWatcher(
            batteryService,
            adaptiveResourceHandler,
            minLevelToTriggerActions,
            minLevelToKill,
            ignoreBatteryPlugged,
            killPowerSaveMode,
            killLowBattery
        )
        beanStore.registerBean(watcher)
    }
    // getBeans collects the Watcher beans present at this moment, meaning the ones just registered
    // above plus any registered earlier, so this step must stay after them.
    val refreshDelay = dnaConfiguration.getNumericConfiguration(Configurations.WATCHDOG_REFRESH_DELAY).toLong()
    beanStore.registerBean(
        Watchdog(
            beanStore.stateManager,
            beanStore.getBeans(Watcher::class.java),
            context,
            refreshDelay
        )
    )
}

/**
 * TrackerHandler runs on the shared CallExecutor and is also registered on its own.
 * TrackerInteractor uses the backend client, a retry policy built from the four TRACKER_RETRY
 * values, and both the backend URL and the tracker path.
 */
private fun registerTrackerBean(store: BeanStore, configuration: DnaConfiguration) {
    val trackerHandler = TrackerHandler(store.getBean(CallExecutor::class.java))
    store.registerBean(trackerHandler)
    store.registerBean(
        TrackerInteractor(
            store.getBean("backendOkHttpClient") as Call.Factory,
            trackerHandler,
            endlessSequence(
                configuration.getNumericConfiguration(Configurations.TRACKER_RETRY_MIN_DELAY).toLong(),
                configuration.getNumericConfiguration(Configurations.TRACKER_RETRY_MAX_DELAY).toLong(),
                configuration.getNumericConfiguration(Configurations.TRACKER_RETRY_MIN_FACTOR).toDouble(),
                configuration.getNumericConfiguration(Configurations.TRACKER_RETRY_MAX_FACTOR).toDouble()
            ),
            store.getBean(CoroutineContext::class.java),
            configuration.infrastructure.backendUrl,
            configuration.infrastructure.trackerPath
        )
    )
}

/**
 * Wires the JavaScript interpreter with a PanamaConfigurationFactory that wraps a
 * PeerAgentConfigurationFactory; the Boolean passed to the latter is true only when
 * registerWatchDogBean registered a CpuWatcher. getBeans passes every PanamaInteractor registered
 * so far, and androidContext!! throws when there is no context.
 */
private fun registerPeerAgentBean(store: BeanStore, configuration: DnaConfiguration) {
    store.registerBean(
        WebViewJavaScriptInterpreter(
            store.getBean(CallExecutor::class.java),
            store.getBean(MediaWatcher::class.java),
            store.stateManager,
            store.getBean(ErrorAggregator::class.java),
            PanamaConfigurationFactory(
                PeerAgentConfigurationFactory(
                    configuration.nativeConf,
                    store.getBean(MemoryService::class.java),
                    store.getBean(CpuService::class.java),
                    store.getOptionalBean(CpuWatcher::class.java) != null
                ),
                store.getBean(NetworkService::class.java),
                configuration.nativeConf,
                configuration.customerProperties,
                configuration.sessionInformation
            ),
            store.androidContext!!,
            store.getBeans(PanamaInteractor::class.java)
        )
    )
}
