/*
 * Gives BaseAdvertView its banner ad id and ad network id, each as a string resource id from the
 * common module's resources.
 */
package com.zalvilin.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvilin.BaseAdvertView;
import com.zalvilin.common.R;

public class HandsetsGooglePlayAdvertView extends BaseAdvertView {

    public HandsetsGooglePlayAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected int getAdId() {
        return R.string.ad_id_banner;
    }

    @Override protected int getAdNetworkId() {
        return R.string.ad_network_id;
    }

}
