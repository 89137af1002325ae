/*
 * Holds a sku, a float offset and a long updated value, all set by the constructor and changeable
 * through setters. It is Serializable, so it can be written with Java serialization.
 */
package com.fentatix.commons.model;

import java.io.Serializable;

public class VideoProps implements Serializable {

    private String sku;
    private float offset;
    private long updated;

    public VideoProps(String sku, float offset, long updated) {
        this.sku = sku;
        this.offset = offset;
        this.updated = updated;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }
}
