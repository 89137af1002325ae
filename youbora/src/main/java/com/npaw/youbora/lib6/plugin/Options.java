// Stand-in for the playback analytics library (not served by the registry): written from its callers in this repo.
package com.npaw.youbora.lib6.plugin;

import android.os.Bundle;

/**
 * What the plugin reports about the account, user, app and content. Each value has its setter and
 * getter. The analytics host comes from setHost or, by default, from the system property
 * "youbora.host".
 */
public class Options {

    /**
     * Used when the system property youbora.host is not set at the moment an Options is built.
     */
    public static final String DEFAULT_HOST = "https://nqs.youbora.example";

    /**
     * Read once, when the instance is created: setting the property later leaves existing
     * instances on their old host, and setHost overrides either value.
     */
    private String host = System.getProperty("youbora.host", DEFAULT_HOST);
    /**
     * False by default; Plugin keeps events on the device only when this is true and it was also
     * built with a Context, and otherwise it still sends them.
     */
    private boolean offline;
    private String accountCode;
    private String username;
    private String userType;
    private String deviceCode;
    private String appName;
    private String appReleaseVersion;
    private String contentTitle;
    private String program;
    /**
     * A boxed Boolean, so that unset (null) stays distinct from false. toBundle leaves the key out
     * when the value is null, and Plugin sends it on /start as live, which the test reads as the
     * text true.
     */
    private Boolean contentIsLive;
    private String contentResource;
    private String contentChannel;
    private String contentId;
    private String contentPlaybackType;
    private String contentContractedResolution;
    /**
     * The setter keeps the caller's own Bundle, so changes made to it before a view starts still
     * reach the properties value that Plugin builds from it on /start.
     */
    private Bundle contentMetadata;
    /**
     * Twenty slots, all null until set; dimension N lives at index N-1, Plugin sends it as paramN
     * and toBundle writes it as contentCustomDimensionN.
     */
    private final String[] contentCustomDimensions = new String[20];

    public String getHost() {
        return host;
    }

    /**
     * Plugin reads getHost on every request, so a change here takes effect from the next request
     * of a running view.
     */
    public void setHost(String host) {
        this.host = host;
    }

    /** Offline: the plugin keeps its events in the device's event store instead of sending them. */
    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public String getAccountCode() {
        return accountCode;
    }

    /**
     * Sent only with /start, as accountCode; username, userType, deviceCode, appName and
     * appReleaseVersion go the same way under their own names.
     */
    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppReleaseVersion() {
        return appReleaseVersion;
    }

