/*
 * Handles the web-pack-required click by opening the buy-packs info URL from the current startup
 * config in a custom tab.
 */
package com.zalvilin.presentation.fragments;

import com.zalvilin.utils.HandsetsUtils;

public class SelectAuthFragment extends HandsetsGooglePlaySelectAuthFragment {

    @Override
    public void onClickWebPackRequired() {
        // Same action as the inherited override.
        HandsetsUtils.openUrlInCustomTab(getActivity(), getStartup().get().getBuyPacksInfoUrl());
    }
}
