/*
 * Builds a session's object graph by constructing components and registering each in a BeanStore,
 * where later steps look up earlier ones by type or by name. registerInitialBeans sets the
 * sequence. It registers error handling, the coroutine context and the call executor first. Then
 * come the player wrapper, the manifest services for the session's stream format and the two HTTP
 * clients. The proxy web server, behaviour service and analytics service come last because they
 * depend on everything before them. The order matters because each helper reads beans that earlier
 * steps registered.
 */
package io.dravoza.dna.core.context.injection

import io.dravoza.dna.core.BandwidthListener
import io.dravoza.dna.core.PlayerInteractor
import io.dravoza.dna.core.QosModule
import io.dravoza.dna.core.analytics.AnalyticsHandler
import io.dravoza.dna.core.analytics.AnalyticsService
import io.dravoza.dna.core.analytics.CdnAnalyticsReporter
import io.dravoza.dna.core.binary.SegmentCallBackStore
import io.dravoza.dna.core.binary.SegmentCallFactory
import io.dravoza.dna.core.binary.SegmentHandler
import io.dravoza.dna.core.binary.SegmentProxyEndpoint
import io.dravoza.dna.core.context.DnaCoroutineContext
import io.dravoza.dna.core.context.DnaCoroutineExceptionHandler
import io.dravoza.dna.core.context.bean.BeanStore
import io.dravoza.dna.core.context.config.StreamFormat
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.http.bandwidth.BandwidthMeter
import io.dravoza.dna.core.http.bandwidth.BandwidthNetworkInterceptor
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.js.DefaultCallExecutor
import io.dravoza.dna.core.media.DefaultPlayerWrapper
import io.dravoza.dna.core.media.SingleThreadPlayerWrapper
import io.dravoza.dna.core.proxy.DefaultProxyRequestForwarder
import io.dravoza.dna.core.proxy.ProxyRequestFactory
import io.dravoza.dna.core.proxy.TargetUrlManager
import io.dravoza.dna.core.proxy.server.WebServer
import io.dravoza.dna.core.stream.ManifestHandler
import io.dravoza.dna.core.stream.ManifestProxyEndpoint
import io.dravoza.dna.core.stream.ManifestRewriter
import io.dravoza.dna.core.stream.ManifestService
import io.dravoza.dna.core.stream.dash.DashLexer
import io.dravoza.dna.core.stream.dash.DashManifestService
import io.dravoza.dna.core.stream.hls.AbsoluteUrlLineProcessor
import io.dravoza.dna.core.stream.hls.HlsManifestService
import io.dravoza.dna.core.stream.hls.IgnoreLineProcessor
import io.dravoza.dna.core.stream.hls.MainManifestProcessor
import io.dravoza.dna.core.stream.hls.PlaylistHeaderProcessor
import io.dravoza.dna.core.stream.hls.PlaylistManifestProcessor
import io.dravoza.dna.core.transfer.DnaBehaviourHandler
import io.dravoza.dna.core.transfer.DnaBehaviourService
import io.dravoza.dna.core.utils.Debug
import io.dravoza.dna.core.utils.InMemoryCookieJar

import java.net.Proxy

import kotlin.coroutines.CoroutineContext

import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

internal fun registerInitialBeans(beanStore: BeanStore,
                                  playerInteractor: PlayerInteractor,
                                  qosModule: QosModule?,
                                  bandwidthListener: BandwidthListener?) {
    // Created before the coroutine context so the same instance receives uncaught coroutine
    // errors, is registered as a bean and is handed to BandwidthMeter.
    val errorAggregator = ErrorAggregator()

    // The combined context, dispatcher plus exception handler, is what registerProxyBean later
    // fetches as CoroutineContext for the web server.
    val coroutineContext = DnaCoroutineContext() + DnaCoroutineExceptionHandler(errorAggregator)
    beanStore.registerBean(coroutineContext)

    beanStore.registerBean(errorAggregator)

    beanStore.registerBean(DefaultCallExecutor())

    beanStore.registerBean(CdnAnalyticsReporter(beanStore.stateManager))

    // The caller's QoS module is registered only when given. A BandwidthMeter exists only when a
    // listener is given, and that decides whether the customer HTTP client gets a bandwidth
    // interceptor.
    qosModule?.let { beanStore.registerBean(it) }
    bandwidthListener?.let { beanStore.registerBean(BandwidthMeter(errorAggregator, it, coroutineContext)) }

    // The helpers below read beans registered above, and registerProxyBean also needs the manifest
    // service and customer client from the two calls before it, so these calls cannot be
    // reordered.
    registerPlayerWrapper(beanStore, playerInteractor)
    registerManifestBean(beanStore)
    registerOkHttpClientBean(beanStore)

    registerProxyBean(beanStore)
    registerDnaBehaviorService(beanStore)
    registerAnalyticsService(beanStore)
}

