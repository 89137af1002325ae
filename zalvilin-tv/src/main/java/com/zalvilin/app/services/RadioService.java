/*
 * Fetches radio stations page by page, either all of them or only favourites, marks a station as a
 * favourite, and exposes a paged list driven by a favourites flag supplied as LiveData.
 */
package com.zalvilin.app.services;

import android.security.keystore.UserNotAuthenticatedException;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.zalvilin.app.services.exceptions.NoActiveProfileException;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.models.RadioStation;

import java.util.List;

public interface RadioService {
    /**
     * RadioViewModel compares the focused category against RADIO_CATEGORY_FAVOURITES, so only id 2
     * switches the list to favourites.
     */
    long RADIO_CATEGORY_FAVOURITES = 2L;
    long RADIO_CATEGORY_ALL = 1L;

    List<RadioStation> get(int currentLoadingPageKey) throws NoActiveProfileException, ServerException, UserNotAuthenticatedException;

    /**
     * Declares only the missing-profile failure, so RadioStationsPagingSource catches only that
     * exception on its favourites path.
     */
    List<RadioStation> getFavourites(int currentLoadingPageKey) throws NoActiveProfileException;

    void markFavourite(RadioStation radioStation);

    LiveData<PagingData<RadioStation>> getRadioStations(LiveData<Boolean> isFavouritesFocused);
}
