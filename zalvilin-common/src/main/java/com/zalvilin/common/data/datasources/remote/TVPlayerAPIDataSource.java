/*
 * Retrofit service interface that declares the app's HTTP calls for startup config, IP check,
 * featured tiles, heartbeat, channels, guide, catch-up, streams, recordings, account and billing.
 * Every method takes its full address through @Url, so the caller supplies each endpoint rather
 * than relying on relative paths. All calls but executeDRMRequest return an RxJava Observable that
 * sends the request once subscribed. Header markers listed in @Headers are fixed per method, while
 * the channel, guide and catch-up calls take their Need-Cache value from the caller.
 */
package com.zalvilin.common.data.datasources.remote;

import com.zalvilin.common.data.datasources.remote.api.RemoteRecordingApiResponse;
import com.zalvilin.common.data.datasources.remote.models.APIResponse;
import com.zalvilin.common.data.datasources.remote.models.APIResponseAccount;
import com.zalvilin.common.data.datasources.remote.models.APIResponseChannels;
import com.zalvilin.common.data.datasources.remote.models.APIResponseFeaturedTiles;
import com.zalvilin.common.data.datasources.remote.models.APIResponsePacks;
import com.zalvilin.common.data.datasources.remote.models.APIResponseSubscriptions;
import com.zalvilin.common.data.datasources.remote.models.ApiResponseRecording;
import com.zalvilin.common.data.datasources.remote.models.ApiResponseRecordings;
import com.zalvilin.common.data.datasources.remote.models.ApiResponseSignUp;
import com.zalvilin.common.data.datasources.remote.models.ApiResponseTokenRefresh;
import com.zalvilin.common.data.datasources.remote.models.AvailablePacksResponse;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.utils.parse.Json;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface TVPlayerAPIDataSource {

    /**
     * Startup file request carrying the No-Validation and No-Platform markers, the same pair used
     * by the IP check, the remote record create and cancel calls, the packs config call and the
     * DRM call.
     */
    @Json
    @Headers({
            "No-Validation:true",
            "No-Platform:true"
    })
    @GET
    Observable<Startup> getStartupFile(@Url String url);


    //*************************APP RELATED END POINTS*************************************************************

    @GET
    @Headers({
            "No-Validation:true",
            "No-Platform:true"
    })
    Observable<ResponseBody> checkIp(@Url String url);


    /**
     * Fixed Need-Cache of 86400 with stale responses allowed, the same header set as requestPacks;
     * unlike the channel calls, this cache value cannot be changed per call.
     */
    @Json
    @GET
    @SuppressWarnings("checkstyle:LineLength")
    @Headers({
            "No-Validation:true",
            "Need-Cache:86400",
            "Stale-Control-Allowed:true"
    })
    Observable<APIResponseFeaturedTiles> getFeaturedTiles(@Url String url);

    /**
     * Account, channel and device ids go as query parameters; Retrofit drops any that is passed as
     * null rather than sending an empty value.
     */
    @Json
    @GET
    Observable<APIResponse> doHeartBeat(@Url String url,
                                        @Query("accountCode") String accountCode,
                                        @Query("channelID") String channelID,
                                        @Query("deviceID") String deviceID);

    //*************************CHANNEL RELATED END POINTS*********************************************************

    @Json
    @GET
    @Headers({
            "No-Validation:true",
            "Stale-Control-Allowed:true"
    })
    Observable<APIResponseChannels> getChannels(@Header("Need-Cache") String needCache,
                                                @Url String url);

    /**
     * The caller picks the Need-Cache value on each call, and Retrofit leaves a null header off
     * the request. from and hours are added to the query, and hours is a primitive, so it is
     * always sent.
     */
    @Json
    @GET
    @Headers({
            "No-Validation:true",
            "Stale-Control-Allowed:true"
    })
    Observable<APIResponse> getEPGuide(@Header("Need-Cache") String needCache,
                                       @Url String url,
                                       @Query("from") String from,
                                       @Query("hours") int hours);

    /**
     * Same per-call Need-Cache and stale handling as the channel and guide calls, with no extra
     * parameters.
     */
    @Json
    @GET
    @Headers({
            "No-Validation:true",
            "Stale-Control-Allowed:true"
    })
    Observable<APIResponse> getCatchup(@Header("Need-Cache") String needCache,
                                       @Url String url);

    /**
     * Here the device id travels in a deviceID request header rather than as a query parameter as
     * in doHeartBeat, next to token and id query parameters, with a fixed Need-Cache of 240.
     */
    @Json
    @GET
    @Headers("Need-Cache:240")
    Observable<APIResponse> getVideoStream(@Url String url,
                                           @Query("token") String token,
                                           @Query("id") int videoId,
                                           @Header("deviceID") String deviceID);

    /**
     * Mirrors getVideoStream, with the channel id sent as the id query parameter.
     */
    @Json
    @GET
    @Headers("Need-Cache:240")
    Observable<APIResponse> getLiveStream(@Url String url,
                                          @Query("token") String token,
                                          @Query("id") int channelId,
                                          @Header("deviceID") String deviceID);

    //*************************RECORDING RELATED END POINTS*******************************************************

    @Json
    @GET
    @Headers("Need-Cache:240")
    @SuppressWarnings("checkstyle:LineLength")
    Observable<ApiResponseRecordings> getRecordingsObservable(@Url String url,
                                                              @Query("token") String token);

    /**
     * Same request as getRecordingsObservable but without its fixed Need-Cache header.
     */
    @Json
    @GET
    Observable<ApiResponseRecordings> getRecordingsObservableNoCache(@Url String url,
                                                                     @Query("token") String token);

    /**
     * Fetches one recording; id is a String here, while getRecordingsStream takes an int id.
     */
    @Json
    @GET
    Observable<ApiResponseRecording> getRecordingById(@Url String url,
                                                      @Query("token") String token,
                                                      @Query("id") String id);

    /**
     * Stream lookup for a recording, with the same fixed Need-Cache of 240 as the live and video
     * stream calls.
     */
    @Json
    @GET
    @Headers("Need-Cache:240")
    Observable<APIResponse> getRecordingsStream(@Url String url,
                                                @Query("token") String token,
                                                @Query("id") int recordingId);

    /**
     * Posts a body the caller has already built, so content type and encoding come from that
     * RequestBody and not from a converter.
     */
    @Json
    @Headers({
            "No-Validation:true",
            "No-Platform:true"
    })
    @POST
    Observable<RemoteRecordingApiResponse> createEpisodeRemoteRecord(@Url String url, @Body RequestBody params);

    /**
     * Cancels with a DELETE that sends token and id in the query string and no body.
     */
    @Headers({
            "No-Validation:true",
            "No-Platform:true"
    })
    @Json
    @DELETE
    Observable<APIResponse> cancelEpisodeRemoteRecord(@Url String url, @Query("token") String token, @Query("id") String id);

    //***********************USER ACCOUNT RELATED END POINTS******************************************************

    @Json
    @FormUrlEncoded
    @POST
    Observable<APIResponse> postAccountReceipt(@Url String url,
                                               @Field("token") String token,
                                               @Field("receipt") String receipt,
                                               @Field("signature") String signature,
                                               @Field("authid") String authid);

    /**
     * Form-encoded POST in which the current token goes in the request body as the token field,
     * not in the query.
     */
    @Json
    @FormUrlEncoded
    @POST
    Observable<ApiResponseTokenRefresh> refreshToken(@Url String url,
                                                     @Field("token") String token);

    /**
     * The device id is sent under the header name deviceID, and the credentials travel in the
     * Authorization header.
     */
    @Json
    @GET
    @Headers({
            "No-Validation:true"
    })
    Observable<APIResponse> logIn(@Url String url,
                                  @Header("Authorization") String authorization,
                                  @Header("deviceID") String deviceId);

    /**
     * Reads the account with the token as a query parameter; updateAccount sends changes as a
     * prebuilt body instead.
     */
    @Json
    @GET
    Observable<APIResponseAccount> getAccount(@Url String url,
                                              @Query("token") String token);

    @Json
    @POST
    Observable<APIResponseAccount> updateAccount(@Url String url,
                                                 @Body RequestBody params);

    /**
     * Expects a prebuilt body such as the multipart form from CreateAccountRequest.getRequestBody.
     */
    @Json
    @POST
    Observable<ApiResponseSignUp> createAccount(@Url String url, @Body RequestBody params);

    /**
     * Token-scoped subscription request with no extra header markers.
     */
    @Json
    @GET
    Observable<APIResponseSubscriptions> getSubscriptions(@Url String url,
                                                          @Query("token") String token);

    //*************************AppBilling********************************************************************

    @Json
    @GET
    @SuppressWarnings("checkstyle:LineLength")
    @Headers({
            "No-Validation:true",
            "Need-Cache:86400",
            "Stale-Control-Allowed:true"
    })
    Observable<APIResponsePacks> requestPacks(@Url String url);

    @Json
    @GET
    @Headers({
            "No-Validation:true",
            "No-Platform:true"
    })
    Observable<AvailablePacksResponse> getAvailablePacksConfig(@Url String url);

    /**
     * The only method returning a raw Call: the caller must execute or enqueue it. The body comes
     * back unconverted as ResponseBody, which the caller has to close.
     */
    @Headers({
            "No-Validation:true",
            "No-Platform:true"
    })
    @POST
    Call<ResponseBody> executeDRMRequest(@Url String url,
                                         @Body RequestBody body);
}
