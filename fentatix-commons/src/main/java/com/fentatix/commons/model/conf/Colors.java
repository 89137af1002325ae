/*
 * Holds theme color strings that Gson fills from a JSON object, with each field bound to a
 * hyphenated key by its @SerializedName, or to the key primary for the one unannotated field. The
 * fields are public, so values can be read or set directly or through the accessors. Only
 * getPrimary and getBodyBg substitute a fallback color when the stored value is null or empty. The
 * other getters return whatever was parsed, null included.
 */
package com.fentatix.commons.model.conf;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
public class Colors {

    public String primary;
    /**
     * The key body-primary-bg lands in secondaryBg, and body-secondary-bg lands in bodyBg, so the
     * field names do not follow the keys; map values by the annotations, not by the names.
     */
    @SerializedName("body-primary-bg")
    public String secondaryBg;
    @SerializedName("body-secondary-bg")
    public String bodyBg;
    @SerializedName("headings-color")
    public String headingsColor;

    @SerializedName("btn-primary-bg")
    public String btnPrimaryBg;
    @SerializedName("btn-primary-color")
    public String btnPrimaryColor;

    @SerializedName("btn-secondary-bg")
    public String btnSecondaryBg;
    @SerializedName("btn-text-secondary")
    public String btnTxtSecondary;

    @SerializedName("text-color-primary")
    public String txtPrimary;
    @SerializedName("text-color-secondary")
    public String txtSecondary;

    @SerializedName("nav-bg")
    public String navBg;
    @SerializedName("nav-color")
    public String navColor;
    @SerializedName("nav-color-active")
    public String navColorActive;


    /**
     * btn-text-primary, register-body-color1 and nav-text-primary have no accessors here and are
     * read through the public fields.
     */
    @SerializedName("btn-text-primary")
    public String btnTxtPrimary;

    @SerializedName("register-body-color1")
    public String registerBodyColor;
    @SerializedName("nav-text-primary")
    public String navTextPrimary;


    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so a missing key or ""
     * yields the orange fallback; a string of spaces is not empty and is returned as it is.
     */
    public String getPrimary() {
        if (TextUtils.isEmpty(primary))
            return "#faa800";
        return primary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    /**
     * Same rule as getPrimary: if body-secondary-bg was absent, null or "", callers get black
     * instead of null.
     */
    public String getBodyBg() {
        if (TextUtils.isEmpty(bodyBg))
            return "#000000";

        return bodyBg;
    }

    public void setBodyBg(String bodyBg) {
        this.bodyBg = bodyBg;
    }


    /**
     * Plain getter with no fallback, like every accessor below it: if text-color-primary was not
     * in the JSON, callers receive null and must handle it before parsing a color.
     */
    public String getTxtPrimary() {
        return txtPrimary;
    }

    public void setTxtPrimary(String txtPrimary) {
        this.txtPrimary = txtPrimary;
    }

    public String getTxtSecondary() {
        return txtSecondary;
    }

    public void setTxtSecondary(String txtSecondary) {
        this.txtSecondary = txtSecondary;
    }

    public String getHeadingsColor() {
        return headingsColor;
    }

    public void setHeadingsColor(String headingsColor) {
        this.headingsColor = headingsColor;
    }

    public String getBtnPrimaryBg() {
        return btnPrimaryBg;
    }

    public void setBtnPrimaryBg(String btnPrimaryBg) {
        this.btnPrimaryBg = btnPrimaryBg;
    }

    public String getBtnPrimaryColor() {
        return btnPrimaryColor;
    }

    public void setBtnPrimaryColor(String btnPrimaryColor) {
        this.btnPrimaryColor = btnPrimaryColor;
    }

    public String getNavBg() {
        return navBg;
    }

    public void setNavBg(String navBg) {
        this.navBg = navBg;
    }

    public String getNavColor() {
        return navColor;
    }

    public void setNavColor(String navColor) {
        this.navColor = navColor;
    }

    public String getNavColorActive() {
        return navColorActive;
    }

    public void setNavColorActive(String navColorActive) {
        this.navColorActive = navColorActive;
    }


    public String getBtnSecondaryBg() {
        return btnSecondaryBg;
    }

    public void setBtnSecondaryBg(String btnSecondaryBg) {
        this.btnSecondaryBg = btnSecondaryBg;
    }


    public String getBtnTxtSecondary() {
        return btnTxtSecondary;
    }

    public void setBtnTxtSecondary(String btnTxtSecondary) {
        this.btnTxtSecondary = btnTxtSecondary;
    }
}
