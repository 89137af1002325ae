/*
 * Declares the Retrofit service for the channel backend, whose implementation Retrofit builds at
 * runtime. Each annotation gives the HTTP verb and an absolute URL, and its {siteId} and other
 * placeholders are filled from the matching @Path arguments. Most calls return an RxJava
 * Observable that emits the converted body once. sendEvent returns a Completable that carries only
 * success or failure, and calls typed Response<Void> expose the status without a body. Request
 * bodies arrive prebuilt as RequestBody or JsonObject, so each caller decides their content.
 */
package com.fentatix.commons.network;

import com.fentatix.commons.model.AlcObject;
import com.fentatix.commons.model.AppSession;
import com.fentatix.commons.model.Child;
import com.fentatix.commons.model.Config;
import com.fentatix.commons.model.Home;
import com.fentatix.commons.model.Info;
import com.fentatix.commons.model.Video;
import com.fentatix.commons.model.VideoProps;
import com.fentatix.commons.model.Watchlist;
import com.fentatix.commons.model.billing.Invoice;
import com.fentatix.commons.model.billing.SubAccess;
import com.fentatix.commons.model.billing.Subscription;
import com.fentatix.commons.model.conf.ChannelStyles;
import com.fentatix.commons.model.conf.ConfTheme;
import com.fentatix.commons.model.conf.ConfTranslations;
import com.fentatix.commons.model.conf.StaticContent;
import com.fentatix.commons.model.search.SearchObject;
import com.fentatix.commons.model.user.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

@SuppressWarnings("all")
public interface AlefAPI {

    /**
     * Takes only the site id and no user credentials, and answers with an AppSession.
     */
    @GET("https://channel-site-api.example/v2/{siteId}/site/auth")
    Observable<AppSession> authenticate(@Path("siteId") String siteId);

    @GET("https://channel-site-api.example/v2/{siteId}/user")
    Observable<User> getUser(@Path("siteId") String siteId);

    @POST("https://channel-site-api.example/v2/{siteId}/user")
    Observable<User> createUser(@Path("siteId") String siteId, @Body RequestBody requestBody);

    /**
     * login, the Facebook and Google connect calls and the Amazon auth call all answer with a
     * User.Session, and each sends a body built by the caller.
     */
    @POST("https://channel-site-api.example/v2/{siteId}/user/login")
    Observable<User.Session> login(@Path("siteId") String siteId, @Body RequestBody requestBody);

    @POST("https://channel-site-api.example/v2/{siteId}/user/facebookconnect")
    Observable<User.Session> loginFacebook(@Path("siteId") String siteId, @Body RequestBody requestBody);

    @POST("https://channel-site-api.example/v2/{siteId}/user/googleconnect")
    Observable<User.Session> loginGoogle(@Path("siteId") String siteId, @Body RequestBody requestBody);

    @POST("https://channel-site-api.example/v2/{siteId}/user/amazon-app-auth")
    Observable<User.Session> authenticateAmazon(@Path("siteId") String siteId, @Body RequestBody requestBody);

    @POST("https://channel-site-api.example/v2/{siteId}/user/forgot")
    Observable<String> forgetPassword(@Path("siteId") String siteId, @Body RequestBody requestBody);

    @POST("https://channel-site-api.example/v2/{siteId}/user/password")
    Observable<String> changePass(@Path("siteId") String siteId, @Body RequestBody requestBody);

    @GET("https://channel-site-api.example/v2/{siteId}/device/visitToken")
    Observable<String> getVisitToken(@Path("siteId") String siteId);

    /**
     * getMulti and getType hit the same URL and differ only in the type the body is converted
     * into: Home here, AlcObject in getType.
     */
    @GET("https://channel-site-api.example/v2/{siteId}/media/list/type/{type}")
    Observable<Home> getMulti(@Path("siteId") String siteId, @Path("type") String type);

    @GET("https://channel-site-api.example/v2/{siteId}/media/list/type/{type}")
    Observable<AlcObject> getType(@Path("siteId") String siteId, @Path("type") String type);

    @GET("https://channel-site-api.example/v2/{siteId}/media/list/{sku}")
    Observable<Child> getList(@Path("siteId") String siteId, @Path("sku") String sku);

