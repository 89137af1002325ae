/*
 * Adds nothing of its own; its constructor only passes the app component up to BaseViewModel.
 */
package com.welmeren.presentation.settings;


import com.welmeren.common.di.AppComponent;
import com.welmeren.common.presentation.base.BaseViewModel;

/**
 * The download settings screen.
 */
public class DownloadSettingsViewModel extends BaseViewModel {

    public DownloadSettingsViewModel(AppComponent appComponent) {
        super(appComponent);
    }
}
