/*
 * Serves radio stations for the active profile. Server pages come from StalkerApi and are flagged
 * against favourites stored in RadioStationDao, while favourites themselves are paged straight
 * from the DAO. getRadioStations wraps this service in a Paging Pager whose
 * RadioStationsPagingSource calls back into it. The get and getFavourites methods need an active
 * profile from ProfileService and throw NoActiveProfileException without one.
 */
package com.zalvilin.app.services.stalker;

import android.security.keystore.UserNotAuthenticatedException;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import com.zalvilin.app.db.dao.RadioStationDao;
import com.zalvilin.app.db.entity.ProfileEntity;
import com.zalvilin.app.radio.RadioStationsPagingSource;
import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.RadioService;
import com.zalvilin.app.services.exceptions.NoActiveProfileException;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.models.RadioStation;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;


public class StalkerRadioService implements RadioService {

    private static final String TAG = "StalkerRadioService";
    /**
     * Page size shared by the DAO offset in getFavourites and by the PagingConfig.
     */
    private static final int RADIO_BATCH_SIZE = 14;
    private final ProfileService profileService;
    private final StalkerApi stalkerApi;
    private final RadioStationDao dao;
    public StalkerRadioService(ProfileService profileService, StalkerApi stalkerApi, RadioStationDao dao) {
        this.profileService = profileService;
        this.stalkerApi = stalkerApi;
        this.dao = dao;
    }

    @Override
    public void markFavourite(RadioStation radioStation) {
        // The caller sets the favourite flag first: true inserts the station row and false deletes
        // it.
        if (radioStation.isFavourite()) {
            dao.insert(radioStation);
            Log.i(TAG, String.format("Marked radio station %s as favourite for profile %s ", radioStation.getName(), radioStation.getProfileId()));
        } else {
            dao.delete(radioStation);
            Log.i(TAG, String.format("Unmarked radio station %s as favourite for profile %s ", radioStation.getName(), radioStation.getProfileId()));
        }
    }

    @Override
    public List<RadioStation> get(int page) throws NoActiveProfileException, ServerException, UserNotAuthenticatedException {
        var activeProfile = profileService.getActive().orElseThrow(NoActiveProfileException::new);
        return this.checkForFavourites(activeProfile, stalkerApi.fetchRadioStations(activeProfile, page));
    }

    private List<RadioStation> checkForFavourites(ProfileEntity activeProfile, List<RadioStation> radioStations) {
        // An empty page skips the DAO query.
        if (radioStations.isEmpty()) {
            return radioStations;
        }

        Set<Long> ids = radioStations.stream().map(RadioStation::getId).collect(Collectors.toSet());

        List<RadioStation> favourites = dao.getFavouriteRadioStationsByIds(activeProfile.getId(), ids);

        if (!favourites.isEmpty()) {
            // Matching uses indexOf, so it relies on RadioStation.equals. The list is updated in
            // place, so the fetched list must be mutable, and stations are only ever flagged,
            // never unflagged, here.
            radioStations.replaceAll(r -> {
                if (favourites.indexOf(r) != -1) {
                    r.setFavourite(true);
                }
                return r;
            });
        }

        return radioStations;
    }

    @Override
    public List<RadioStation> getFavourites(int page) throws NoActiveProfileException {
        var activeProfile = profileService.getActive().orElseThrow(NoActiveProfileException::new);
        // Pages start at 1 and values below 1 act as page 1: page 1 gives offset 0, page 3 gives
        // offset 28.
        int offset = Math.max(0, page - 1) * RADIO_BATCH_SIZE;
        List<RadioStation> radioStations = dao.getFavourites(activeProfile.getId(), RADIO_BATCH_SIZE, offset);
        // totalCount is the size of this page only, at most 14, not the number of all favourites.
        return radioStations.stream().peek(r -> r.setTotalCount(radioStations.size())).collect(Collectors.toList());
    }

    @Override
    public LiveData<PagingData<RadioStation>> getRadioStations(LiveData<Boolean> radioCategoryFocusedStateLiveData) {
        return Transformations.switchMap(
                radioCategoryFocusedStateLiveData,
                (genreFocusedState) -> {
                    // Each change of the focused state builds a new Pager, so paging restarts. A
                    // null state counts as false, and PagingConfig uses 14 as both page size and
                    // prefetch distance, without placeholders.
                    Pager<Integer, RadioStation> pager = new Pager<>(
                            new PagingConfig(RADIO_BATCH_SIZE, RADIO_BATCH_SIZE, false),
                            () -> new RadioStationsPagingSource(genreFocusedState != null && genreFocusedState, this)
                    );

                    return PagingLiveData.getLiveData(pager);
                });
    }
}