    /**
     * Same URL as getList, plus a parent query sent as true or false, since a primitive boolean is
     * never null.
     */
    @GET("https://channel-site-api.example/v2/{siteId}/media/list/{sku}")
    Observable<Child> getListAndParent(@Path("siteId") String siteId, @Path("sku") String sku, @Query("parent") boolean isParent);

    @GET("https://channel-site-api.example/v2/{siteId}/media/list/{id}/children")
    Observable<AlcObject> getChildren(@Path("siteId") String siteId, @Path("id") String sku, @Query("parent") boolean isParent, @Query("vertical") Integer vertical,
                                      @Query("coverWidth") Integer coverWidth, @Query("coverHeight") Integer coverHeight);

    /**
     * A null coverWidth or coverHeight is left out of the query, so the server picks the cover
     * size.
     */
    @GET("https://channel-site-api.example/v2/{siteId}/media/product/{sku}")
    Observable<Child> getProduct(@Path("siteId") String siteId, @Path("sku") String sku, @Query("coverWidth") Integer coverWidth, @Query("coverHeight") Integer coverHeight);


    /**
     * Both streaming calls take the same arguments; the V2 variant below uses the
     * /media/product/{sku}/delivery/streaming path instead. Any null query value, such as
     * duration, is omitted from the URL.
     */
    @GET("https://channel-site-api.example/v2/{siteId}/media/{sku}/streaming")
    Observable<Video> getStreamingUrl(@Path("siteId") String siteId, @Path("sku") String sku,
                                      @Query("visitToken") String visitToken,
                                      @Query("countryId") String countryId,
                                      @Query("userAgent") String userAgent,
                                      @Query("profile") String profile,
                                      @Query("duration") Integer duration);

    @GET("https://channel-site-api.example/v2/{siteId}/media/product/{sku}/delivery/streaming")
    Observable<Video> getStreamingUrlV2(@Path("siteId") String siteId, @Path("sku") String sku,
                                        @Query("visitToken") String visitToken,
                                        @Query("countryId") String countryId,
                                        @Query("userAgent") String userAgent,
                                        @Query("profile") String profile,
                                        @Query("duration") Integer duration);

    /**
     * Watchlist trio: GET lists, POST adds with a caller-built body, and DELETE removes by sku in
     * the path. With Response<Void>, the call does not fail on a non-2xx status, so callers of
     * addFavorite and deleteFavorite must check the status code themselves.
     */
    @GET("https://channel-site-api.example/v2/{siteId}/user/videos/watchlist")
    Observable<Watchlist> favorites(@Path("siteId") String siteId);

    @POST("https://channel-site-api.example/v2/{siteId}/user/videos/watchlist")
    Observable<Response<Void>> addFavorite(@Path("siteId") String siteId, @Body RequestBody requestBody);

    @DELETE("https://channel-site-api.example/v2/{siteId}/user/videos/watchlist/{sku}")
    Observable<Response<Void>> deleteFavorite(@Path("siteId") String siteId, @Path("sku") String sku);


    /**
     * Resume positions follow the same pattern as the watchlist, but the POST answers with the
     * updated list rather than a bare Response.
     */
    @GET("https://channel-site-api.example/v2/{siteId}/user/videos/resume")
    Observable<List<VideoProps>> resumed(@Path("siteId") String siteId);

    @POST("https://channel-site-api.example/v2/{siteId}/user/videos/resume")
    Observable<List<VideoProps>> postResume(@Path("siteId") String siteId, @Body RequestBody requestBody);

    @DELETE("https://channel-site-api.example/v2/{siteId}/user/videos/resume/{sku}")
    Observable<Response<Void>> deleteResume(@Path("siteId") String siteId, @Path("sku") String sku);


    /**
     * Form-encoded search: the int count is always sent. The overload below adds searchInFields,
     * and a null String field is dropped from the form.
     */
    @FormUrlEncoded
    @POST("https://channel-site-api.example/v2/{siteId}/media/search")
    Observable<SearchObject> search(@Path("siteId") String siteId, @Field("query") String query, @Field("count") int count,
                                    @Field("fields") String fields);

    @FormUrlEncoded
    @POST("https://channel-site-api.example/v2/{siteId}/media/search")
    Observable<SearchObject> search(@Path("siteId") String siteId, @Field("query") String query, @Field("count") int count,
                                    @Field("fields") String fields, @Field("searchInFields") String searchInFields);


