/*
 * Adds a click handler to the auth selection screen that opens the buy-packs info URL from
 * getStartup() in a custom tab.
 */
package com.zalvilin.presentation.fragments;

import com.zalvilin.presentation.fragments.auth.authselect.BaseSelectAuthFragment;
import com.zalvilin.utils.HandsetsUtils;

public class HandsetsGooglePlaySelectAuthFragment extends BaseSelectAuthFragment {

    public void onClickWebPackRequired() {
        HandsetsUtils.openUrlInCustomTab(getActivity(), getStartup().get().getBuyPacksInfoUrl());
    }
}
