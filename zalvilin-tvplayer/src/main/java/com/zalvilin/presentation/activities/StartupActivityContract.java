package com.zalvilin.presentation.activities;

import com.zalvilin.presentation.activities.startup.BaseHandsetsStartupContract;

/**
 * The Startup Activity Contract.
 */

public class  StartupActivityContract {

    /**
     * Adds no methods. It fixes the handset startup presenter's type parameter to BaseHandsetsStartupView.
     */
    public interface StartupActivityPresenter extends BaseHandsetsStartupContract.BaseHandsetsStartupPresenter<BaseHandsetsStartupContract.BaseHandsetsStartupView> {

    }
}