internal fun registerPlayerWrapper(beanStore: BeanStore, playerInteractor: PlayerInteractor) {
    // A non-null looper selects the wrapper bound to that looper; with no looper the plain wrapper
    // is used.
    val looper = playerInteractor.looper()
    beanStore.registerBean(if (looper != null) {
        SingleThreadPlayerWrapper(playerInteractor, looper)
    } else {
        DefaultPlayerWrapper(playerInteractor)
    })
}

private fun registerManifestBean(beanStore: BeanStore) {
    // Depends on the DefaultCallExecutor registered in registerInitialBeans, so this must run
    // after it.
    val callExecutor: CallExecutor = beanStore.getBean(CallExecutor::class.java)
    val manifestClient = ManifestHandler(callExecutor)
    beanStore.registerBean(manifestClient)

    // Only HLS and DASH register a ManifestService; any other format leaves just the
    // ManifestHandler registered.
    when (beanStore.sessionInformation.media.format) {
        StreamFormat.HLS -> {
            val processor = AbsoluteUrlLineProcessor()
            beanStore.registerBean(processor)

            val ignoreLineProcessor = IgnoreLineProcessor()
            beanStore.registerBean(ignoreLineProcessor)

            // The header processor is built only for a positive latency; with latency 0 the
            // playlist processor receives null instead.
            val playlistHeaderProcessor = if (beanStore.sessionInformation.media.latency > 0) {
                PlaylistHeaderProcessor(ignoreLineProcessor, beanStore.sessionInformation.media.latency)
                                .apply { beanStore.registerBean(this) }
            } else {
                null
            }

            val playlistManifestProcessor = PlaylistManifestProcessor(processor, playlistHeaderProcessor)
                    .apply { beanStore.registerBean(this) }
            // Shares the same AbsoluteUrlLineProcessor and IgnoreLineProcessor instances as the
            // playlist path.
            val mainManifestProcessor = MainManifestProcessor(processor, ignoreLineProcessor).apply {
                beanStore.registerBean(this)
            }
            beanStore.registerBean(HlsManifestService(manifestClient, mainManifestProcessor, playlistManifestProcessor))
        }
        StreamFormat.DASH -> {
            // The lexer feeds the rewriter, and the DASH service pairs that rewriter with the
            // shared ManifestHandler.
            val dashLexer = DashLexer().apply { beanStore.registerBean(this) }
            val rewriter = ManifestRewriter(dashLexer).apply { beanStore.registerBean(this) }
            beanStore.registerBean(DashManifestService(manifestClient, rewriter))
        }
        else -> {
        }
    }
}

internal fun registerOkHttpClientBean(beanStore: BeanStore) {
    // Null unless a bandwidth listener was supplied to registerInitialBeans.
    val bandwidthMeter = beanStore.getOptionalBean(BandwidthMeter::class.java)

    val dnaClientBuilder = OkHttpClient.Builder()
    // Outside QA or debug builds the backend client connects directly and ignores any system proxy
    // setting.
    if (!Debug.isQAorDebug()) {
        dnaClientBuilder.proxy(Proxy.NO_PROXY)
    }
    val dnaClient = dnaClientBuilder.build()

    // Derived with newBuilder, so it keeps the backend client's proxy choice and shares its
    // connection pool, but adds its own in-memory cookie jar and the optional bandwidth
    // interceptor.
    val customerClientBuilder = dnaClient.newBuilder()
    customerClientBuilder.cookieJar(InMemoryCookieJar())
    bandwidthMeter?.let {
        customerClientBuilder.addNetworkInterceptor(BandwidthNetworkInterceptor(beanStore.stateManager, it, beanStore.sessionInformation.media.format))
    }
    val customerClient = customerClientBuilder.build()

    // Both clients share a type, so they are registered by name; registerProxyBean fetches the
    // customer client by this exact string.
    beanStore.registerBean("backendOkHttpClient", dnaClient)
    beanStore.registerBean("customerOkHttpClient", customerClient)
}

