/*
 * Turns content API replies into UI models and wraps the account calls, all as Observables
 * subscribed on the IO scheduler. Each request method reads the bearer token from AccountManager
 * when it is called, not when the stream is subscribed. The static mappers toSections, toTile and
 * toShow do the shaping shared by listings, shows and series. Auth replies start or clear the
 * session through AccountManager, and resume positions saved on the device override the API's. The
 * subscription list is held in memory here for entitlement checks.
 */
package com.welmeren.common.data.repositories;

import com.welmeren.common.data.AccountManager;
import com.welmeren.common.data.AuthStatusSS;
import com.welmeren.common.data.datasources.ContentDataSource;
import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.data.mappers.enums.TileType;
import com.welmeren.common.data.models.DisplayType;
import com.welmeren.common.data.models.api.ApiAuthRequest;
import com.welmeren.common.data.models.api.ApiAuthResponse;
import com.welmeren.common.data.models.api.ApiSection;
import com.welmeren.common.data.models.api.ApiSubscription;
import com.welmeren.common.data.models.api.ApiTile;
import com.welmeren.common.data.models.api.CompetitionSubmissionRequestBody;
import com.welmeren.common.data.models.api.CompetitionSubmissionResponse;
import com.welmeren.common.presentation.models.CompetitionUiModel;
import com.welmeren.common.presentation.models.SeriesUiModel;
import com.welmeren.common.presentation.models.ShowUiModel;
import com.welmeren.common.data.models.api.WatchlistRequest;

import org.joda.time.DateTime;
import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.common.utils.ResourceProvider;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Sections, listings, search and the account calls of the content API, mapped to UI models.
 */
public class ContentRepository {

    private final ContentDataSource dataSource;
    private final AccountManager accountManager;
    private final SharedPrefDataSource prefs;
    private final ResourceProvider resourceProvider;
    /**
     * Starts empty and is replaced whole by setSubscriptions; EntitlementChecker reads it for
     * access checks.
     */
    private List<ApiSubscription> subscriptions = Collections.emptyList();

    public ContentRepository(ContentDataSource dataSource, AccountManager accountManager,
                             SharedPrefDataSource prefs, ResourceProvider resourceProvider) {
        this.dataSource = dataSource;
        this.accountManager = accountManager;
        this.prefs = prefs;
        this.resourceProvider = resourceProvider;
    }