    /**
     * This config path has no siteId placeholder, so the call takes no arguments.
     */
    @GET("https://channel-site-api.example/v2/public/config/app/channel-site.json")
    Observable<List<Config>> getConf();

    @GET("https://channel-site-api.example/v2/public/config/channel-translations/config.json")
    Observable<ConfTranslations> getConfTranslations();

    @GET("https://channel-site-api.example/v2/{siteId}/config/channel-images/images.json")
    Observable<ConfTheme> getConfFile(@Path("siteId") String siteId);

    @GET
    Observable<ChannelStyles> getColors(@Url String url);

    /**
     * Sends a PUT to user/videos, and the JsonObject is written out by the JSON converter
     * unchanged.
     */
    @PUT("https://channel-site-api.example/v2/{siteId}/user/videos")
    Observable<String> patchData(@Path("siteId") String siteId, @Body JsonObject body);

    /**
     * Uses PATCH on the same login path that login POSTs to, and answers with a fresh
     * User.Session.
     */
    @PATCH("https://channel-site-api.example/v2/{siteId}/user/login")
    Observable<User.Session> refreshToken(@Path("siteId") String siteId, @Body RequestBody body);

    @PUT("https://channel-site-api.example/v2/{siteId}/user")
    Observable<User> patchUser(@Path("siteId") String siteId, @Body RequestBody body);

    @GET("https://channel-site-api.example/v2/{siteId}/device/{ip}/infos")
    Observable<Info> getInfosByIp(@Path("siteId") String siteId, @Path("ip") String ip);


    /**
     * Fetches any URL as an untyped JsonElement and leaves the parsing to the caller.
     */
    @GET
    Observable<JsonElement> getJsonObject(@Url String url);

    /**
     * who becomes the file name before .json; for example, who="terms" requests
     * channel-static-page/terms.json.
     */
    @GET("https://channel-site-api.example/v2/{siteId}/config/channel-static-page/{who}.json")
    Observable<StaticContent> getStaticContent(@Path("siteId") String siteId, @Path("who") String who);

    @GET("https://channel-site-api.example/v2/{siteId}/billing/subscription")
    Observable<List<Subscription>> getSubscriptions(@Path("siteId") String siteId);

    @GET("https://channel-site-api.example/v2/{siteId}/billing/act")
    Observable<List<Subscription>> getSubscriptionsAct(@Path("siteId") String siteId);

    @GET("https://channel-site-api.example/v2/{siteId}/billing/access")
    Observable<List<SubAccess>> getAcccesses(@Path("siteId") String siteId);

    /**
     * The int offerSkuId is formatted into the {offerId} segment.
     */
    @GET("https://channel-site-api.example/v2/{siteId}/billing/offer/{offerId}")
    Observable<Subscription> getBillingOffer(@Path("siteId") String siteId, @Path("offerId") int offerSkuId);

    @GET("https://channel-site-api.example/v2/{siteId}/billing/invoices")
    Observable<List<Invoice>> getInvoices(@Path("siteId") String siteId);

    /**
     * A Completable emits no value, so callers only learn whether the POST succeeded or failed.
     */
    @POST("https://channel-site-api.example/v2/{siteId}/event")
    Completable sendEvent(@Path("siteId") String siteId, @Body RequestBody body);

    @GET("https://channel-site-api.example/v2/{siteId}/referentiel/consents/{id}")
    Observable<String> getConsentText(@Path("siteId") String siteId, @Path("id") String id);

    @PUT("https://channel-site-api.example/v2/{siteId}/userConsent")
    Observable<String> putConsent(@Path("siteId") String siteId, @Body RequestBody body);

    /** Opens a billing session for an offer; the answer is the session id. */
    @POST("https://channel-site-api.example/v2/{siteId}/billing/session")
    Observable<String> createSession(@Path("siteId") String siteId, @Body RequestBody body);

    /** Posts a Google Play receipt under the open billing session. */
    @POST("https://channel-site-api.example/v2/{siteId}/billing/google")
    Observable<Boolean> billingSubscriptionGoogle(@Path("siteId") String siteId, @Body RequestBody body);

}