private fun registerProxyBean(beanStore: BeanStore) {
    // Proxied player traffic goes through the customer client, so its cookie jar and bandwidth
    // interceptor apply to that traffic.
    val requestFactory = beanStore.getBean("customerOkHttpClient") as Call.Factory

    val coroutineContext: CoroutineContext = beanStore.getBean(CoroutineContext::class.java)

    val reporter = beanStore.getBean(CdnAnalyticsReporter::class.java)

    val callExecutor: CallExecutor = beanStore.getBean(CallExecutor::class.java)

    // Resolves to the HLS or DASH service that registerManifestBean registered for the session's
    // format.
    val manifestService: ManifestService = beanStore.getBean(ManifestService::class.java)

    // HttpUrl.parse returns null for an unparsable original URL, so the non-null assertion throws
    // and registration stops here.
    val targetUrlManager = TargetUrlManager(HttpUrl.parse(beanStore.sessionInformation.media.originalUrl.toString())!!).apply { beanStore.registerBean(this) }

    val segmentCallbackStore = SegmentCallBackStore().apply { beanStore.registerBean(this) }

    val segmentHandlerService = SegmentHandler(callExecutor, segmentCallbackStore).apply { beanStore.registerBean(this) }

    val proxyRequestFactory = ProxyRequestFactory(targetUrlManager).apply { beanStore.registerBean(this) }
    val forwarder = DefaultProxyRequestForwarder(reporter, requestFactory, proxyRequestFactory).apply { beanStore.registerBean(this) }
    val manifestProxy = ManifestProxyEndpoint(requestFactory, manifestService, proxyRequestFactory,
            targetUrlManager, beanStore.sessionInformation.media.format).apply { beanStore.registerBean(this) }

    // The segment endpoint gets both the segment call factory and the forwarder, which sends
    // requests through the customer client and reports through the CDN analytics reporter.
    val segmentCallFactory = SegmentCallFactory(segmentHandlerService).apply { beanStore.registerBean(this) }
    val binaryProxy = SegmentProxyEndpoint(beanStore.stateManager, segmentCallFactory,
            targetUrlManager, forwarder, beanStore.sessionInformation.media.format).apply { beanStore.registerBean(this) }


    // Ties the manifest and segment endpoints and the forwarder together, runs on the shared
    // coroutine context and listens on the session's proxy port.
    WebServer(manifestProxy, binaryProxy, forwarder, coroutineContext, beanStore.sessionInformation.proxyPort)
            .apply { beanStore.registerBean(this) }
}

private fun registerAnalyticsService(beanStore: BeanStore) {
    val callExecutor: CallExecutor = beanStore.getBean(CallExecutor::class.java)

    val cdnAnalyticsReporter = beanStore.getBean(CdnAnalyticsReporter::class.java)

    // The handler wraps the shared call executor, and the service combines it with the state
    // manager and the CdnAnalyticsReporter registered in registerInitialBeans.
    val analyticsBehaviorHandler = AnalyticsHandler(callExecutor)
            .apply { beanStore.registerBean(this) }

    beanStore.registerBean(
            AnalyticsService(beanStore.stateManager, cdnAnalyticsReporter,
                    analyticsBehaviorHandler))
}

private fun registerDnaBehaviorService(beanStore: BeanStore) {
    val callExecutor: CallExecutor = beanStore.getBean(CallExecutor::class.java)
    // The handler is registered on its own as well as being passed into the service.
    val dnaBehaviorHandler = DnaBehaviourHandler(callExecutor)
            .apply { beanStore.registerBean(this) }

    beanStore.registerBean(DnaBehaviourService(dnaBehaviorHandler))
}
