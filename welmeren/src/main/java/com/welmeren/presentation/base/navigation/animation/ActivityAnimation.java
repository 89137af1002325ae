package com.welmeren.presentation.base.navigation.animation;

/**
 * Ways a screen can open.
 */
public enum ActivityAnimation {
    SLIDE_UP_FROM_BOTTOM, SCALE_UP_FROM_VIEW
}
