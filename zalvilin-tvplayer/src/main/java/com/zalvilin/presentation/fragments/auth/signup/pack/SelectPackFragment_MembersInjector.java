/*
 * Assigns the ViewModelProvider.Factory held by a SelectPackFragment; it is the fragment's only
 * member set this way.
 */
package com.zalvilin.presentation.fragments.auth.signup.pack;

import androidx.lifecycle.ViewModelProvider;

public final class SelectPackFragment_MembersInjector {
    public static void injectViewModelFactory(SelectPackFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
