package com.zalvilin.common.utils;

import android.os.Build;

/**
 * Platform version checks used to pick UI features.
 */
public final class Versions {

    private Versions() {
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Card corners are rounded by the platform from Lollipop. */
    public static boolean supportsRoundedCorners() {
        return isLollipopOrLater();
    }

    /** Dark status bar icons exist from Marshmallow. */
    public static boolean supportsLightStatusBar() {
        return isMarshmallowOrLater();
    }

    /** Immersive sticky full screen exists from KitKat. */
    public static boolean supportsImmersiveSticky() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
