/*
 * Holds the radio screen's state: a paged station list that follows the focused category, and the
 * current playback state. focusRadioCategory pushes a favourites flag into a LiveData, which
 * RadioService turns into paged data. That paged data is cached in this ViewModel's scope. play
 * and stopPlayback publish a RadioPlaybackState, or null when nothing is playing. markFavourite
 * hands its service call to a background thread.
 */
package com.zalvilin.app.radio;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import com.zalvilin.app.RootViewModel;
import com.zalvilin.app.services.RadioService;
import com.zalvilin.app.services.stalker.models.RadioStation;
import com.zalvilin.app.tv.channellist.LiveTVUIState;

import java.util.Objects;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

@HiltViewModel
public class RadioViewModel extends RootViewModel {

    private final RadioService radioService;

    /**
     * Kept so that focusing the same category again pushes no new value and does not reload the
     * list.
     */
    private Long focusedRadioCategoryId;

    private MutableLiveData<RadioPlaybackState> radioPlaybackStateMutableLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> focusedRadioCategoryLiveData = new MutableLiveData<>();

    private LiveData<PagingData<RadioStation>> radioStationsPagingLiveData;

    @Inject
    public RadioViewModel(Application application, RadioService radioService) {
        super(application, new LiveTVUIState());

        this.radioService = radioService;

        // cachedIn ties the paging stream to this ViewModel's scope, so observers that subscribe
        // again receive the pages already loaded.
        radioStationsPagingLiveData = PagingLiveData.cachedIn(radioService.getRadioStations(focusedRadioCategoryLiveData), this);
    }

    public void focusRadioCategory(Long radioCategoryId) {
        if (Objects.equals(focusedRadioCategoryId, radioCategoryId))
            return;

        focusedRadioCategoryId = radioCategoryId;
        // Only the favourites id maps to true; every other id, including RADIO_CATEGORY_ALL, shows
        // the full list. For example, id 2 gives true and id 1 gives false. LiveData.setValue must
        // be called on the main thread.
        focusedRadioCategoryLiveData.setValue(RadioService.RADIO_CATEGORY_FAVOURITES == radioCategoryId);
    }

    public LiveData<PagingData<RadioStation>> getRadioStationsPagingLiveData() {
        return radioStationsPagingLiveData;
    }

    public void play(RadioStation radioStation, RadioPlaybackState.State state) {
        // A null station or the STOPPED state clears playback by publishing null, so observers
        // must read null as nothing playing.
        if (null == radioStation || RadioPlaybackState.State.STOPPED == state)
            stopPlayback();
        else
            radioPlaybackStateMutableLiveData.setValue(new RadioPlaybackState(state, radioStation));
    }

    public void stopPlayback() {
        this.radioPlaybackStateMutableLiveData.setValue(null);
    }

    public LiveData<RadioPlaybackState> getRadioPlaybackStateMutableLiveData() {
        return radioPlaybackStateMutableLiveData;
    }

    public void markFavourite(RadioStation radioStation) {
        // The call runs on a new background thread and this method returns at once; no result or
        // exception reaches the caller.
        Executors.newSingleThreadExecutor().submit(() -> {
            radioService.markFavourite(radioStation);
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();

        radioPlaybackStateMutableLiveData = new MutableLiveData<>();
        radioStationsPagingLiveData = new MutableLiveData<>();

        focusedRadioCategoryId = null;
    }
}
