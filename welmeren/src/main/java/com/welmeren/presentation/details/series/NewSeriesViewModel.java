/*
 * Extends the shared details model for a series. loadSeries pairs the series with its watchlist
 * flag, loadShow fetches one episode's details, buildPlaylist lists what plays after a chosen
 * episode, and download stores an episode once the network check passes. AuthSettings reads the
 * login feature flag for the view.
 */
package com.welmeren.presentation.details.series;

import androidx.lifecycle.MutableLiveData;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.SeriesUiModel;
import com.welmeren.common.presentation.models.ShowUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.common.presentation.player.model.PlaybackItem;
import com.welmeren.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The series screen: the series with its seasons, its episodes' playback and downloads.
 */
public class NewSeriesViewModel extends DetailsViewModel {

    /**
     * Whether this build lets users log in.
     */
    public class AuthSettings {
        public boolean isLoginEnabled() {
            return featureFlags.supportsLogin();
        }
    }

    public final AuthSettings authSettings = new AuthSettings();
    public final MutableLiveData<Boolean> wifiDownloadWarning = new MutableLiveData<>();

    public NewSeriesViewModel(AppComponent appComponent) {
        super(appComponent);
    }

    public Observable<SeriesUiModel> loadSeries(String seriesId) {
        // zip waits for one item from each source and pairs them, and an error from either fails
        // the result. No thread switch is applied here, unlike in loadShow.
        return Observable.zip(appComponent.contentRepository().getSeries(seriesId),
                appComponent.contentRepository().isInWatchlist(seriesId),
                (series, inWatchlist) -> {
                    series.inWatchlist = inWatchlist;
                    return series;
                });
    }

    public Observable<ShowUiModel> loadShow(TileItemUiModel tile) {
        return appComponent.contentRepository().getShowDetails(tile.getId())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public boolean isFreeContent(TileItemUiModel tile) {
        return Utils.hasFreeEntitlement(tile.getEntitlements());
    }

    /**
     * The episodes after the given one in its season, to play on.
     */
    public List<PlaybackItem> buildPlaylist(SeriesUiModel series, TileItemUiModel tile) {
        // after is reset for each season, so only the season holding the tile contributes.
        // Example: in a season A, B, C with tile B, only C is added; a tile found in no season
        // gives an empty list.
        List<PlaybackItem> playlist = new ArrayList<>();
        for (SectionUiModel season : series.getSeasons()) {
            boolean after = false;
            for (TileItemUiModel episode : season.getItems()) {
                if (after) {
                    playlist.add(new PlaybackItem(episode.getId(), episode.getTitle(), episode.getImageUrl(), 0, episode.getType()));
                }
                // Set after the add check, so the chosen episode itself is left out; each added
                // item starts at position 0.
                after |= episode.getId().equals(tile.getId());
            }
        }
        return playlist;
    }

    public void download(TileItemUiModel tile) {
        if (canDownloadOnThisNetwork(wifiDownloadWarning)) {
            // Saved under the tile's section title when present, otherwise under its own title,
            // and tracked as a download event only when the network check passed.
            appComponent.downloadStore().add(tile.sectionTitle != null ? tile.sectionTitle : tile.getTitle(), tile);
            appComponent.analyticsManager().trackEvent("download", tile.getId());
        }
    }
}
