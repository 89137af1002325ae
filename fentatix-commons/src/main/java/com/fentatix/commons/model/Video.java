/*
 * Extends Child for playable items with its own url, length and DRM data. getStreamingUrl returns
 * url instead of the inherited streamingUrl. Length is read from a separate length field before
 * customProps. Widevine details are picked from the list that Gson fills from
 * licenseAcquisitionUrl. isDRM only checks that a drm token is non-empty.
 */
package com.fentatix.commons.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Video extends Child {

    @SerializedName("licenseAcquisitionUrl")
    private List<DRMInfo> drmInfos;
    private String drmToken;
    private String url;
    private int nid;
    private int length;
    private String mimeType;

    public Video() {}

    public Video(String id, String name, String description, String cover) {
        super(id, name, description, cover);
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public boolean isDRM() {
        return !TextUtils.isEmpty(drmToken);
    }

    public String getTitle() {
        return getName();
    }

    @Override
    public String getStreamingUrl() {
        return url;
    }

    /**
     * Returns the first entry whose name equals widevine exactly, with case mattering. With no
     * list or no match, it returns a new DRMInfo built from two empty strings, never null.
     */
    public DRMInfo getWideWineInfos() {

        if (drmInfos != null) {
            for (DRMInfo drmInfo : drmInfos) {
                if (drmInfo.getName() != null && drmInfo.getName().equals("widevine")) {
                    return drmInfo;
                }
            }
        }

        return new DRMInfo("", "");
    }

    public String getImage(){
        return getCover();
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * A positive length field is returned as is, while a customProps length is multiplied by 1000,
     * so 90 becomes 90000. With neither present, the result is 0.
     */
    public int getVideoLengthMillis() {
        if (length > 0) {
            return length;
        } else if (getCustomProps() != null && !TextUtils.isEmpty(getCustomProps().getLength())) {
            return Integer.parseInt(getCustomProps().getLength()) * 1000;
        }
        return 0;
    }

    /**
     * Unlike Child.getLength, this skips customprops and lenght. It returns 0 when neither the
     * length field nor customProps has a length.
     */
    @Override
    public int getLength() {
        if (length > 0) {
            return length;
        } else if (getCustomProps() != null && !TextUtils.isEmpty(getCustomProps().getLength())) {
            return Integer.parseInt(getCustomProps().getLength());
        }
        return 0;
    }

    /**
     * Goes through getSku, so when sku is empty the id is tested for the 1:46: prefix, unlike
     * Child.isLive.
     */
    @Override
    public boolean isLive() {
        return !TextUtils.isEmpty(getSku()) && getSku().startsWith("1:46:");
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getDrmToken() {
        return drmToken;
    }

    public void setDrmToken(String drmToken) {
        this.drmToken = drmToken;
    }
}
