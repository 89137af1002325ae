package com.fentatix.commons.model;

/**
 * One entry of drmInfos: the DRM system's name and its licence URL.
 */
public class DRMInfo {
    private String name;
    public String url;

    public DRMInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }
}
