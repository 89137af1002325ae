/*
 * Builds and sends the ad request for one spot and returns the VAST XML stream. getUrl() first
 * adds SDK, app, device, location and advertising-id fields to the caller's params object. It then
 * picks VAST 2.0 or 3.0 from the pod parameters and appends the spot id and every param to the
 * search URL. parseResponse() returns the body stream only for HTTP 200 with an XML content type,
 * and null otherwise. Because params is changed in place, the same JSONObject carries these fields
 * into every later request built from it.
 */
package com.brarevio.internal.ads;

import android.net.Uri;
import android.text.TextUtils;

import com.brarevio.internal.AdvertisingInfo;
import com.brarevio.internal.core.NetworkRequest;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.Encrypt;
import com.brarevio.internal.util.SPXLog;
import com.brarevio.internal.util.info.AppInfo;
import com.brarevio.internal.util.info.DeviceInfo;
import com.brarevio.v3.SpotXAd;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpotMarketRequest extends NetworkRequest {
  private final String logTag = SpotMarketRequest.class.getSimpleName();

  private final SpotXAd.Friend friend = SpotXAd.friendAccess(this);

  private final String spotId;
  private final JSONObject params;

  public SpotMarketRequest(SPXContext context, String spotId, JSONObject params) {
    super(context);
    this.spotId = spotId;
    this.params = params;
  }

  private void addParams() {
    AppInfo appInfo = new AppInfo(context);
    DeviceInfo deviceInfo = new DeviceInfo(context);
    AdvertisingInfo.Info advertisingInfo = context.getAdvertisingInfo();

    // A JSONException from any put skips all the fields after it, leaving params partly filled.
    try {
      // Add SDK parameters
      params.put("app[ext][spotxsdk][ver]", "3.2.0");
      params.put("app[ext][spotxsdk][name]", "video-sdk-android");

      // Add App parameters
      params.put("app[name]", appInfo.getAppName());
      params.put("app[version]", appInfo.getVersionName());
      params.put("app[bundle]", appInfo.getPackageName());
      // Hashes the advertising id concatenated with the app's uid, so the app uid changes when
      // either one changes.
      params.put("app[uid]", Encrypt.sha1(advertisingInfo.id + appInfo.getUid()));

      // Add Device parameters
      params.put("device[connectiontype]", Integer.toString(deviceInfo.getConnectionType()));
      params.put("device[osv]", deviceInfo.getOsVersion());
      params.put("device[make]", deviceInfo.getManufacturer());
      params.put("device[model]", deviceInfo.getModel());
      params.put("device[geo][country]", deviceInfo.getCountry());
      params.put("device[ifa]", advertisingInfo.id);
      params.put("device[lang]", deviceInfo.getLanguage());
      params.put("device[ua]", System.getProperty("http.agent"));

      String carrier = deviceInfo.getCarrier();
      if (carrier != null) {
        params.put("device[carrier]", carrier);
      }

      double latitude = deviceInfo.getLatitude();
      double longitude = deviceInfo.getLongitude();
      // Coordinates are sent unless both are exactly 0.0; latitude 0.0 with longitude 12.5 is
      // still sent.
      if (latitude != 0.0 || longitude != 0.0) {
        params.put("device[geo][lat]", latitude);
        params.put("device[geo][lon]", longitude);
        params.put("device[geo][type]", Integer.toString(1));
      }

      // Sizes supplied by the caller are kept; the screen size only fills in a missing width or
      // height.
      if (!params.has("player_width")) {
        params.put("player_width", deviceInfo.getScreenWidth());
      }

      if (!params.has("player_height")) {
        params.put("player_height", deviceInfo.getScreenHeight());
      }

      params.put("device[lmt]", advertisingInfo.limitAdTracking ? "1" : "0");

    } catch (JSONException e) {
      SPXLog.warn(logTag, e.getMessage());
    }
  }

  @Override
  protected void beforeAttempt() {
  }

  @Override
  protected void prepareConnection(HttpURLConnection connection) throws IOException {
    connection.setUseCaches(false);
  }

  protected InputStream readResponseStream(HttpURLConnection connection) throws IOException {
    InputStream ins = null;
    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
      // For example, "Text/XML; charset=UTF-8" lowercases and splits at the first ';' to
      // "text/xml", which the switch accepts; a missing header gives "" and a null result.
      String contentType = connection.getContentType() == null
          ? ""
          : connection.getContentType().toLowerCase(Locale.US).split(";", 2)[0];

      // These headers are only logged and do not change the returned stream.
      String exceptionId = connection.getHeaderField("X-spotx-Exception-podding-ID");
      String exceptionMessage = connection.getHeaderField("X-spotx-Exception-podding-Message");
      if (!TextUtils.isEmpty(exceptionId)) {
        SPXLog.warn(logTag, String.format(Locale.US, "[%s] %s", exceptionId, exceptionMessage));
      }

      switch (contentType) {
        case "application/xml":
        case "text/xml":
          ins = connection.getInputStream();
          break;
        default:
          SPXLog.debug(logTag, "Unsupported Content-Type: " + contentType);
          break;
      }
    } else {
      SPXLog.debug(logTag, "Invalid response code: " + connection.getResponseCode());
    }

    return ins;
  }

  @Override
  protected String getUrl() {
    // Runs on every call, but put overwrites the same keys, so repeated calls do not duplicate
    // fields.
    this.addParams();

    String vast = "2.0";
    // Any one of the three pod keys switches the path to 3.0.
    if (params.has("pod[size]") ||
        params.has("pod[max_ad_dur]") ||
        params.has("pod[max_pod_dur]")) {
      vast = "3.0";
    }

    String defaultSearchUrl = "http://search.adserver.example/vast/" + vast;

    // A search URL stored in preferences replaces the default, and with it the 2.0/3.0 choice
    // above.
    Uri.Builder builder = Uri.parse(
        context.getPreferences().getString("spot_market_request.vast_search_url", defaultSearchUrl)).
        buildUpon().
        appendPath(spotId);

    Iterator<String> paramKeys = params.keys();
    while (paramKeys.hasNext()) {
      String key = paramKeys.next();

      // Arrays become repeated key[] parameters: {"cat":["a","b"]} gives cat[]=a&cat[]=b. Other
      // values go through optString, so a number such as player_width becomes its string form.
      JSONArray arrayParam = params.optJSONArray(key);
      if (arrayParam != null) {
        for (int i = 0; i < arrayParam.length(); ++i) {
          builder.appendQueryParameter(key + "[]", arrayParam.optString(i, ""));
        }

      } else {
        builder.appendQueryParameter(key, params.optString(key, ""));
      }
    }

    return builder.toString();
  }

  @Override
  protected Object parseResponse(HttpURLConnection connection) throws IOException {
    return readResponseStream(connection);
  }
}