    public void setAppReleaseVersion(String appReleaseVersion) {
        this.appReleaseVersion = appReleaseVersion;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    /**
     * Sent on /start under the name title.
     */
    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getProgram() {
        return program;
    }

    /**
     * Sent on /start under the name title2, next to the content title.
     */
    public void setProgram(String program) {
        this.program = program;
    }

    public Boolean getContentIsLive() {
        return contentIsLive;
    }

    public void setContentIsLive(Boolean contentIsLive) {
        this.contentIsLive = contentIsLive;
    }

    public String getContentResource() {
        return contentResource;
    }

    /**
     * Sent on /start as mediaResource; the test's attach helper sets it right before the adapter
     * is attached.
     */
    public void setContentResource(String contentResource) {
        this.contentResource = contentResource;
    }

    public String getContentChannel() {
        return contentChannel;
    }

    public void setContentChannel(String contentChannel) {
        this.contentChannel = contentChannel;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentPlaybackType() {
        return contentPlaybackType;
    }

    /**
     * Sent on /start as playbackType.
     */
    public void setContentPlaybackType(String contentPlaybackType) {
        this.contentPlaybackType = contentPlaybackType;
    }

    public String getContentContractedResolution() {
        return contentContractedResolution;
    }

    /**
     * Sent on /start as contractedResolution.
     */
    public void setContentContractedResolution(String contentContractedResolution) {
        this.contentContractedResolution = contentContractedResolution;
    }

    public Bundle getContentMetadata() {
        return contentMetadata;
    }

    public void setContentMetadata(Bundle contentMetadata) {
        this.contentMetadata = contentMetadata;
    }

    /**
     * Dimension 1 is slot 0; each numbered pair below reads and writes slot N-1 of the same array.
     */
    public String getContentCustomDimension1() {
        return contentCustomDimensions[0];
    }

    public void setContentCustomDimension1(String value) {
        contentCustomDimensions[0] = value;
    }

    public String getContentCustomDimension2() {
        return contentCustomDimensions[1];
    }

    public void setContentCustomDimension2(String value) {
        contentCustomDimensions[1] = value;
    }

    public String getContentCustomDimension3() {
        return contentCustomDimensions[2];
    }

    public void setContentCustomDimension3(String value) {
        contentCustomDimensions[2] = value;
    }

    public String getContentCustomDimension4() {
        return contentCustomDimensions[3];
    }

    public void setContentCustomDimension4(String value) {
        contentCustomDimensions[3] = value;
    }

    public String getContentCustomDimension5() {
        return contentCustomDimensions[4];
    }

    public void setContentCustomDimension5(String value) {
        contentCustomDimensions[4] = value;
    }

    public String getContentCustomDimension6() {
        return contentCustomDimensions[5];
    }

    public void setContentCustomDimension6(String value) {
        contentCustomDimensions[5] = value;
    }

    public String getContentCustomDimension7() {
        return contentCustomDimensions[6];
    }

    public void setContentCustomDimension7(String value) {
        contentCustomDimensions[6] = value;
    }

    public String getContentCustomDimension8() {
        return contentCustomDimensions[7];
    }

    public void setContentCustomDimension8(String value) {
        contentCustomDimensions[7] = value;
    }

    public String getContentCustomDimension9() {
        return contentCustomDimensions[8];
    }

    public void setContentCustomDimension9(String value) {
        contentCustomDimensions[8] = value;
    }

    public String getContentCustomDimension10() {
        return contentCustomDimensions[9];
    }

    public void setContentCustomDimension10(String value) {
        contentCustomDimensions[9] = value;
    }

    public String getContentCustomDimension11() {
        return contentCustomDimensions[10];
    }

    public void setContentCustomDimension11(String value) {
        contentCustomDimensions[10] = value;
    }

    public String getContentCustomDimension12() {
        return contentCustomDimensions[11];
    }

    public void setContentCustomDimension12(String value) {
        contentCustomDimensions[11] = value;
    }

    public String getContentCustomDimension13() {
        return contentCustomDimensions[12];
    }

    public void setContentCustomDimension13(String value) {
        contentCustomDimensions[12] = value;
    }

    public String getContentCustomDimension14() {
        return contentCustomDimensions[13];
    }

    public void setContentCustomDimension14(String value) {
        contentCustomDimensions[13] = value;
    }

    public String getContentCustomDimension15() {
        return contentCustomDimensions[14];
    }

    public void setContentCustomDimension15(String value) {
        contentCustomDimensions[14] = value;
    }

    public String getContentCustomDimension16() {
        return contentCustomDimensions[15];
    }

    public void setContentCustomDimension16(String value) {
        contentCustomDimensions[15] = value;
    }

    public String getContentCustomDimension17() {
        return contentCustomDimensions[16];
    }

    public void setContentCustomDimension17(String value) {
        contentCustomDimensions[16] = value;
    }

    public String getContentCustomDimension18() {
        return contentCustomDimensions[17];
    }

    public void setContentCustomDimension18(String value) {
        contentCustomDimensions[17] = value;
    }

    public String getContentCustomDimension19() {
        return contentCustomDimensions[18];
    }

    public void setContentCustomDimension19(String value) {
        contentCustomDimensions[18] = value;
    }

    public String getContentCustomDimension20() {
        return contentCustomDimensions[19];
    }

    /**
     * Dimension 20 is slot 19, the last index of the array, so the twenty pairs cover every slot
     * exactly once.
     */
    public void setContentCustomDimension20(String value) {
        contentCustomDimensions[19] = value;
    }

    /** Every option that is set, under its name; custom dimensions as contentCustomDimensionN. */
    public Bundle toBundle() {
        // Built new on each call, so a caller may change the result without touching these
        // options; the test turns it into JSON with YouboraUtil.bundleToJson.
        Bundle bundle = new Bundle();
        // host and offline are always written, even when host has been set to null, so a reader
        // always finds both keys.
        bundle.putString("host", host);
        bundle.putBoolean("offline", offline);
        putIfSet(bundle, "accountCode", accountCode);
        putIfSet(bundle, "username", username);
        putIfSet(bundle, "userType", userType);
        putIfSet(bundle, "deviceCode", deviceCode);
        putIfSet(bundle, "appName", appName);
        putIfSet(bundle, "appReleaseVersion", appReleaseVersion);
        putIfSet(bundle, "contentTitle", contentTitle);
        putIfSet(bundle, "program", program);
        // The null check also keeps putBoolean from throwing when it would unbox a contentIsLive
        // that was never set.
        if (contentIsLive != null) {
            bundle.putBoolean("contentIsLive", contentIsLive);
        }
        putIfSet(bundle, "contentResource", contentResource);
        putIfSet(bundle, "contentChannel", contentChannel);
        putIfSet(bundle, "contentId", contentId);
        putIfSet(bundle, "contentPlaybackType", contentPlaybackType);
        putIfSet(bundle, "contentContractedResolution", contentContractedResolution);
        // The metadata is nested as one entry rather than flattened, so its keys stay under
        // contentMetadata, which is where the JSON test reads them.
        if (contentMetadata != null) {
            bundle.putBundle("contentMetadata", contentMetadata);
        }
        // Index i is written under the number i + 1: index 0 becomes contentCustomDimension1 and
        // index 19 becomes contentCustomDimension20; unset slots are skipped.
        for (int i = 0; i < contentCustomDimensions.length; i++) {
            putIfSet(bundle, "contentCustomDimension" + (i + 1), contentCustomDimensions[i]);
        }
        return bundle;
    }

    /**
     * Only null is left out; an empty string is still written, so an empty value and an unset one
     * give different bundles.
     */
    private static void putIfSet(Bundle bundle, String key, String value) {
        if (value != null) {
            bundle.putString(key, value);
        }
    }
}
