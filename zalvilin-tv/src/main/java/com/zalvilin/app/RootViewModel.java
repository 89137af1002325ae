/*
 * Base class for screen view models. It holds a mutable UIState, a LiveData that republishes that
 * state, one-shot messages, and a MainViewModel reference that is set after construction.
 * switchFullscreen changes the state object in place and republishes it only when the flag
 * actually changes.
 */
package com.zalvilin.app;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public abstract class RootViewModel extends AndroidViewModel {
    protected UIState uiState;
    protected MutableLiveData<UIState> uiStateLiveData = new MutableLiveData<>();
    protected SingleLiveEvent<Message> messageLiveData = new SingleLiveEvent<>();
    /**
     * Null until setSharedViewModel is called.
     */
    protected MainViewModel sharedViewModel;

    protected RootViewModel(Application application, UIState uiState) {
        super(application);
        this.uiState = uiState;
    }

    public void setSharedViewModel(MainViewModel sharedViewModel) {
        this.sharedViewModel = sharedViewModel;
    }

    public void switchFullscreen(boolean isFullscreen) {
        if (uiState.isFullscreen != isFullscreen) {
            uiState.setFullscreen(isFullscreen);
            // Sends the same UIState object again. setValue must be called on the main thread.
            uiStateLiveData.setValue(uiState);
        }
    }

    public UIState getUiState() {
        return uiState;
    }

    public LiveData<UIState> getUIStateLiveData() {
        return uiStateLiveData;
    }

    public SingleLiveEvent<Message> getMessageLiveData() {
        return messageLiveData;
    }

    public void postMessage(Message message) {
        messageLiveData.postValue(message);
    }

    /**
     * A new LiveData replaces the old one, so state sent after clearing does not reach observers
     * of the previous instance.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        uiStateLiveData = new MutableLiveData<>();
    }
}
