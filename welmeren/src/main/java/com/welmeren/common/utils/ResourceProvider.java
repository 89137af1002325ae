package com.welmeren.common.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Reads strings and dimensions from the app's resources, so view models need no Context.
 */
public class ResourceProvider {

    private final Context context;

    public ResourceProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public String getString(int id, Object... args) {
        return context.getString(id, args);
    }

    public String getFormattedString(int id, Object... args) {
        return context.getString(id, args);
    }

    public CharSequence getText(int id) {
        return context.getText(id);
    }

    public float getDimension(int id) {
        return context.getResources().getDimension(id);
    }

    /**
     * A title from the startup config: the string resource named by titleId when the app has one,
     * else the title as sent.
     */
    public String getLocalizedString(String title, String titleId) {
        if (!TextUtils.isEmpty(titleId)) {
            int id = context.getResources().getIdentifier(titleId, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return title;
    }
}
