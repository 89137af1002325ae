/*
 * Declares the Retrofit calls to the content and auth API, each returned as an RxJava Observable.
 * Content, search, stream, competition and watchlist calls carry the token in the Authorization
 * header, while login and register send only the request body. The auth and competition calls wrap
 * their result in Response, so a non-2xx reply arrives as a value the caller can inspect for
 * status and error body, rather than as a stream error.
 */
package com.welmeren.common.data.datasources;

import com.welmeren.common.data.models.api.ApiAuthRequest;
import com.welmeren.common.data.models.api.ApiAuthResponse;
import com.welmeren.common.data.models.api.ApiSection;
import com.welmeren.common.data.models.api.ApiTile;
import com.welmeren.common.data.models.api.PlayerStream;
import com.welmeren.common.data.models.api.WatchlistRequest;
import com.welmeren.common.data.models.api.CompetitionSubmissionRequestBody;
import com.welmeren.common.data.models.api.CompetitionSubmissionResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit endpoints of the content and auth API, relative to the startup config's apiBaseUrl.
 */
public interface ContentDataSource {

    @GET("sections/{apiName}")
    Observable<List<ApiSection>> getSections(@Path("apiName") String apiName, @Header("Authorization") String bearerToken);

    /**
     * A guide or live listing; url is relative to the base URL (base_epg_url + section name).
     */
    @GET
    Observable<List<ApiSection>> getListing(@Url String url, @Header("Authorization") String bearerToken);

    /**
     * A null query leaves q off the URL; any other value is URL-encoded by Retrofit.
     */
    @GET("search")
    Observable<List<ApiSection>> search(@Query("q") String query, @Header("Authorization") String bearerToken);

    @GET("shows/{id}")
    Observable<ApiTile> getShow(@Path("id") String id, @Header("Authorization") String bearerToken);

    /**
     * For example, id 42 with player exo requests streams/42?player=exo.
     */
    @GET("streams/{id}")
    Observable<PlayerStream> getStream(@Path("id") String id, @Query("player") String player,
                                       @Header("Authorization") String bearerToken);

    /**
     * The token to store comes back inside ApiAuthResponse, which AccountManager.startSession
     * saves.
     */
    @POST("auth/login")
    Observable<Response<ApiAuthResponse>> login(@Body ApiAuthRequest request);

    @POST("auth/register")
    Observable<Response<ApiAuthResponse>> register(@Body ApiAuthRequest request);

    /**
     * Response<Void> carries only the status; there is no body to parse.
     */
    @POST("auth/logout")
    Observable<Response<Void>> logout(@Header("Authorization") String bearerToken);

    @POST("competitions/entries")
    Observable<Response<CompetitionSubmissionResponse>> submitCompetitionEntry(@Body CompetitionSubmissionRequestBody body,
                                                                              @Header("Authorization") String bearerToken);

    /**
     * Both add and remove reply with the watchlist as a list of tiles, so the caller can replace
     * its copy from the result without a separate getWatchlist call.
     */
    @POST("watchlist/add")
    Observable<List<ApiTile>> addToWatchlist(@Body WatchlistRequest request, @Header("Authorization") String bearerToken);

    @POST("watchlist/remove")
    Observable<List<ApiTile>> removeFromWatchlist(@Body WatchlistRequest request, @Header("Authorization") String bearerToken);

    @GET("watchlist")
    Observable<List<ApiTile>> getWatchlist(@Header("Authorization") String bearerToken);
}
