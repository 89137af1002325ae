// Stand-in for the Didomi consent SDK (not served here).
package io.didomi.sdk;

public class DidomiInitializeParameters {
    public final String apiKey;
    public final String localConfigurationPath;
    public final String remoteConfigurationUrl;
    public final String providerId;
    public final boolean disableDidomiRemoteConfig;

    public DidomiInitializeParameters(String apiKey, String localConfigurationPath, String remoteConfigurationUrl,
                                      String providerId, boolean disableDidomiRemoteConfig) {
        this.apiKey = apiKey;
        this.localConfigurationPath = localConfigurationPath;
        this.remoteConfigurationUrl = remoteConfigurationUrl;
        this.providerId = providerId;
        this.disableDidomiRemoteConfig = disableDidomiRemoteConfig;
    }
}
