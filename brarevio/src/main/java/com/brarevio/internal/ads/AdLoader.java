/*
 * Fetches VAST ads for one spot and wraps them in a SpotXAdGroup. load(), or call() when run on an
 * executor, records the start time and repeats SpotMarketRequest attempts until one yields ads,
 * the retries run out or the loader timeout passes. Each attempt parses the VAST response and
 * follows wrapper URLs through resolve() up to the configured depth. It keeps the ads only when
 * every creative has media files. The timeouts and wrapper depth come from preferences.
 */
package com.brarevio.internal.ads;

import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.SPXLog;
import com.brarevio.internal.vast.Ad;
import com.brarevio.internal.vast.Vast;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AdLoader implements Vast.Resolver, Callable {
  private final String logTag = AdLoader.class.getSimpleName();

  protected final SpotXAd.Friend friend = SpotXAd.friendAccess(this);

  protected SPXContext context;
  protected String spotId;
  protected JSONObject params;
  protected int remainingRetries;
  protected boolean grouped;
  private long futureTimeout;
  private long loaderTimeout;
  private int wrapperDepth;

  private long startTime;

  public AdLoader(SPXContext context, String spotId, JSONObject params, int retries, boolean grouped) {
    // A negative value becomes 0, which still allows one attempt because the loop runs while
    // remainingRetries >= 0; retries=2 allows three attempts.
    this.remainingRetries = Math.max(retries, 0);
    this.context = context;
    this.spotId = spotId;
    this.params = params;

    futureTimeout = context.getPreferences().getLong("ad_loader.future_timeout", 60000);
    // Defaults to five times the per-request timeout, 300000 ms with the 60000 ms default.
    loaderTimeout = context.getPreferences().getLong("ad_loader.loader_timeout", 5 * futureTimeout);
    wrapperDepth = context.getPreferences().getInt("ad_loader.wrapper_depth", 3);
    startTime = 0;
    this.grouped = grouped;
  }

  private List<SpotXAd> addAds(List<SpotXAd> result, Collection<Ad> ads) {
    for (Ad ad : ads) {
      result.add(friend.wrap(ad));
    }

    return result;
  }

  @Override
  public String resolve(String url) {
    String resolved = null;
    GeneralRequest request = new GeneralRequest(context, url);
    try {
      resolved = (String) context.getNetworkManager().submit(request).get();
    } catch (Exception e) {
      SPXLog.debug(logTag, "Unable to resolve VAST wrapper", e);
    }
    return resolved;
  }

  protected List<SpotXAd> loadAds(SpotMarketRequest request) throws Exception {
    List<SpotXAd> result = new ArrayList<>();

      // A timeout or failed request throws here and counts as one failed attempt in
      // loadWithRetries.
      InputStream ins = (InputStream) context.getNetworkManager().submit(request).get(futureTimeout, TimeUnit.MILLISECONDS);
      Vast vast = Vast.parseStream(ins);

    vast.resolveWrappers(this, wrapperDepth);

    // All or nothing: if any creative lacks media files the attempt yields an empty list, which
    // counts as a failure.
    if (vast.hasMediaFilesForAllCreatives()) {
      result = addAds(result, vast.ads);
    }

    return result;
  }

  protected void markStart() {
    startTime = System.currentTimeMillis();
  }

  /**
   * Reports a timeout until markStart() has run, so loadWithRetries() without load() makes no
   * attempts.
   */
  protected boolean isTimedOut() {
    boolean result = true;
    if (startTime > 0 && System.currentTimeMillis() - startTime <= loaderTimeout) {
      result = false;
    }

    return result;
  }

  protected void logElapsed() {
    long elapsed = System.currentTimeMillis() - startTime;
    SPXLog.debug(getClass().getSimpleName(), "Total time taken: " + elapsed);
  }

  @Override
  public Object call() throws Exception {
    return this.load();
  }

  public SpotXAdGroup load() {
    markStart();
    SpotXAdGroup group = loadWithRetries();
    logElapsed();
    return group;
  }

  protected SpotXAdGroup loadWithRetries() {
    List<SpotXAd> ads = new ArrayList<>();
    // The deadline is checked only between attempts, so an attempt already running is not cut
    // short.
    while (remainingRetries >= 0 && !isTimedOut()) {
      SpotMarketRequest request = new SpotMarketRequest(context, spotId, params);
      List<SpotXAd> requestResult = null;
      try {
        requestResult = loadAds(request);
      } catch (Exception e) {
        SPXLog.debug(logTag, "Failed to load ads", e);
      }

      if (requestResult == null || requestResult.isEmpty()) {
        remainingRetries--;
      } else {
        ads.addAll(requestResult);
        // The first non-empty result ends the loop; when every attempt fails, the group is built
        // from an empty list.
        break;
      }
    }

    SpotXAdGroup group = new SpotXAdGroup(context, ads);
    group.active = grouped;
    return group;
  }
}
