/*
 * Fetches the startup config over HTTP, keeps the parsed object in memory and saves the raw JSON
 * in preferences. Accessors go through getConfig, which falls back to the saved JSON when nothing
 * has been loaded in this run. It throws when neither exists, so load or loadCached must succeed
 * before any accessor is used.
 */
package com.welmeren.common.data.models;

import com.google.gson.Gson;
import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.data.models.api.models.Setting;
import com.welmeren.common.data.models.api.models.startup.PolicyLinks;
import com.welmeren.common.data.models.api.models.startup.StartupConfig;
import com.welmeren.common.data.models.api.models.startup.SupportLinks;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the startup config JSON and answers from it. The last config loaded is kept, so the app
 * can start offline with it.
 */
public class ClientConfigDataSource {

    private final OkHttpClient httpClient;
    private final Gson gson;
    private final SharedPrefDataSource prefs;
    private StartupConfig config;

    public ClientConfigDataSource(OkHttpClient httpClient, Gson gson, SharedPrefDataSource prefs) {
        this.httpClient = httpClient;
        this.gson = gson;
        this.prefs = prefs;
    }

    /**
     * Runs only on subscription and uses a blocking execute, so the caller chooses the thread. A
     * non-2xx reply, a missing body, unparseable JSON or a config without apiBaseUrl fails the
     * Single and leaves the saved config untouched.
     */
    public Single<StartupConfig> load(String url, String platform) {
        return Single.fromCallable(() -> {
            Request request = new Request.Builder().url(url).header("platform", platform).build();
            try (Response response = httpClient.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("Startup config: HTTP " + response.code());
                }
                String json = response.body().string();
                StartupConfig loaded = gson.fromJson(json, StartupConfig.class);
                if (loaded == null || loaded.apiBaseUrl == null) {
                    throw new IOException("Startup config has no apiBaseUrl");
                }
                // Saved only after validation, so a bad reply never replaces the last good config.
                prefs.setStartupConfig(json);
                config = loaded;
                return loaded;
            }
        });
    }

    /**
     * Falls back to the config kept from the last run; false when there is none.
     */
    public boolean loadCached() {
        String json = prefs.getStartupConfig();
        if (json == null) {
            return false;
        }
        // The saved JSON passed the apiBaseUrl check when it was stored. JSON that parses to null
        // makes this return false.
        config = gson.fromJson(json, StartupConfig.class);
        return config != null;
    }

    public StartupConfig getConfig() {
        if (config == null && !loadCached()) {
            throw new IllegalStateException("Startup config not loaded");
        }
        return config;
    }

    public String getApiBaseUrl() {
        return getConfig().apiBaseUrl;
    }

    public String getPurchaseBaseUrl() {
        // Falls back to the API host when the config names no separate purchase host.
        return getConfig().purchaseBaseUrl != null ? getConfig().purchaseBaseUrl : getConfig().apiBaseUrl;
    }

    public PolicyLinks getPolicies() {
        return getConfig().policies;
    }

    public String getRegionalZenDesk() {
        return getConfig().regionalZenDesk;
    }

    public SupportLinks getSupportLinks() {
        return getConfig().supportLinks;
    }

    public List<Setting> getMenuSettings() {
        // Never null: a missing menu gives an empty list.
        return getConfig().menuSettings != null ? getConfig().menuSettings : Collections.emptyList();
    }
}
