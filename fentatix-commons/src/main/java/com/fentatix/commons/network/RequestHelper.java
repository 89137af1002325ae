/*
 * Wraps the Retrofit interface AlefAPI in one process-wide object. Every request passes one OkHttp
 * interceptor, which may move it to another base URL and adds the saved app and user tokens. Every
 * answer goes through call(), which hands it to a RequestCallback on the main thread. Several
 * calls save their answer into ProjectPreferences with doOnNext before the callback runs, so later
 * requests already carry new tokens. The Room home fill chains requests from channels to playlists
 * to videos and counts them with Pending, whose last completion stamps the update time and
 * broadcasts.
 */
package com.fentatix.commons.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fentatix.commons.database.ChannelRepository;
import com.fentatix.commons.database.PlaylistRepository;
import com.fentatix.commons.database.VideoRepository;
import com.fentatix.commons.model.AlcObject;
import com.fentatix.commons.model.AppSession;
import com.fentatix.commons.model.Child;
import com.fentatix.commons.model.Config;
import com.fentatix.commons.model.Data;
import com.fentatix.commons.model.Home;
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
import com.fentatix.commons.preferences.ProjectPreferences;
import com.fentatix.commons.utils.Constants;
import com.fentatix.commons.utils.HCNXLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's access to the site API (AlefAPI): each call runs on an IO thread and reports to its
 * RequestCallback on the main thread; failures arrive as RetrofitException. Sessions, tokens and
 * user data that the calls return are saved in ProjectPreferences.
 *
 * The API host is https://channel-site-api.example/v2/ (also named site-api.example); the system property
 * "fentatix.site.api" (e.g. http://127.0.0.1:8080/v2/) sends its calls to another base URL.
 */
public class RequestHelper {

    private static final String TAG = "RequestHelper";

    public static final String API_HOST = "channel-site-api.example";
    /** The API's other host name, used for the multichannel config at login. */
    public static final String API_HOST_ALT = "site-api.example";
    public static final String API_BASE = "https://" + API_HOST + "/v2/";
    /** The setting that points the API at another base URL. */
    public static final String API_SETTING = "fentatix.site.api";

    /**
     * Media type of every JSON body built by json() and by postVideoResume.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Sent as the result count of each search.
     */
    private static final int SEARCH_COUNT = 50;
    private static final String SEARCH_FIELDS = "name,description";

    /**
     * The constants are lowercase because social() sends name() as the method value, e.g.
     * "googleconnect".
     */
    public enum AuthenticationMethod {
        facebookconnect, googleconnect
    }

    private static RequestHelper instance;

    private final Context context;
    private final ProjectPreferences preferences;
    private final Retrofit retrofit;
    private final AlefAPI alefAPI;
    private final Gson gson = new Gson();
    /**
     * Site id set at runtime; while it is empty, getSiteId falls back to the preferences.
     */
    private String siteId;

    public static synchronized RequestHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context when there is one, so the process-wide instance does
            // not hold on to an Activity.
            instance = new RequestHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private RequestHelper(Context context) {
        this.context = context;
        this.preferences = ProjectPreferences.getInstance(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Each request is first passed through apiUrl, so the base-URL setting applies
                    // to all calls, including absolute URLs such as the one getConfColors builds.
                    Request.Builder builder = request.newBuilder().url(apiUrl(request.url()));
                    // Tokens are read on each request, not when the client is built, so a token
                    // saved by a login applies to the next call; an empty token sends no header.
                    String appToken = preferences.getAppToken();
                    if (!TextUtils.isEmpty(appToken)) builder.header("X-App-Token", appToken);
                    String userToken = preferences.getUserToken();
                    if (!TextUtils.isEmpty(userToken)) builder.header("X-User-Token", userToken);
                    return chain.proceed(builder.build());
                })
                .build();
        // Lenient parsing accepts slightly malformed JSON answers.
        Gson gson = new GsonBuilder().setLenient().create();
        // Scalars is added before Gson, and Retrofit uses the first converter that accepts a type,
        // so String answers such as the visit token arrive as raw text, not parsed JSON.
        retrofit = new Retrofit.Builder()
                .baseUrl(API_BASE)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        alefAPI = retrofit.create(AlefAPI.class);
    }

    /** The URL with the API's host replaced by the base URL of the setting, when it is set. */
    static HttpUrl apiUrl(HttpUrl url) {
        // Read on every call, so changing the property takes effect without rebuilding the client.
        String setting = System.getProperty(API_SETTING);
        // Only the API's two host names are moved; any other host, or an empty setting, keeps the
        // URL as it is.
        if (TextUtils.isEmpty(setting) || (!API_HOST.equals(url.host()) && !API_HOST_ALT.equals(url.host()))) {
            return url;
        }
        HttpUrl base = HttpUrl.get(setting.endsWith("/") ? setting : setting + "/");
        String path = url.encodedPath();
        // The base already carries its own path, so the leading /v2/ is dropped; any other path
        // loses only its leading slash.
        if (path.startsWith("/v2/")) path = path.substring(4);
        else if (path.startsWith("/")) path = path.substring(1);
        HttpUrl.Builder b = base.newBuilder().encodedPath(base.encodedPath() + path);
        // The query is copied unchanged, or stays null when the URL had none.
        b.encodedQuery(url.encodedQuery());
        return b.build();
    }

    public AlefAPI getAlefAPI() {
        return alefAPI;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /** The site of the calls: the one set here, else the one saved in the preferences. */
    public String getSiteId() {
        // The saved value is turned into text with String.valueOf.
        return !TextUtils.isEmpty(siteId) ? siteId : String.valueOf(preferences.getSiteId());
    }

    private String root() {
        return String.valueOf(preferences.getRootSiteId());
    }

    private <T> void call(Observable<T> observable, RequestCallback<T> callback) {
        // The request runs on the IO scheduler and the callback on the main thread, so callbacks
        // may touch views; a null callback still makes the request.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    if (callback != null) callback.onNext(item);
                }, t -> {
                    // Any error, network or HTTP, is converted with this Retrofit before it is
                    // logged and passed on.
                    RetrofitException e = RetrofitException.asRetrofitException(t, retrofit);
                    HCNXLog.e(TAG, "request failed: " + e.getMessage());
                    if (callback != null) callback.onError(e);
                });
    }

    /** For calls whose answer has no body: success gives onNext(null). */
    private void callNoBody(Observable<Response<Void>> observable, RequestCallback<Void> callback) {
        // With a Response type Retrofit does not fail on a non-2xx status, so it is thrown here to
        // reach onError; Boolean.TRUE is emitted because RxJava cannot emit null, and the callback
        // still gets null.
        call(observable.map(r -> {
            if (!r.isSuccessful()) throw new retrofit2.HttpException(r);
            return Boolean.TRUE;
        }), new RequestCallback<Boolean>() {
            @Override
            public void onNext(Boolean item) {
                if (callback != null) callback.onNext(null);
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(e);
            }
        });
    }

    private static RequestBody json(JsonObject o) {
        return RequestBody.create(o.toString(), JSON);
    }

    /**
     * Body {"login": login, "password": password}, shared by login and createUser.
     */
    private static RequestBody credentials(String login, String password) {
        JsonObject o = new JsonObject();
        o.addProperty("login", login);
        o.addProperty("password", password);
        return json(o);
    }

    // ---- session

    public void authenticate(RequestCallback<AppSession> callback) {
        // doOnNext runs on the IO thread before the hop to the main thread, so the session is
        // saved before callback.onNext sees it.
        call(alefAPI.authenticate(getSiteId()).doOnNext(preferences::saveAppSession), callback);
    }

    public void getVisitToken(RequestCallback<String> callback) {
        // The visit token saved here is later sent by getStreamingUrl.
        call(alefAPI.getVisitToken(getSiteId()).doOnNext(preferences::setVisitToken), callback);
    }

    public void refreshToken(RequestCallback<User.Session> callback) {
        JsonObject o = new JsonObject();
        // Sends the currently saved user token; the returned session is saved over it.
        o.addProperty("token", preferences.getUserToken());
        call(alefAPI.refreshToken(getSiteId(), json(o)).doOnNext(preferences::saveUserSession), callback);
    }

    public void getUser(String token, RequestCallback<User> callback) {
        // Saved before the request, so the interceptor already sends it as X-User-Token on this
        // very call; an empty token keeps the one already saved.
        if (!TextUtils.isEmpty(token)) preferences.setUserToken(token);
        call(alefAPI.getUser(getSiteId()).doOnNext(preferences::saveUser), callback);
    }

    public void login(String login, String password, RequestCallback<User.Session> callback) {
        call(alefAPI.login(getSiteId(), credentials(login, password)).doOnNext(preferences::saveUserSession), callback);
    }

    private RequestBody social(AuthenticationMethod method, String id, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("method", method.name());
        o.addProperty("id", id);
        o.addProperty("token", token);
        return json(o);
    }

    public void loginGoogle(String id, String token, RequestCallback<User.Session> callback) {
        call(alefAPI.loginGoogle(getSiteId(), social(AuthenticationMethod.googleconnect, id, token))
                .doOnNext(preferences::saveUserSession), callback);
    }

    public void loginFacebook(String id, String token, RequestCallback<User.Session> callback) {
        call(alefAPI.loginFacebook(getSiteId(), social(AuthenticationMethod.facebookconnect, id, token))
                .doOnNext(preferences::saveUserSession), callback);
    }

    public void createUser(String login, String password, RequestCallback<User> callback) {
        // Unlike the login calls, the answer is not saved.
        call(alefAPI.createUser(getSiteId(), credentials(login, password)), callback);
    }

    public void forgotPassword(String mail, RequestCallback<String> callback) {
        JsonObject o = new JsonObject();
        o.addProperty("login", mail);
        call(alefAPI.forgetPassword(getSiteId(), json(o)), callback);
    }

    public void updateUserConsent(int consentId, boolean value, RequestCallback<String> callback) {
        JsonObject o = new JsonObject();
        o.addProperty("consentId", consentId);
        o.addProperty("value", value);
        call(alefAPI.putConsent(getSiteId(), json(o)), callback);
    }

    public void getConsentText(String consentId, RequestCallback<String> callback) {
        call(alefAPI.getConsentText(getSiteId(), consentId), callback);
    }

    // ---- configuration

    public void getConfig(RequestCallback<List<Config>> callback) {
        call(alefAPI.getConf(), callback);
    }

    public void getConfTranslations(RequestCallback<ConfTranslations> callback) {
        call(alefAPI.getConfTranslations(), callback);
    }

    public void getConfFile(RequestCallback<ConfTheme> callback) {
        call(alefAPI.getConfFile(getSiteId()), callback);
    }

    public void getConfFileBySiteId(int siteId, RequestCallback<ConfTheme> callback) {
        call(alefAPI.getConfFile(String.valueOf(siteId)), callback);
    }

    public void getConfColors(String file, RequestCallback<ChannelStyles> callback) {
        // Absolute URL: site 12 and file dark give .../v2/12/config/channel-styles/dark.json; its
        // host matches, so apiUrl may still move it.
        call(alefAPI.getColors(API_BASE + getSiteId() + "/config/channel-styles/" + file + ".json"), callback);
    }

    public void getJsonObject(String url, RequestCallback<JsonElement> callback) {
        call(alefAPI.getJsonObject(url), callback);
    }

    public void getStaticPage(String who, RequestCallback<StaticContent> callback) {
        call(alefAPI.getStaticContent(getSiteId(), who), callback);
    }

    // ---- catalogue

    public void getType(String type, RequestCallback<AlcObject> callback) {
        call(alefAPI.getType(getSiteId(), type), callback);
    }

    public void getList(String sku, RequestCallback<Child> callback) {
        call(alefAPI.getList(getSiteId(), sku), callback);
    }

    public void getListAndParent(String sku, RequestCallback<Child> callback) {
        call(alefAPI.getListAndParent(getSiteId(), sku, true), callback);
    }

    public void getChildren(String sku, Integer vertical, Integer coverWidth, Integer coverHeight,
                            RequestCallback<AlcObject> callback) {
        call(alefAPI.getChildren(getSiteId(), sku, true, vertical, coverWidth, coverHeight), callback);
    }

    public void getChildrenWithoutParent(String sku, Integer vertical, Integer coverWidth, Integer coverHeight,
                                         RequestCallback<AlcObject> callback) {
        call(alefAPI.getChildren(getSiteId(), sku, false, vertical, coverWidth, coverHeight), callback);
    }

    public void getProduct(String sku, Integer coverWidth, Integer coverHeight, RequestCallback<Child> callback) {
        call(alefAPI.getProduct(getSiteId(), sku, coverWidth, coverHeight), callback);
    }

    public void getStreamingUrl(String sku, RequestCallback<Video> callback) {
        // Passes the saved visit token and country code, the device's http.agent, "mobile" and
        // null as the last argument.
        call(alefAPI.getStreamingUrl(getSiteId(), sku, preferences.getVisitToken(), preferences.getCountryCode(),
                System.getProperty("http.agent"), "mobile", null), callback);
    }

    public void search(String term, RequestCallback<SearchObject> callback) {
        call(alefAPI.search(getSiteId(), term, SEARCH_COUNT, SEARCH_FIELDS), callback);
    }

    public void search(String term, boolean inFields, RequestCallback<SearchObject> callback) {
        if (inFields) {
            // The fields go twice to the second search form; false falls back to the plain form
            // with the same count and fields.
            call(alefAPI.search(getSiteId(), term, SEARCH_COUNT, SEARCH_FIELDS, SEARCH_FIELDS), callback);
        } else {
            search(term, callback);
        }
    }

    /** The home's lists, as the type "home" gives them. */
    public void getHome(RequestCallback<List<Child>> callback) {
        // Null children become an empty list, since an RxJava map may not return null.
        call(alefAPI.getType(getSiteId(), "home").map(a -> a.getChildren() != null ? a.getChildren() : new ArrayList<Child>()), callback);
    }

    // ---- user data

    public void getFavorites(RequestCallback<Watchlist> callback) {
        call(alefAPI.favorites(getSiteId()), callback);
    }

    public void postFavorite(List<String> skus, RequestCallback<Void> callback) {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        // An empty list sends {"skus":[]}.
        for (String sku : skus) a.add(sku);
        o.add("skus", a);
        callNoBody(alefAPI.addFavorite(getSiteId(), json(o)), callback);
    }

    public void deleteFavorite(String sku, RequestCallback<Void> callback) {
        callNoBody(alefAPI.deleteFavorite(getSiteId(), sku), callback);
    }

    public void resumed(RequestCallback<List<VideoProps>> callback) {
        // The returned resume list is saved before the callback gets it.
        call(alefAPI.resumed(getSiteId()).doOnNext(preferences::putVideosResumed), callback);
    }

    public void postVideoResume(VideoProps props, RequestCallback<List<VideoProps>> callback) {
        RequestBody body = RequestBody.create(gson.toJson(props), JSON);
        // As in resumed, the answer replaces the saved resume list before the callback.
        call(alefAPI.postResume(getSiteId(), body).doOnNext(preferences::putVideosResumed), callback);
    }

    public void deleteVideoResume(String sku, RequestCallback<String> callback) {
        // On success the deleted sku is emitted, so the callback knows which entry went; a non-2xx
        // status becomes an error.
        call(alefAPI.deleteResume(getSiteId(), sku).map(r -> {
            if (!r.isSuccessful()) throw new retrofit2.HttpException(r);
            return sku;
        }), callback);
    }

    // ---- billing

    public void getSubscriptions(RequestCallback<List<Subscription>> callback) {
        call(alefAPI.getSubscriptions(getSiteId()), callback);
    }

    public void getSubscriptionsAct(RequestCallback<List<Subscription>> callback) {
        call(alefAPI.getSubscriptionsAct(getSiteId()), callback);
    }

    public void getBillingOffer(int offerId, RequestCallback<Subscription> callback) {
        call(alefAPI.getBillingOffer(getSiteId(), offerId), callback);
    }

    public void getInvoices(RequestCallback<List<Invoice>> callback) {
        call(alefAPI.getInvoices(getSiteId()), callback);
    }

    public void getAccesses(RequestCallback<List<SubAccess>> callback) {
        call(alefAPI.getAcccesses(getSiteId()), callback);
    }

    public void billingSubscriptionGoogle(RequestBody body, RequestCallback<Boolean> callback) {
        call(alefAPI.billingSubscriptionGoogle(getSiteId(), body), callback);
    }

    // ---- events

    public void sendEvent(RequestBody body, RequestCallback<Void> callback) {
        // This call yields no value on success; toSingleDefault turns its completion into TRUE so
        // onNext fires, and the callback gets null.
        call(alefAPI.sendEvent(getSiteId(), body).toSingleDefault(Boolean.TRUE).toObservable(), new RequestCallback<Boolean>() {
            @Override
            public void onNext(Boolean item) {
                if (callback != null) callback.onNext(null);
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.onError(e);
            }
        });
    }

    // ---- the home in Room

    /**
     * Multichannel home: each entry of the type "home" is a channel; its children are playlists
     * and theirs the videos. Channels, playlists and videos are written to Room, then the
     * update time is saved and "notify-homepage-changed" broadcast.
     */
    public void getHomeForRoom(ChannelRepository channelRepository, VideoRepository videoRepository,
                               PlaylistRepository playlistRepository) {
        call(alefAPI.getMulti(getSiteId(), "home"), new RequestCallback<Home>() {
            @Override
            public void onNext(Home home) {
                // A null home or null datas counts as zero channels.
                List<Data> channels = home != null && home.datas != null ? home.datas : new ArrayList<>();
                // Starts at one per channel fill; Pending(0) finishes at once, so an empty home
                // still saves the time and broadcasts.
                Pending pending = new Pending(channels.size());
                for (int i = 0; i < channels.size(); i++) {
                    Data channel = channels.get(i);
                    String logo = preferences.getChannelLogo(channel.id);
                    // The loop index becomes the channel's order; the logo comes from the
                    // preferences, empty when none is saved.
                    channelRepository.buildChannel(channel.id, nonNull(channel.name), nonNull(channel.description),
                            nonNull(logo), "", i);
                    fillPlaylists(channel.id, videoRepository, playlistRepository, pending);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed home call only logs: no Pending exists, so no update time is saved and
                // nothing is broadcast.
                HCNXLog.e(TAG, "getHomeForRoom failed");
            }
        });
    }

    /**
     * Single-channel home: the children of the type "home" are the playlists, filed under the
     * site's own channel.
     */
    public void getHomeForRoomMonoChannel(VideoRepository videoRepository, PlaylistRepository playlistRepository) {
        // The site id serves as the sku of the one channel that all playlists are filed under.
        String channelSku = getSiteId();
        com.fentatix.commons.app.FentatixBaseApplication.Companion.get().getChannelRepository()
                .buildChannel(channelSku, nonNull(preferences.getConfName()), "", "", "", 0);
        // One count for the single fillPlaylists call below.
        Pending pending = new Pending(1);
        fillPlaylists("home", channelSku, videoRepository, playlistRepository, pending, true);
    }

    /** The current site's lists in Room, as for a single channel. */
    public void getChannel(VideoRepository videoRepository, PlaylistRepository playlistRepository) {
        getHomeForRoomMonoChannel(videoRepository, playlistRepository);
    }

    private void fillPlaylists(String channelSku, VideoRepository videoRepository,
                               PlaylistRepository playlistRepository, Pending pending) {
        fillPlaylists(channelSku, channelSku, videoRepository, playlistRepository, pending, false);
    }

    private void fillPlaylists(String source, String channelSku, VideoRepository videoRepository,
                               PlaylistRepository playlistRepository, Pending pending, boolean byType) {
        // byType reads the entries of a type (the mono-channel "home"); otherwise the children of
        // the channel's sku.
        Observable<AlcObject> lists = byType ? alefAPI.getType(getSiteId(), source)
                : alefAPI.getChildren(getSiteId(), source, true, null, null, null);
        call(lists, new RequestCallback<AlcObject>() {
            @Override
            public void onNext(AlcObject result) {
                List<Child> playlists = result != null && result.getChildren() != null ? result.getChildren() : new ArrayList<>();
                // One count per playlist is added before this request's own done(), so the total
                // cannot hit zero while video requests are pending. Example: two channels start at
                // 2; the first returns 3 playlists, giving 5, then done gives 4; three video fills
                // and the second channel's fill bring it to 0.
                pending.add(playlists.size());
                for (int j = 0; j < playlists.size(); j++) {
                    Child p = playlists.get(j);
                    // The type inside datas wins when present, else the entry's own type.
                    String type = p.getDatas() != null && p.getDatas().getType() != null ? p.getDatas().getType() : p.getType();
                    playlistRepository.buildPlaylist(p.getSku(), nonNull(p.getName()), channelSku, nonNull(type), j,
                            nonNull(p.getCover()), nonNull(p.getDescription()));
                    fillVideos(p.getSku(), videoRepository, pending);
                }
                pending.done();
            }

            @Override
            public void onError(Throwable e) {
                // A failed request still counts as finished, so the fill can end and broadcast.
                pending.done();
            }
        });
    }

    private void fillVideos(String playlistSku, VideoRepository videoRepository, Pending pending) {
        call(alefAPI.getChildren(getSiteId(), playlistSku, true, null, null, null), new RequestCallback<AlcObject>() {
            @Override
            public void onNext(AlcObject result) {
                if (result != null && result.getChildren() != null) {
                    for (Child video : result.getChildren()) {
                        // Each video is stored under its playlist's sku.
                        videoRepository.buildVideo(playlistSku, video);
                    }
                }
                pending.done();
            }

            @Override
            public void onError(Throwable e) {
                // Failure counts as finished, as in fillPlaylists.
                pending.done();
            }
        });
    }

    private static String nonNull(String s) {
        // Repositories get "" instead of null for missing text.
        return s != null ? s : "";
    }

    /** Counts the requests of one home fill; the last one to end saves the time and tells. */
    private final class Pending {
        private final AtomicInteger count;

        Pending(int count) {
            this.count = new AtomicInteger(count);
            // With nothing to wait for, it finishes here, since no done() will follow.
            if (count == 0) finished();
        }

        void add(int n) {
            count.addAndGet(n);
        }

        void done() {
            // Only the decrement that reaches zero finishes; later add calls happen before their
            // request's done, keeping the count above zero until then.
            if (count.decrementAndGet() == 0) finished();
        }

        private void finished() {
            // Saved in seconds since the epoch.
            preferences.setHomeUpdated(System.currentTimeMillis() / 1000);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Constants.NOTIFICATION_HOMEPAGE_UPDATED));
        }
    }
}
