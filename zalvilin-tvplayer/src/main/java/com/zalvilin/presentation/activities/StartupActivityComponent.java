package com.zalvilin.presentation.activities;

/**
 * Component used to fulfill the requirements of the startup activity screen.
 */

public interface StartupActivityComponent {
    /**
     * Fills the activity's injected fields. Repeated calls reuse the component's single presenter.
     */
    void inject(HandsetsGooglePlayStartupActivity activity);
}
