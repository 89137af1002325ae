/*
 * Models a catalogue item read with Gson and puts fallbacks over its raw fields. The sku falls
 * back to the id, and the type prefers the nested Datas type. The length tries customProps, then
 * customprops, then lenght. The channel id can be parsed out of the sku when no positive value is
 * stored. The parent list resolves a channel sku, and the banner goes through BannerDeserializer.
 * The class is Serializable, so Java serialization also needs each non-null referenced object to
 * be serializable at runtime.
 */
package com.fentatix.commons.model;

import android.text.TextUtils;

import com.fentatix.commons.model.jsonadapter.BannerDeserializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Child implements Serializable {

    public enum Selection {
        Feature,
        Selection
    }

    private String id;
    private String sku;
    private String type;
    private String name;
    private String description;
    private String cover;
    private String preview;

    private String streamingUrl;
    private String dowloadedUri;
    /**
     * Gson fills this from the JSON key children rather than childId.
     */
    @SerializedName("children")
    private List<String> childId = null;
    private List<Integer> accessType = null;
    /**
     * Read from the JSON key productAccesses.
     */
    @SerializedName("productAccesses")
    private List<Integer> productAccess = null;
    private List<Integer> accesses = null;
    private Datas datas;
    private ChildMetaData meta;
    /**
     * Starts at 0, so getTimestamp returns 0 rather than null when no value is set.
     */
    private Integer timestamp = 0;
    /**
     * Both spellings exist so that either JSON key, customProps or customprops, fills a field.
     * getLength reads customProps first.
     */
    private Props customProps;
    private Props customprops;
    /**
     * Last fallback for getLength, used only when neither props object carries a non-empty length.
     */
    private int lenght;
    private Playlist playlist;
    private int order;
    private long updated;
    private float resumedTime;

    private String playlistSku;
    private String playlistTitle;
    private int channelId;
    private String orderId;

    private DRMInfo drmInfo;

    /**
     * Gson hands this field to BannerDeserializer instead of its default reflection.
     */
    @JsonAdapter(BannerDeserializer.class)
    private Banner banner;

    private String subtitles;
    private String captions;
    private List<Parent> parentLists;

    public Child() { }

    /**
     * Both constructors copy id into sku, so getPreviewSku, getChannelId and isLive work on the id
     * until setSku changes it.
     */
    public Child(String id, String name) {
        this.id = id;
        this.sku = id;
        this.name = name;
    }

    public Child(String id, String name, String description, String cover) {
        this.id = id;
        this.sku = id;
        this.name = name;
        this.description = description;
        this.cover = cover;
    }

    /**
     * Returns only the nested Datas type, or null when datas is absent. Unlike getType, it never
     * falls back to the type field.
     */
    public String getParentType() {
        if (datas == null) {
            return null;
        }
        return datas.getType();
    }

    /**
     * Replaces every occurrence of 1:34 in the raw sku with 1:47, so 1:34:abc yields 1:47:abc. Any
     * other sku, including an empty or null one, comes back unchanged. It reads the field rather
     * than getSku, so an empty sku is not swapped for the id.
     */
    public String getPreviewSku() {
        if (!TextUtils.isEmpty(sku) && sku.contains("1:34")) {
            return sku.replace("1:34", "1:47");
        }
        return sku;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * An empty or null sku falls back to id, so an item that lacks a sku still yields an
     * identifier.
     */
    public String getSku() {
        if (TextUtils.isEmpty(sku)) {
            return id;
        }
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * A non-empty Datas type wins over the item's own type field. When datas is null or its type
     * is empty, the field is returned.
     */
    public String getType() {
        if (datas != null && !TextUtils.isEmpty(datas.getType())) {
            return datas.getType();
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getStreamingUrl() {
        return streamingUrl;
    }

    public void setStreamingUrl(String streamingUrl) {
        this.streamingUrl = streamingUrl;
    }

    public String getDowloadedUri() {
        return dowloadedUri;
    }

    public void setDowloadedUri(String dowloadedUri) {
        this.dowloadedUri = dowloadedUri;
    }

    public List<String> getChildIds() {
        return childId;
    }

    public void setChildId(List<String> childId) {
        this.childId = childId;
    }

    public List<Integer> getAccessType() {
        return accessType;
    }

    public void setAccessType(List<Integer> accessType) {
        this.accessType = accessType;
    }

    public List<Integer> getProductAccess() {
        return productAccess;
    }

    public void setProductAccess(List<Integer> productAccess) {
        this.productAccess = productAccess;
    }

    public List<Integer> getAccesses() {
        return accesses;
    }

    public void setAccesses(List<Integer> accesses) {
        this.accesses = accesses;
    }

    public Datas getDatas() {
        return datas;
    }

    /**
     * Returns null when datas is missing or has no logo.
     */
    public String getLogo() {

        if (datas != null && datas.getLogo() != null) {
            return datas.getLogo();
        }

        return null;
    }

    public void setDatas(Datas datas) {
        this.datas = datas;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public Props getCustomProps() {
        return customProps;
    }

    public void setCustomProps(Props customProps) {
        this.customProps = customProps;
    }

    /**
     * Takes the first non-empty length string from customProps, then customprops, and parses it as
     * an int. A value such as 12.5 makes Integer.parseInt throw NumberFormatException. The lenght
     * field is used only when both props are missing or empty.
     */
    public int getLength() {
        if (customProps != null && !TextUtils.isEmpty(customProps.getLength())) {
            return Integer.parseInt(customProps.getLength());
        } else if (customprops != null && !TextUtils.isEmpty(customprops.getLength())) {
            return Integer.parseInt(customprops.getLength());
        }
        return lenght;
    }

    /**
     * Writes only the fallback field, so getLength ignores this value whenever either props object
     * has a length.
     */
    public void setLenght(int lenght) {
        this.lenght = lenght;
    }

    /**
     * Stores rather than appends: a second call replaces the earlier playlist.
     */
    public void addPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public float getResumed() {
        return resumedTime;
    }

    public void setResumed(float resumedTime) {
        this.resumedTime = resumedTime;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getPlaylistSku() {
        return playlistSku;
    }

    public void setPlaylistSku(String playlistSku) {
        this.playlistSku = playlistSku;
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    public void setPlaylistTitle(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    /**
     * A positive stored channelId wins, and an empty sku or one without '@' also returns the
     * stored value. Otherwise the digits between '@' and the last ':' are parsed. For example, sku
     * a@123:b gives start 2 and end 5, so 123 is returned. The parsed value is not stored back.
     */
    public int getChannelId() {
        if (channelId > 0 || TextUtils.isEmpty(sku) || !sku.contains("@")) {
            return channelId;
        }
        // The channel id sits between '@' and the last ':' of the sku
        int channelStart = sku.indexOf("@") + 1;
        int channelEnd = sku.lastIndexOf(":");
        // Also catches lastIndexOf returning -1 when no ':' exists, and a last ':' that comes
        // before the '@'. Either case returns the stored value, 0 by default.
        if (channelEnd <= channelStart) {
            return channelId;
        }
        CharSequence channelLongSku = sku.subSequence(channelStart, channelEnd);
        // isDigitsOnly rejects signs, spaces and letters, so any span that is not plain digits
        // returns the stored value.
        if (TextUtils.isDigitsOnly(channelLongSku)){
            return Integer.parseInt(String.valueOf(channelLongSku));
        }
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Walks parentLists in order and returns the id of the first parent whose type equals channel,
     * ignoring case. Returns null when the list is null or empty or has no such parent.
     */
    public String getChannelSku() {

        if (parentLists != null && !parentLists.isEmpty()) {
            for (Parent parent: parentLists) {
                if (parent.getType().equalsIgnoreCase("channel")) {
                    return parent.getId();
                }
            }
        }

        return null;
    }

    public List<Parent> getParentLists() {
        return parentLists;
    }

    public void setParentLists(List<Parent> parentLists) {
        this.parentLists = parentLists;
    }

    /**
     * Reads the raw sku field, so an item with an empty sku is never live here even if its id
     * starts with 1:46:.
     */
    public boolean isLive() {
        return !TextUtils.isEmpty(sku) && sku.startsWith("1:46:");
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public DRMInfo getDrmInfo() {
        return drmInfo;
    }

    public void setDrmInfo(DRMInfo drmInfo) {
        this.drmInfo = drmInfo;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public String getCaptions() {
        return captions;
    }

    public void setCaptions(String captions) {
        this.captions = captions;
    }

    public String getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(String subtitles) {
        this.subtitles = subtitles;
    }

    public ChildMetaData getMeta() {
        return meta;
    }

    public void setMeta(ChildMetaData meta) {
        this.meta = meta;
    }
}
