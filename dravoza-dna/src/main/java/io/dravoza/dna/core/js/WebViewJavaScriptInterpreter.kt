/*
 * Runs JavaScript calls inside a hidden WebView that is built and used on the main thread. The
 * constructor posts setup to the main looper: it enables JavaScript, exposes each interactor to
 * the page and loads an inline HTML page that pulls panama.js from the assets and calls
 * Panama.createService with the configuration. When the page finishes loading, the interpreter
 * registers itself with the call executor and starts the media watcher. Every call and close goes
 * through the shared webViewReference.
 */
package io.dravoza.dna.core.js

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AndroidRuntimeException
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import io.dravoza.dna.core.State
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.media.MediaWatcher
import io.dravoza.dna.core.utils.encodeAndAppend
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicReference

@DnaBean
internal class WebViewJavaScriptInterpreter(private val callExecutor: CallExecutor,
                                            private val mediaWatcher: MediaWatcher,
                                            private val stateManager: StateManager,
                                            private val errorAggregator: ErrorAggregator,
                                            panamaConfigurationFactory: PanamaConfigurationFactory,
                                            context: Context,
                                            panamaInteractors: List<PanamaInteractor>) : WebViewClient(), JavaScriptInterpreter {

    /**
     * Set only after setup has run on the main thread, and cleared by close; while it is null,
     * postString evaluates nothing.
     */
    internal val webViewReference: AtomicReference<WebView?> = AtomicReference(null)

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Lets interpretString switch onto the main thread, where the WebView must be used.
     */
    private val dispatcher = handler.asCoroutineDispatcher()

    init {
        // Posted rather than run inline, so the constructor returns before the WebView exists.
        handler.post {
            try {
                val webView = WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    settings.setAppCachePath(BASE_URL)
                    webViewClient = this@WebViewJavaScriptInterpreter
                    // Each interactor is reachable from page scripts under the name its name()
                    // returns.
                    panamaInteractors.forEach {
                        addJavascriptInterface(it, it.name())
                    }
                }

                // Builds a script such as Panama.createService(...); with the configuration's
                // string passed through encodeAndAppend between the parentheses.
                val payload = buildString {
                    append("Panama.createService(")
                    encodeAndAppend(panamaConfigurationFactory.build().toString())
                    append(");")
                }

                webView.loadDataWithBaseURL(BASE_URL, "<html><head><title>Dravoza DNA</title><script src=\"${BASE_URL}panama.js\" type=\"text/javascript\"></script><script>${payload}</script></head></html>", MIME_TYPE, ENCODING, null)
                // Stored after the page load has begun, so calls posted earlier see null.
                webViewReference.set(webView)
            } catch (e: AndroidRuntimeException) {
                stateManager.updateState(State.LOADING_FAILED)
                errorAggregator.error(e)
            }
        }
    }

    companion object {
        private const val BASE_URL = "file:///android_asset/"
        private const val MIME_TYPE = "text/html"
        private val ENCODING = StandardCharsets.UTF_8.name()
    }

    override fun interpretVoid(call: String) {
        postString(call, null)
    }

    override fun postString(call: String, resultCallback: ValueCallback<String>?) {
        handler.post {
            try {
                if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                    Log.v("[DNA]", "[PA] Call: $call void:${resultCallback != null}")
                }

                // A null resultCallback means the result is not delivered to anyone.
                webViewReference.get()?.evaluateJavascript(call, resultCallback)
            } catch (e: Exception) {
                errorAggregator.error(e)
            }
        }
    }

    override suspend fun interpretString(call: String): String? {
        return withContext(dispatcher) {
            // evaluateJavascript returns its result as a JSON value, so a script result of null or
            // undefined arrives as the string "null" and is turned into Kotlin null here.
            suspendCoroutine<String?> { cont ->
                webViewReference.get()?.evaluateJavascript(call, ValueCallback<String>
                { returnValue ->
                    if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                        Log.v("[DNA]", "[PA] Call: $call response:${returnValue}")
                    }
                    if (returnValue != null && returnValue != "null") {
                        cont.resume(returnValue)
                    } else {
                        cont.resume(null)
                    }
                })
            }
        }
    }

    override fun close() {
        handler.post {
            // getAndSet means a second close finds null and destroys nothing.
            webViewReference.getAndSet(null)?.destroy()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Runs for each page load that starts, including the initial inline page.
        stateManager.updateState(State.LOADING)
    }

    override fun onPageFinished(webView: WebView, url: String) {
        // Waits until the page, and with it panama.js, has finished loading.
        callExecutor.register(this)
        mediaWatcher.start()
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // Only an error during loading switches the state to failed; errors in other states are
        // just reported.
        if (stateManager.currentState == State.LOADING) {
            stateManager.updateState(State.LOADING_FAILED)
        }

        errorAggregator.error(Exception("[JS] DNA error: code [$errorCode], description [[$description]], $failingUrl"))
    }
}
