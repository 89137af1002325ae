package com.welmeren.common.data.models;

/**
 * Kinds of settings-menu rows; {@link #from(String)} maps the config's type names (null for an unknown one).
 */
public enum SettingType {
    SHARE, RATE, PAIR_TV, EMAIL, ZENDESK;

    public static SettingType from(String type) {
        for (SettingType settingType : values()) {
            if (settingType.name().equalsIgnoreCase(type)) {
                return settingType;
            }
        }
        return null;
    }
}
