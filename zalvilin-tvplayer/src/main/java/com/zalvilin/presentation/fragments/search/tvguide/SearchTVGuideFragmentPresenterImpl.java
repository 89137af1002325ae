/*
 * Searches upcoming TV guide programmes by title and sends the matches to the attached view. One
 * source gathers programmes from the EPG channels and keeps those that start after now and whose
 * title contains the query. A second source builds a map from catch-up channel ids to channels.
 * combineLatest joins the two: it drops programmes with no channel in the map and copies each kept
 * programme's logo from its channel. It then hands the list to the view on the Android main
 * thread.
 */
package com.zalvilin.presentation.fragments.search.tvguide;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.presentation.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class SearchTVGuideFragmentPresenterImpl extends BasePresenter<SearchTVGuideFragmentContract.SearchTVGuideFragmentView> implements SearchTVGuideFragmentContract.SearchTVGuideFragmentPresenter {

    final EPGuideRepository epGuideRepository;
    private final CatchUpRepository catchUpRepository;

    public SearchTVGuideFragmentPresenterImpl(EPGuideRepository epGuideRepository,
                                         CatchUpRepository catchUpRepository) {
        this.epGuideRepository = epGuideRepository;
        this.catchUpRepository = catchUpRepository;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadProgrammes(String query, boolean isOnWifi) {

        // Each source emits one collected value only after its upstream completes, so the combiner
        // runs once per call, and if either upstream never completes nothing is delivered.
        Observable.combineLatest(channelsById(), createProgrammesSource(query, isOnWifi), (channelMap, programmes) -> {
            List<Programme> filtered = new ArrayList<>();
            for (Programme programme : programmes) {
                // A programme survives only if its channel id is a key in the map. For example,
                // with channel ids 1 and 2 in the map, a programme with channelId 3 is dropped.
                Channel channel = channelMap.get(programme.channelId());
                if (channel != null) {
                    // Modifies the Programme object itself, which is how the adapter later finds
                    // the logo.
                    programme.setLogo(channel.getLogo());
                    filtered.add(programme);
                }
            }
            return filtered;
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(programmes -> {
            // Runs on the main thread because of observeOn, so the view can be updated directly.
            deliverProgrammes(programmes);
        });
    }

    private void deliverProgrammes(List<Programme> programmes) throws Exception {
        getView().showProgrammes(programmes);
    }

    private ObservableSource<? extends List<Programme>> createProgrammesSource(String query, boolean isOnWifi) {

        // Taken once per call, so every programme is compared with the same instant.
        DateTime now = DateTime.now();

        // Flattens the channel list into its channels and then into their programmes. toList
        // collects the matches into one list, which is empty when nothing matches.
        return epGuideRepository.getChannelsByStatus(isOnWifi)
                .flatMapIterable(channelList -> channelList)
                .flatMapIterable(channel -> channel.programmes())
                .filter(programme -> {
                    // Keeps non-null programmes that start strictly after now and have a non-empty
                    // title. Title and query are lowercased before the substring test.
                    return programme != null && programme.startDateTime().isAfter(now) && !TextUtils.isEmpty(programme.title())
                            && programme.title().toLowerCase().contains(query.toLowerCase());
                })
                .toList().toObservable();

    }

    /**
     * Keys channels by id. If two channels share an id, the one emitted later replaces the earlier
     * one in the map.
     */
    private Observable<Map<Integer, Channel>> channelsById() {
        return catchUpRepository.getChannels()
                .flatMapIterable(channels -> channels)
                .toMap(channel -> channel.id())
                .toObservable();
    }


}
