/*
 * Takes the app component out of an SSActivityComponent and gives ViewModelProvider a factory that
 * builds the requested view model by reflection, through its public one-argument AppComponent
 * constructor.
 */
package com.welmeren.common.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.welmeren.common.di.component.SSActivityComponent;

/**
 * Gets a view model scoped to an activity or fragment. View models take the app component in
 * their constructor; the component passed in supplies it.
 */
public final class SSViewModelUtils {

    private SSViewModelUtils() {
    }

    public static <T extends ViewModel> T getViewModel(Class<T> type, Object component, ViewModelStoreOwner owner) {
        // The component must be an SSActivityComponent, or this cast throws ClassCastException.
        final AppComponent appComponent = ((SSActivityComponent) component).appComponent();
        // The provider returns a view model already held in the owner's store; the factory runs
        // only when none exists yet.
        return new ViewModelProvider(owner, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <V extends ViewModel> V create(@NonNull Class<V> modelClass) {
                try {
                    return modelClass.getConstructor(AppComponent.class).newInstance(appComponent);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
                }
            }
        }).get(type);
    }

    public static <T extends ViewModel> T createViewModel(Class<T> type, Object component, ViewModelStoreOwner owner) {
        // Delegates unchanged, so it too returns an existing instance when the owner already has
        // one.
        return getViewModel(type, component, owner);
    }
}
