package com.zalvilin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Banner advert slot. Subclasses name the banner's ad id and ad network id as string resources.
 * No banner ad network is reachable from this build, so the slot loads no creative and stays an
 * empty container; MainActivity shows or hides it from the startup config.
 */
public abstract class BaseAdvertView extends FrameLayout {

    public BaseAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract int getAdId();

    protected abstract int getAdNetworkId();
}
