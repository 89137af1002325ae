/*
 * Advert view that returns the same banner ad and ad network string ids as its parent, both taken
 * from the common module's R.
 */
package com.zalvilin.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvilin.common.R;

public class AdvertView extends HandsetsGooglePlayAdvertView {

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected int getAdId() {
        return R.string.ad_id_banner;
    }

    @Override protected int getAdNetworkId() {
        return R.string.ad_network_id;
    }

}