    /**
     * The token is captured here, so an Observable built before login and subscribed after it
     * still sends the old token.
     */
    public Observable<List<SectionUiModel>> getSections(String apiName) {
        return dataSource.getSections(apiName, accountManager.getBearerToken())
                .map(ContentRepository::toSections)
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<SectionUiModel>> getListing(String url) {
        return dataSource.getListing(url, accountManager.getBearerToken())
                .map(ContentRepository::toSections)
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<SectionUiModel>> search(String query) {
        return dataSource.search(query, accountManager.getBearerToken())
                .map(ContentRepository::toSections)
                .subscribeOn(Schedulers.io());
    }

    public Observable<ApiTile> getShow(String showId) {
        return dataSource.getShow(showId, accountManager.getBearerToken())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The show, resuming where the player left it (or where the API says it was left).
     */
    public Observable<ShowUiModel> getShowDetails(String showId) {
        return getShow(showId).map(ContentRepository::toShow).map(show -> {
            // A position saved on this device wins, and the API's value is only the default. For
            // example, API 120 and saved 300 give 300; nothing saved gives 120.
            show.resumePosition = prefs.getResumePosition(show.id, show.resumePosition);
            return show;
        });
    }

    static ShowUiModel toShow(ApiTile tile) {
        ShowUiModel show = new ShowUiModel();
        show.id = tile.id;
        show.showId = tile.id;
        show.channelId = tile.channelId;
        // An unknown or null type becomes VOD, through TileType.from.
        show.tileType = TileType.from(tile.type);
        show.title = tile.title;
        show.imageUrl = tile.imageUrl;
        show.description = tile.description;
        // Synopsis falls back to the description when the API sends none.
        show.synopsis = tile.synopsis != null ? tile.synopsis : tile.description;
        show.label = tile.label;
        show.guidance = tile.guidance;
        show.streamUrl = tile.streamUrl;
        show.duration = tile.duration;
        show.resumePosition = tile.resumePosition;
        show.seasonNumber = tile.seasonNumber;
        show.episodeNumber = tile.episodeNumber;
        // Times are parsed as ISO 8601 by Joda; an unparseable value throws inside map and ends
        // the stream with an error.
        show.startTime = tile.startTime == null ? null : DateTime.parse(tile.startTime);
        show.endTime = tile.endTime == null ? null : DateTime.parse(tile.endTime);
        // The aired time is the start time; a show without a start time has neither.
        show.airedTime = show.startTime;
        show.logoUrl = tile.logoUrl;
        show.downloadable = tile.downloadable;
        if (tile.related != null) {
            // Related sections go through the same section mapping as listings.
            show.sections.addAll(toSections(tile.related));
        }
        if (tile.entitlements != null) {
            show.entitlements.addAll(tile.entitlements);
        }
        return show;
    }

    public Observable<SeriesUiModel> getSeries(String seriesId) {
        // Series come from the same show endpoint, read into season and related sections.
        return getShow(seriesId).map(tile -> {
            SeriesUiModel series = new SeriesUiModel();
            series.id = tile.id;
            series.title = tile.title;
            series.description = tile.description;
            series.synopsis = tile.synopsis != null ? tile.synopsis : tile.description;
            series.imageUrl = tile.imageUrl;
            if (tile.seasons != null) {
                // Each season arrives as a section, mapped like a listing row.
                series.seasons.addAll(toSections(tile.seasons));
            }
            if (tile.related != null) {
                series.relatedSections.addAll(toSections(tile.related));
            }
            return series;
        });
    }

    public Observable<Boolean> isInWatchlist(String id) {
        // Logged out: answers false at once, without a network call.
        if (!accountManager.isLoggedIn()) {
            return Observable.just(false);
        }
        // Fetches the whole watchlist and scans it by id; an empty watchlist gives false.
        return getWatchlist().map(items -> {
            for (TileItemUiModel item : items) {
                if (item.getId().equals(id)) {
                    return true;
                }
            }
            return false;
        });
    }

    public Observable<List<TileItemUiModel>> addToWatchlist(String id) {
        // Emits the tiles the API answers with, mapped without a section title.
        return dataSource.addToWatchlist(new WatchlistRequest(id), accountManager.getBearerToken())
                .map(tiles -> toTiles(tiles))
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<TileItemUiModel>> removeFromWatchlist(String id) {
        return dataSource.removeFromWatchlist(new WatchlistRequest(id), accountManager.getBearerToken())
                .map(tiles -> toTiles(tiles))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Maps with a null section title, so these tiles carry none into ShowPayload.
     */
    private static List<TileItemUiModel> toTiles(List<ApiTile> tiles) {
        List<TileItemUiModel> items = new ArrayList<>();
        for (ApiTile tile : tiles) {
            items.add(toTile(tile, null));
        }
        return items;
    }

    public Observable<List<TileItemUiModel>> getWatchlist() {
        return dataSource.getWatchlist(accountManager.getBearerToken())
                .map(tiles -> {
                    List<TileItemUiModel> items = new ArrayList<>();
                    for (ApiTile tile : tiles) {
                        items.add(toTile(tile, null));
                    }
                    return items;
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<AuthStatusSS> login(String email, String password) {
        return dataSource.login(new ApiAuthRequest(email, password, null, null))
                .map(this::toAuthStatus)
                .subscribeOn(Schedulers.io());
    }

    public Observable<AuthStatusSS> register(String email, String phone, String password, boolean marketing) {
        return dataSource.register(new ApiAuthRequest(email, password, phone, marketing))
                .map(this::toAuthStatus)
                .subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> logout() {
        return dataSource.logout(accountManager.getBearerToken())
                .map(response -> {
                    // The local session is cleared only once the API answers; if the call errors,
                    // the session stays.
                    accountManager.clearSession();
                    return true;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * A refused entry arrives as a response carrying the server's error message.
     */
    public Observable<CompetitionSubmissionResponse> submitCompetitionEntry(CompetitionSubmissionRequestBody body) {
        return dataSource.submitCompetitionEntry(body, accountManager.getBearerToken())
                .map(response -> {
                    // Retrofit gives a body only for a successful reply; otherwise a failed
                    // response is built here.
                    if (response.body() != null) {
                        return response.body();
                    }
                    CompetitionSubmissionResponse failed = new CompetitionSubmissionResponse();
                    // Starts from the app's generic error text, which is replaced below if the
                    // server sent one.
                    failed.errorMessage = resourceProvider.getString(com.welmeren.common.R.string.unknown_error);
                    if (response.errorBody() != null) {
                        String error = response.errorBody().string();
                        if (!error.isEmpty()) {
                            // The server's "errorMessage" replaces the default when present. A
                            // non-JSON error body throws JSONException and errors the stream.
                            // submissionSuccessful stays false.
                            failed.errorMessage = new JSONObject(error).optString("errorMessage", failed.errorMessage);
                        }
                    }
                    return failed;
                })
                .subscribeOn(Schedulers.io());
    }

    public List<ApiSubscription> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<ApiSubscription> subscriptions) {
        // Null becomes an empty list, so readers can iterate without checks.
        this.subscriptions = subscriptions == null ? Collections.emptyList() : subscriptions;
    }

    /**
     * Three outcomes. A session needing confirmation passes the server message with the second
     * flag set. A full session is started in AccountManager and passes true first. Any other reply
     * passes the error body's "message", or null.
     */
    private AuthStatusSS toAuthStatus(Response<ApiAuthResponse> response) throws Exception {
        if (response.isSuccessful() && response.body() != null) {
            ApiAuthResponse session = response.body();
            if (session.confirmationRequired) {
                return new AuthStatusSS(false, true, session.message);
            }
            // The session is stored only on success without confirmation, so a user awaiting
            // confirmation stays signed out.
            accountManager.startSession(session);
            return new AuthStatusSS(true, false, null);
        }
        String message = null;
        if (response.errorBody() != null) {
            String body = response.errorBody().string();
            if (!body.isEmpty()) {
                // optString with a null fallback yields null when the key is missing.
                message = new JSONObject(body).optString("message", null);
            }
        }
        return new AuthStatusSS(false, false, message);
    }

    /**
     * Keeps the API's order; a section with no items becomes an empty row rather than being
     * dropped.
     */
    static List<SectionUiModel> toSections(List<ApiSection> apiSections) {
        List<SectionUiModel> sections = new ArrayList<>();
        for (ApiSection apiSection : apiSections) {
            List<TileItemUiModel> items = new ArrayList<>();
            if (apiSection.items != null) {
                for (ApiTile tile : apiSection.items) {
                    items.add(toTile(tile, apiSection.title));
                }
            }
            DisplayType displayType = DisplayType.CAROUSEL;
            if (apiSection.displayType != null) {
                try {
                    // Matching is by upper-cased name, so "grid" gives GRID and "search_results"
                    // gives SEARCH_RESULTS.
                    displayType = DisplayType.valueOf(apiSection.displayType.toUpperCase());
                } catch (IllegalArgumentException ignored) {
                    // unknown layouts show as a carousel
                }
            }
            sections.add(SectionUiModel.builder()
                    .apiName(apiSection.apiName)
                    .title(apiSection.title)
                    .aspectRatio(apiSection.aspectRatio)
                    .displayType(displayType)
                    .items(items)
                    .build());
        }
        return sections;
    }

    /**
     * Flattens a tile for lists, stamping the section title on it. A competition, when present,
     * becomes its own model sharing the tile's id, title and description.
     */
    static TileItemUiModel toTile(ApiTile tile, String sectionTitle) {
        TileItemUiModel item = new TileItemUiModel();
        item.id = tile.id;
        item.title = tile.title;
        item.type = TileType.from(tile.type);
        item.imageUrl = tile.imageUrl;
        item.channelId = tile.channelId;
        item.subtitle = tile.subtitle;
        // The stream URL rides in metadata, which DownloadStore.add uses as the download URI.
        item.metadata = tile.streamUrl;
        item.sectionTitle = sectionTitle;
        if (tile.entitlements != null) {
            item.entitlements.addAll(tile.entitlements);
        }
        if (tile.competition != null) {
            CompetitionUiModel competition = new CompetitionUiModel();
            competition.id = tile.id;
            competition.title = tile.title;
            competition.description = tile.description;
            competition.backgroundImageUrl = tile.competition.backgroundImageUrl;
            competition.headerImageUrl = tile.competition.headerImageUrl;
            // Submission types are copied only when the API sends them.
            if (tile.competition.submissionTypes != null) {
                competition.submissionTypes.addAll(tile.competition.submissionTypes);
            }
            competition.submissionTool = tile.competition.submissionTool;
            item.competition = competition;
        }
        return item;
    }
}
