/*
 * Runs network requests on a fixed thread pool whose size comes from preferences, defaulting to 7
 * threads. The constructor checks the default SSL engine's enabled protocols for TLS. submit()
 * then marks each request secure or not from the setSecure() choice, forced to false when no TLS
 * protocol was found. setSecure() affects only requests submitted afterwards.
 */
package com.brarevio.internal;

import com.brarevio.internal.core.NetworkManager;
import com.brarevio.internal.core.NetworkRequest;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.SPXLog;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public class DefaultNetworkManager implements NetworkManager {
  private final String logTag = DefaultNetworkManager.class.getSimpleName();

  private SPXContext context;

  private final ExecutorService executor;

  private int threadPoolSize;
  private boolean tlsRequested = true;
  private boolean tlsSupported = false;
  private boolean testMode = false;

  public DefaultNetworkManager(SPXContext context) {
    this.context = context;

    threadPoolSize = this.context.getPreferences().getInt("dnm.thread_pool_size", 7);
    executor = Executors.newFixedThreadPool(threadPoolSize);

    try {
      SSLContext ctx = SSLContext.getDefault();
      SSLEngine engine = ctx.createSSLEngine();
      // The match ignores case: "TLSv1.2" lowercases to "tlsv1.2" and sets tlsSupported, while a
      // list holding only "SSLv3" leaves it false, as does any exception.
      for (String protocol : engine.getEnabledProtocols()) {
        String protocolLower = protocol.toLowerCase(Locale.US);
        if (protocolLower.startsWith("tls")) {
          tlsSupported = true;
          break;
        }
      }
    } catch (Exception e) {
      SPXLog.warn(logTag, "Exception: Failed to get SSL information");
    }
  }

  @Override
  public <T> Future<T> submit(NetworkRequest<T> request) {
    request.setSecure(tlsSupported ? tlsRequested : false);
    return executor.submit(request);
  }

  @Override
  public void setSecure(boolean secure) {
    this.tlsRequested = !tlsSupported ? false : secure;
  }

  @Override
  public void setTestMode(boolean testMode) {
    this.testMode = testMode;
  }

  public boolean isTestMode() {
    return testMode;
  }
}
