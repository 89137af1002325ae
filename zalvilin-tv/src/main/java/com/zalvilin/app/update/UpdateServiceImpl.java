/*
 * check fails at once with NoConnectionAvailableUpdateException when no network is active, then
 * makes one authenticated GET. It treats 404 and 204 as no update, and turns other non-2xx codes
 * and any IO or JSON errors into AppUpdateException. It then compares the JSON latestVersion with
 * the installed version name using UpdateCheckerUtils.isNewer.
 */
package com.zalvilin.app.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zalvilin.app.services.stalker.Constants;
import com.zalvilin.app.update.exceptions.AppUpdateException;
import com.zalvilin.app.update.exceptions.NoConnectionAvailableUpdateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/**
 * Asks the update server (GET {@code <update url>/app}) for the latest version and its APK. The
 * answer is JSON: latestVersion, releaseNotes (HTML), url and forced. An update is offered only
 * when latestVersion is newer than the installed version.
 */
public class UpdateServiceImpl implements UpdateService {

    private static final String TAG = "UpdateServiceImpl";
    /**
     * System property that points the check at another server (e.g. a local one).
     */
    public static final String UPDATE_URL_PROPERTY = "zalvilin.update.url";
    /**
     * System property that gives the update server's Basic-auth password (user "application").
     */
    public static final String UPDATE_PASSWORD_PROPERTY = "zalvilin.update.password";
    /**
     * This limit applies both to connecting and to reading, so a stalled server makes check fail
     * with an IOException, which is wrapped as an AppUpdateException.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    /**
     * The update server's Authorization header, for the check and for the APK download.
     */
    public static String authorization() {
        // The property is read on every call, so a new value takes effect at the next request.
        return UpdateCheckerUtils.buildEncodedBasicAuthString("application",
                System.getProperty(UPDATE_PASSWORD_PROPERTY, "PASSWORD_PLACEHOLDER"));
    }

    private final Context context;

    public UpdateServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public Optional<Update> check() throws AppUpdateException {
        if (!isConnected()) {
            throw new NoConnectionAvailableUpdateException("No network connection");
        }
        // The request URL is this base, a slash and Constants.UPDATE_URL_APP, so a base that ends
        // in "/" gives a doubled slash.
        String base = System.getProperty(UPDATE_URL_PROPERTY, Constants.UPDATE_URL);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(base + "/" + Constants.UPDATE_URL_APP).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Authorization",
                    authorization());
            int code = connection.getResponseCode();
            // A 404 or 204 means the server has nothing to offer, so the method returns empty
            // instead of throwing.
            if (code == HttpURLConnection.HTTP_NOT_FOUND || code == HttpURLConnection.HTTP_NO_CONTENT) {
                return Optional.empty();
            }
            if (code / 100 != 2) {
                throw new AppUpdateException("Update server answered " + code);
            }
            // latestVersion and url are required, because getString throws a JSONException, which
            // is wrapped below. releaseNotes defaults to "" and forced defaults to false.
            JSONObject json = new JSONObject(read(connection.getInputStream()));
            String latestVersion = json.getString("latestVersion");
            String installed = UpdateCheckerUtils.getAppInstalledVersion(context);
            // An installed name that can't be read is "", which isNewer parses as 0, so any latest
            // version with a nonzero part counts as newer. Equal names, e.g. "1.3.3" and "1.3.3",
            // return empty.
            if (!UpdateCheckerUtils.isNewer(latestVersion, installed)) {
                Log.i(TAG, String.format("Installed version %s is up to date (latest %s).", installed, latestVersion));
                return Optional.empty();
            }
            return Optional.of(new Update(latestVersion, json.optString("releaseNotes", ""),
                    json.getString("url"), json.optBoolean("forced", false)));
        } catch (IOException | JSONException e) {
            // Wraps network and parse failures in one checked type and keeps the cause.
            throw new AppUpdateException("Update check failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and a missing manager is
        // handled the same way.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decodes as UTF-8 only after all bytes are collected, so a multi-byte character split
            // across two reads stays intact.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
