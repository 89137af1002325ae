/*
 * Holds the identifiers and player settings of one viewing session and flattens them into a
 * string-keyed map through build(). Fields come from one of two constructors and can be changed
 * through setters. build reads the current values on each call, so setter changes made before a
 * call show up in its result. playerType, diffusion and online start with defaults that the
 * five-argument constructor keeps.
 */
package com.fentatix.videoanalytics.model;

import java.util.HashMap;
import java.util.Map;

public class Session
{
    /**
     * Map keys used by build(). The public ones are reachable from any package, the protected ones
     * from subclasses and this package, and the private ones only here.
     */
    public static final String KEY_DIFFUSION                = "diffusionType";
    public static final String KEY_RESOLUTION               = "resolution";
    public static final String KEY_ORDER_ID                 = "orderId";
    protected static final String KEY_IDENTITY_ID           = "identityId";
    protected static final String KEY_SITE_ID               = "siteId";
    protected static final String KEY_LIVE                  = "live";
    protected static final String KEY_PLAYER                = "playerType";
    protected static final String KEY_VISIT_TOKEN           = "visitToken";
    protected static final String KEY_ONLINE                = "online";
    protected static final String KEY_APP_VERSION           = "appVersion";
    protected static final String KEY_VIDEO_SKU             = "Cfe_Type_Product";
    protected static final String KEY_CHANNEL_SKU           = "context";
    private static final String KEY_PRODUCT                 = "product";
    private static final String KEY_PACKAGE                 = "packageName";

    private String orderId;
    private String identityId;
    private String token;
    private Integer siteId;
    private boolean live;
    private Map<String, Integer> resolution;

    /**
     * These defaults survive the five-argument constructor, but the longer constructor replaces
     * playerType with its argument, even a null one.
     */
    private String playerType = "android-media-player";
    private String diffusion = "hls";
    /**
     * Nothing in this class assigns online after initialisation, so build reports true.
     */
    private boolean online = true;
    private String appVersion;
    private String videoSku;
    private String channelSku;
    private String packageName;

    public Session(String orderId, String identityId, String token, Integer siteId, boolean live)
    {
        this.orderId = orderId;
        this.identityId = identityId;
        this.token = token;
        this.siteId = siteId;
        this.live = live;
    }

    public Session(String orderId, String identityId, String token, Integer siteId, boolean live,
                   Map<String, Integer> resolution, String playerType, String appVersion, String videoSku,
                   String channelSku, String packageName)
    {
        // Chains to the short constructor first, so the identifiers and live flag are set before
        // the optional fields overwrite the defaulted playerType.
        this(orderId, identityId, token, siteId, live);
        this.resolution = resolution;
        this.playerType = playerType;
        this.appVersion = appVersion;
        this.videoSku = videoSku;
        this.channelSku = channelSku;
        this.packageName = packageName;
    }

    public Map<String, Object> build()
    {
        // A new HashMap is made on each call, so callers may change the result without touching
        // the session. The resolution map is put by reference, not copied.
        Map<String, Object> base = new HashMap<>();
        // Unset fields are still put, so keys such as appVersion or packageName appear with null
        // values rather than being absent.
        base.put(KEY_LIVE, live);
        base.put(KEY_ORDER_ID, orderId);
        base.put(KEY_IDENTITY_ID, identityId);
        base.put(KEY_VISIT_TOKEN, token);
        base.put(KEY_SITE_ID, siteId);
        base.put(KEY_ONLINE, online);
        base.put(KEY_PLAYER, playerType);
        base.put(KEY_DIFFUSION, diffusion);
        base.put(KEY_APP_VERSION, appVersion);
        base.put(KEY_CHANNEL_SKU, channelSku);
        base.put(KEY_VIDEO_SKU, videoSku);
        // The video SKU is written twice, once under its own key and once under the product key.
        base.put(KEY_PRODUCT, videoSku);
        base.put(KEY_PACKAGE, packageName);

        // Resolution is the only conditional entry: a null or empty map leaves the key out
        // entirely, while a map such as {width=1280} is included.
        if (resolution != null && !resolution.isEmpty())
        {
            base.put(KEY_RESOLUTION, resolution);
        }

        return base;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }
    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getIdentityId()
    {
        return identityId;
    }

    public void setIdentityId(String identityId)
    {
        this.identityId = identityId;
    }

    public Integer getSiteId()
    {
        return siteId;
    }

    public void setSiteId(Integer siteId)
    {
        this.siteId = siteId;
    }

    public boolean isLive()
    {
        return live;
    }

    public void setLive(boolean live)
    {
        this.live = live;
    }

    public String getPlayerType()
    {
        return playerType;
    }

    public void setPlayerType(String playerType)
    {
        this.playerType = playerType;
    }

    public String getDiffusion()
    {
        return diffusion;
    }

    public void setDiffusion(String diffusion)
    {
        this.diffusion = diffusion;
    }

    @Override
    public String toString() {
        // appVersion, the SKUs and packageName are omitted, and online is quoted like a string.
        return "Session{" +
                "orderId='" + orderId + '\'' +
                ", token='" + token + '\'' +
                ", identityId='" + identityId + '\'' +
                ", siteId=" + siteId +
                ", live=" + live +
                ", playerType='" + playerType + '\'' +
                ", diffusion='" + diffusion + '\'' +
                ", online='" + online + '\'' +
                ", resolution=" + resolution +
                '}';
    }
}
