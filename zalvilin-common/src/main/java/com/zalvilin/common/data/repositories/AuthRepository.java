/*
 * Handles account, session and catalog requests against the remote API and copies their results
 * into shared preferences, which every other method here reads as the session state. Sign-up,
 * log-in, token refresh, account, packs and subscription requests each build an Rx chain that
 * makes the request on the io scheduler, maps on the computation scheduler, and writes tokens,
 * email, postcode, packs or subscriptions as a side effect. Most requests take their endpoint URL
 * from the stored startup object, so the startup file must be fetched and stored before they are
 * built. Synchronous accessors, such as the playable status code, answer from that stored state.
 */
package com.zalvilin.common.data.repositories;

import android.text.TextUtils;

import com.zalvilin.common.data.datasources.local.MemoryCacheDataSource;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.TVPlayerAPIDataSource;
import com.zalvilin.common.data.datasources.remote.models.APIResponse;
import com.zalvilin.common.data.datasources.remote.models.APIResponseAccount;
import com.zalvilin.common.data.datasources.remote.models.APIResponsePacks;
import com.zalvilin.common.data.datasources.remote.models.APIResponseSubscriptions;
import com.zalvilin.common.data.datasources.remote.models.AccountData;
import com.zalvilin.common.data.datasources.remote.models.ApiResponseSignUp;
import com.zalvilin.common.data.datasources.remote.models.ApiResponseTokenRefresh;
import com.zalvilin.common.data.datasources.remote.models.AvailablePacksResponse;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.CreateAccountRequest;
import com.zalvilin.common.data.datasources.remote.models.Pack;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.datasources.remote.models.Subscription;
import com.zalvilin.common.data.datasources.remote.models.UpdateAccountRequestBody;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.data.models.exceptions.NotLoggingDetailsException;
import com.zalvilin.common.utils.FabricAnalytics;
import com.zalvilin.common.utils.FirebaseReporter;
import com.zalvilin.common.utils.RxUtils;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.common.utils.exceptions.CrashlyticsExceptionUtils;
import com.zalvilin.common.utils.exceptions.ExceptionsFeedbackUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

import retrofit2.HttpException;

import timber.log.Timber;

public class AuthRepository {

    private final TVPlayerAPIDataSource apiDataSource;
    private final SharedPrefDataSource sharedPref;
    private final FirebaseReporter firebaseReporter;
    private final MemoryCacheDataSource memoryCache;

    /**
     * Set to true by refreshToken only when a refresh request is actually built. It is set back to
     * false when a subscriber's pendingAccount stream completes or fails. While it is true,
     * exchangeToken reuses pendingAccount instead of starting another refresh.
     */
    private final AtomicBoolean exchangeInProgress = new AtomicBoolean();
    /**
     * Shared refresh-then-fetch-account stream, so getAccount calls made during an exchange wait
     * on one request instead of each refreshing the token.
     */
    private Observable<AccountData> pendingAccount;

    public AuthRepository(TVPlayerAPIDataSource apiDataSource, SharedPrefDataSource sharedPref, MemoryCacheDataSource memoryCache, FirebaseReporter firebaseReporter) {

        this.apiDataSource = apiDataSource;
        this.sharedPref = sharedPref;
        this.memoryCache = memoryCache;
        this.firebaseReporter = firebaseReporter;
    }

    /**
     * The products are renumbered by their position in the response list, so the third product
     * gets index 2. An empty product list leaves nothing to stamp.
     */
    public Observable<AvailablePacksResponse> fetchAvailablePacks(final String countryCode) {
        return apiDataSource
                .getAvailablePacksConfig(countryCode)
                .doOnNext(new Consumer<AvailablePacksResponse>() {
                    @Override
                    public void accept(AvailablePacksResponse response) throws Exception {
                        for (int i = 0; i < response.getProducts().size(); i++) {
                            response.getProducts().get(i).setIndex(i);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * The create-account URL is read from the stored startup when the chain is built. On success
     * the session is saved and the new access token is emitted.
     */
    private ObservableSource createAccountObservable(final String username, final String password, final String postcode, final boolean acceptedTerms) throws Exception {
        return apiDataSource
                .createAccount(sharedPref.getStartup().getUrlAccountCreate(), new CreateAccountRequest(username, password, postcode, acceptedTerms).getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ApiResponseSignUp, String>() {
                    @Override
                    public String apply(ApiResponseSignUp apiResponse) throws Exception {
                        return saveSignUpSession(username, postcode, apiResponse);
                    }
                });
    }


    /**
     * Deferral builds the request on each subscription. An exception thrown while building it,
     * such as a failed startup lookup, reaches the subscriber as onError instead of being thrown
     * to the caller.
     */
    public Observable<String> signUp(String email, String password, String postcode, boolean acceptedTerms) {
        return Observable.defer(new Callable<ObservableSource<String>>() {
            @Override
            public ObservableSource<String> call() throws Exception {
                return createAccountObservable(email, password, postcode, acceptedTerms);
            }
        });
    }

    /**
     * The stored expiry string is what isRefreshNeeded later parses, and the stored email is what
     * getAccount treats as the sign that the user is logged in.
     */
    private String saveSignUpSession(String email, String postcode, ApiResponseSignUp apiResponse) throws Exception {

        String token = apiResponse.getTvplayer().getResponse().getAccessToken();
        String expiryDate = apiResponse.getTvplayer().getResponse().getExpires();
        sharedPref.setAccessToken(token);
        sharedPref.setAccessTokenExpiryDate(expiryDate);
        sharedPref.setEmail(email);
        sharedPref.setPostcode(postcode);
        return token;
    }

    public Observable<String> logIn(final String username, final String password) {
        return Observable.defer(new Callable<ObservableSource<String>>() {
            @Override
            public ObservableSource<String> call() throws Exception {
                return logInObservable(username, password);
            }
        });
    }

    /**
     * The credentials travel only as a basic-auth header, sent with the device's unique ID. On
     * success the token and email are stored; on any error the stored email and postcode are
     * cleared.
     */
    private ObservableSource logInObservable(final String username, final String password) throws Exception {
        final String basicAuth = Utils.basicAuthHeader(username, password);
        return apiDataSource
                .logIn(sharedPref.getStartup().getUrlAuth(), basicAuth, sharedPref.getUniqueId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<APIResponse, String>() {
                    @Override
                    public String apply(APIResponse apiResponse) throws Exception {
                        return saveLogInSession(username, apiResponse);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        clearSessionOnError(throwable);
                    }
                });
    }

    /**
     * In the log-in response the token and expiry sit under an auth object, unlike in the sign-up
     * and refresh responses. No postcode is stored here; storeAccount fills it later.
     */
    private String saveLogInSession(String username, APIResponse apiResponse) throws Exception {
        String accessToken = apiResponse.getTvplayer().getResponse().getAuth().getAccessToken();
        String expiryDate = apiResponse.getTvplayer().getResponse().getAuth().getExpires();
        sharedPref.setAccessToken(accessToken);
        sharedPref.setAccessTokenExpiryDate(expiryDate);
        sharedPref.setEmail(username);
        return accessToken;
    }

    /**
     * Once the email is cleared, getAccount fails with NotLoggingDetailsException until a log-in
     * or sign-up succeeds again.
     */
    private void clearSessionOnError(Throwable throwable) throws Exception {
        sharedPref.clearEmail();
        sharedPref.clearPostcode();

    }


    private void reportAccount(AccountData data, List<Subscription> subscriptions) {
        firebaseReporter.reportAccount(data, accountType(data), subscriptions);
    }

    private void reportLoggedOut() {
        firebaseReporter.reportLoggedOut();
    }

    /**
     * A subscription whose state is "active" or "canceled" gives "paid", and any other state gives
     * "free". With no subscription object the result is "guest". If a subscription is present, its
     * state must be non-null, or equals throws.
     */
    private String accountType(AccountData data) {
        return data.getSubscription() != null ? (data.getSubscription().getState().equals("active") || data.getSubscription().getState().equals("canceled")) ? "paid" : "free" : "guest";
    }


    /**
     * Whether to refresh is decided when this method is called, not when the result is subscribed.
     * If no refresh is due, the old token is emitted unchanged and no request is made. Otherwise
     * the exchange flag is raised before the chain is returned, and this method never lowers it.
     */
    public Observable<String> refreshToken(final String oldToken) {
        if (isRefreshNeeded()) {
            Timber.d("exchange token");
            exchangeInProgress.set(true);
            return apiDataSource
                    .refreshToken(sharedPref.getStartup().getUrlTokenRefresh(), oldToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(new Function<ApiResponseTokenRefresh, String>() {
                        @Override
                        public String apply(ApiResponseTokenRefresh refreshResponse) throws Exception {
                            return saveRefreshedToken(refreshResponse);
                        }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            reportRefreshFailure(oldToken, throwable);
                        }
                    });
        } else {
            // The flag stays false on this path, so each later getAccount builds its own
            // pendingAccount chain.
            return Observable.just(oldToken);
        }
    }

    /**
     * Only HTTP errors are reported; network and parsing errors return without recording anything.
     * The analytics text is the status code, a space, and the truncated error body, for example
     * "401 " followed by the body.
     */
    private static void reportRefreshFailure(String oldToken, Throwable throwable) throws Exception {
            if (!(throwable instanceof HttpException)) {
                return;
            }
            HttpException httpException = (HttpException) throwable;
            String errorBody = ExceptionsFeedbackUtils.getErrorBody(httpException);
            CrashlyticsExceptionUtils.recordApiError(oldToken, errorBody, httpException.code(), throwable);
            FabricAnalytics.INSTANCE.logCustomEvent("Refresh token failed", httpException.code() + " " + FabricAnalytics.INSTANCE.truncateText(errorBody));
    }

    /**
     * The token and expiry are stored before any check. A null or empty token is therefore still
     * saved and returned to the caller.
     */
    private String saveRefreshedToken(ApiResponseTokenRefresh refreshResponse) throws Exception {
        Timber.d("exchange response new token received");
        Timber.d("exchange response expiry date new token: " + refreshResponse.getTvplayer().getResponse().getExpires());
        String responseToken = refreshResponse.getTvplayer().getResponse().getAccessToken();
        String expiryDate = refreshResponse.getTvplayer().getResponse().getExpires();
        sharedPref.setAccessToken(responseToken);
        sharedPref.setAccessTokenExpiryDate(expiryDate);

        // This extra event is logged only for a null or empty token. The general success event
        // below is logged in every case.
        if (responseToken == null || responseToken.equals("")) {
            FabricAnalytics.INSTANCE.logCustomEvent("Refresh token success NO Token", responseToken);
        }
        FabricAnalytics.INSTANCE.logCustomEvent("Refresh token success", null);


        return responseToken;
    }

    /**
     * The email and fallback token are read now, not at subscription. A null userToken is replaced
     * by the stored access token. An empty string is kept, and then getSubscriptions returns an
     * empty list without a request.
     */
    public Observable<AccountData> getAccount(String userToken) {
        String email = sharedPref.getEmail(); // if NULL user is logged out
        String token = userToken == null ? sharedPref.getAccessToken() : userToken;
        return Observable.defer(() -> exchangeToken(email, token));
    }

    /**
     * Runs inside defer, so the exception for a missing email reaches the subscriber as an error,
     * after logged-out is reported. The account comes from the refreshed token, but subscriptions
     * are fetched with the token passed in.
     */
    private ObservableSource exchangeToken(String email, String token) throws Exception {
        if (TextUtils.isEmpty(email)) {
            reportLoggedOut();
            throw new NotLoggingDetailsException("Not login details saved");
        }

        if (!exchangeInProgress.get()) {
            Timber.d("start token exchange");


            // share() lets every subscriber during an exchange use one refresh and account
            // request. The flag-reset callbacks come after share(), so they run for each
            // subscriber whose stream completes or fails.
            pendingAccount = refreshToken(token)
                    .flatMap(new Function<String, ObservableSource<AccountData>>() {
                        @Override
                        public ObservableSource<AccountData> apply(String s) throws Exception {
                            return fetchAccount(s);
                        }
                    })
                    .share()
                    .doOnComplete(() -> resetExchangeFlag())
                    .doOnError(throwable -> resetExchangeFlagOnError(throwable));
        } else {
            Timber.d("exchange in progress");
        }
        // For a non-empty token, a failed subscriptions request becomes an empty list, so a
        // failure here comes from the account stream or from storing. The account is reported once
        // both sides have emitted.
        return Observable.combineLatest(pendingAccount, getSubscriptions(token),
                (accountData, subscriptions) -> onAccountLoaded(accountData, subscriptions));
    }

    private void resetExchangeFlag() throws Exception {
        exchangeInProgress.set(false);
    }

    private void resetExchangeFlagOnError(Throwable throwable) throws Exception {
        exchangeInProgress.set(false);
    }

    private AccountData onAccountLoaded(AccountData account, List<Subscription> subscriptions) throws Exception {
        reportAccount(account, subscriptions);
        return account;
    }

    /**
     * storeAccount returns null when the response carries no account data. RxJava's map delivers a
     * null result as a NullPointerException error.
     */
    private Observable<AccountData> fetchAccount(String freshToken) {
        return apiDataSource
                .getAccount(sharedPref.getStartup().getUrlAccountGet(), freshToken)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(apiResponseAccount -> storeAccount(apiResponseAccount));
    }

    /**
     * Missing fields fall back to defaults before storing: packs become an empty list, postcode
     * and user code become "", and targeting consent becomes 0. Subscription state and start date
     * are written only when a subscription exists, so earlier stored values otherwise stay.
     * userInfo must be non-null.
     */
    private AccountData storeAccount(APIResponseAccount apiResponseAccount) throws Exception {

        AccountData accountData = null;
        if (apiResponseAccount.getTvplayer().getAccountData() != null) {
            accountData = apiResponseAccount.getTvplayer().getAccountData();
            sharedPref.setUserPacks(accountData.getPacks() != null ? accountData.getPacks() : new ArrayList<Pack>());
            sharedPref.setPostcode(accountData.getUserInfo().getPostcode() != null ? accountData.getUserInfo().getPostcode() : "");
            sharedPref.setUserCode(accountData.getUserInfo().getCode() != null ? accountData.getUserInfo().getCode() : "");
            sharedPref.setTargetingConsent(accountData.getUserInfo().getTargetingConsent() != null ? accountData.getUserInfo().getTargetingConsent().getAccepted() : 0);
            if (accountData.getSubscription() != null) {
                sharedPref.setSubscriptionState(accountType(accountData));
                sharedPref.setSubscriptionStartDate(accountData.getSubscription().getCurrentPeriodStartedAt());
            }
        }
        return accountData;

    }


    /**
     * The request is fire-and-forget: this method subscribes itself, ignores the response and only
     * logs failures, so the caller gets nothing back and cannot cancel it.
     */
    public void sendHeartBeat(String heartbeatUrl, String channelId) {
        apiDataSource
                .doHeartBeat(heartbeatUrl, getUserCode(), channelId, sharedPref.getUniqueId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(response -> { }, throwable -> Timber.w(throwable, "heartbeat request failed"));

    }

    public boolean isLoggedIn() {
        return sharedPref.isAuthenticated();
    }

    public String getEmail() {
        return sharedPref.getEmail();
    }


    /**
     * Clearing the email is what makes later getAccount calls fail as logged out. The in-memory
     * cache is emptied here as well as the stored session values.
     */
    public void clearSession() {
        sharedPref.clearEmail();
        sharedPref.clearAccessToken();
        sharedPref.clearPostcode();
        sharedPref.clearExistingPacks();
        sharedPref.clearReceipt();
        sharedPref.clearSubscriptions();
        memoryCache.clearAll();
        reportLoggedOut();
    }


    public Observable<List<Pack>> fetchPacksFor(String startupUrl) {
        return Observable.defer(() -> loadPacks(startupUrl));
    }

    /**
     * The startup file and the public IP, fetched with a count of 2, are requested in parallel,
     * and the combined stream fails if either fails. The packs request is built only after the
     * combined emission, so by then the startup holding the packs URL has been stored.
     */
    private ObservableSource loadPacks(String startupUrl) throws Exception {
        return Observable.combineLatest(getStartup(startupUrl), fetchPublicIp(2), (startup, ip) -> isStartupValid(startup, ip))
                .flatMap(startupValid -> fetchPacksAfterStartupCheck(startupValid));
    }

    private static Boolean isStartupValid(Startup startup, String ip) throws Exception {
        return true;
    }

    private ObservableSource fetchPacksAfterStartupCheck(Boolean startupValid) throws Exception {
        return getPacks();
    }

    /**
     * Each startup emitted is stored before it reaches the subscriber. The URL-based requests in
     * this class read that stored copy.
     */
    private ObservableSource fetchStartupFile(final String startupUrl) throws Exception {
        return apiDataSource
                .getStartupFile(startupUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext(new Consumer<Startup>() {
                    @Override
                    public void accept(Startup startup) throws Exception {
                        sharedPref.setStartup(startup);
                    }
                });
    }

    public Observable<Startup> getStartup(final String startupUrl) {
        return Observable.defer(new Callable<ObservableSource<Startup>>() {
            @Override
            public ObservableSource<Startup> call() throws Exception {
                return fetchStartupFile(startupUrl);
            }
        });
    }

    /**
     * Failed IP checks are retried through RxUtils' exponential backoff, starting at 500
     * milliseconds, with maxTime passed to the backoff policy. The URL is the API host followed by
     * "/checkip".
     */
    private ObservableSource checkIp(final int maxTime) throws Exception {
        return apiDataSource.checkIp(Utils.apiHost() + "/checkip")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .retryWhen(RxUtils.ExpBackoff.create(500, TimeUnit.MILLISECONDS, maxTime))
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        return parseIp(responseBody);
                    }
                });
    }

    public Observable<String> fetchPublicIp(final int numberOfTries) {
        return Observable.defer(new Callable<ObservableSource<String>>() {
            @Override
            public ObservableSource<String> call() throws Exception {
                return checkIp(numberOfTries);
            }
        });
    }

    private String parseIp(ResponseBody responseBody) throws Exception {
        String ip = responseBody.string().split(",")[0];
        sharedPref.setPublicIp(ip);
        return ip;
    }

    private ObservableSource requestPacks() throws Exception {
        return apiDataSource
                .requestPacks(sharedPref.getStartup().getUrlPacks())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<APIResponsePacks, List>() {
                    @Override
                    public List apply(APIResponsePacks apiResponsePacks) throws Exception {
                        return storePacks(apiResponsePacks);
                    }
                });
    }


    public Observable<List<Pack>> getPacks() {
        return Observable.defer(new Callable<ObservableSource<List<Pack>>>() {
            @Override
            public ObservableSource<List<Pack>> call() throws Exception {
                return requestPacks();
            }
        });
    }

    /**
     * Writes the full pack catalogue to the existing-packs store. getCachedPacks and
     * getAddonCodesForChannel read that store, which is separate from the user packs set in
     * storeAccount.
     */
    private List storePacks(APIResponsePacks apiResponsePacks) throws Exception {
        List<Pack> packs = apiResponsePacks.getTvplayer().getPacks();
        sharedPref.setExistingPacks(packs);
        return packs;
    }

    public List<Pack> getCachedPacks() {
        return sharedPref.getExistingPacks();
    }


    /**
     * The stored access token is sent with the new postcode. The postcode that gets stored and
     * emitted is the one in the server's response, not the argument.
     */
    private Observable updateAccount(String postcode) throws Exception {
        return apiDataSource
                .updateAccount(sharedPref.getStartup().getUrlAccountUpdate(), new UpdateAccountRequestBody(sharedPref.getAccessToken(), postcode).getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<APIResponseAccount, String>() {
                    @Override
                    public String apply(APIResponseAccount resp) throws Exception {
                        return storePostcode(resp);
                    }
                });
    }

    public Observable<String> updatePostcode(String postcode) {
        return Observable.defer(new Callable<Observable<String>>() {
            @Override
            public Observable<String> call() throws Exception {
                return updateAccount(postcode);
            }
        });
    }

    private String storePostcode(APIResponseAccount resp) throws Exception {
        String postcode = resp.getTvplayer().getAccountData().getUserInfo().getPostcode();
        sharedPref.setPostcode(postcode);
        return postcode;
    }

    /**
     * A null or empty token returns an empty list at once, with no request and no write. With a
     * token, the subscriptions URL is read from the stored startup when this method is called, not
     * at subscription.
     */
    public Observable<List<Subscription>> getSubscriptions(String userToken) {

        if (userToken != null && !userToken.isEmpty()) {
            return apiDataSource
                    .getSubscriptions(sharedPref.getStartup().getUrlSubscriptionList(), userToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(new Function<APIResponseSubscriptions, List<Subscription>>() {
                        @Override
                        public List<Subscription> apply(APIResponseSubscriptions apiResponseSubscriptions) throws Exception {
                            return extractSubscriptions(apiResponseSubscriptions);
                        }
                    })
                    .onErrorReturnItem(new ArrayList<>())
                    .map(new Function<List<Subscription>, List<Subscription>>() {
                        @Override
                        public List<Subscription> apply(List<Subscription> o) throws Exception {
                            return storeSubscriptions(o);
                        }
                    });
        } else {
            return Observable.just(new ArrayList<>());
        }


    }

    private static List extractSubscriptions(APIResponseSubscriptions apiResponseSubscriptions) throws Exception {
        return apiResponseSubscriptions.getTvplayer().getResponse().getSubscriptions();
    }

    private List storeSubscriptions(List subscriptions) throws Exception {
        sharedPref.setSubscriptions(subscriptions);
        return subscriptions;
    }

    // Returns a numeric access status for the given playable
    public int getPlayableStatus(Playable channelCategory) {

        Channel channel;
        if (channelCategory.isCatchup()) {
            Video video = (Video) channelCategory;
            channel = video.channel();
        } else if (channelCategory.isRecording()) {
            Recording recording = (Recording) channelCategory;

            channel = recording.channel();
        } else if (channelCategory instanceof Programme) {
            if (isLoggedIn()) {
                if(hasPaidPack() && sharedPref.hasChannel(((Programme)channelCategory).channelId())){
                    return 8;
                }else {
                    return 3;
                }
                
            } else {
                return 5;
            }
        } else {
            channel = (Channel) channelCategory;
        }

        boolean hasActivePremiumPlan = sharedPref.hasPremiumPlan(sharedPref.getPacksForChannel(channel.id()));

        // Because hasPaidPack is part of this test, a user with a paid pack never gets the
        // free-option results 3 or 5 below.
        boolean showFreeEpgOption = sharedPref.isNonRecurlyEligible(hasActivePremiumPlan) && !hasPaidPack();
        boolean isChannelAdded = sharedPref.hasChannel(channel.id());

        // A channel that needs neither login nor payment returns 0 before login state is checked.
        if (!channel.isLoginRequired() && !channel.isPaid()) {
            return 0;

        }
        if (isLoggedIn()) {

            // Only a null postcode counts as missing. storeAccount stores "" for an absent
            // postcode, and that passes this check.
            boolean isActiveChannel = !channel.isPostcodeRequired() || sharedPref.getPostcode() != null;

            if (isActiveChannel) {
                // For a logged-in user with an active channel: a saved channel gives 0; an unsaved
                // channel gives 3 if the free option applies, otherwise 2.
                return isChannelAdded ? 0
                        : showFreeEpgOption ? 3 : 2;
            }else {
                return 1;
            }
        } else {
            // For a logged-out user, a paid channel gives 5 only when a premium plan and the free
            // option both hold, and 6 otherwise. A login-only free channel gives 4.
            if (channel.isPaid()) {
                return hasActivePremiumPlan && showFreeEpgOption ? 5 : 6;
            } else {
               return 4;

            }
        }
    }


    /** Recording is part of the paid packs. */
    public boolean isRecordingEnabled() {
        return hasPaidPack();
    }

    public boolean isPaidUser() {
        return hasPaidPack();
    }

    
    /**
     * Both the authenticated flag and a stored pack of type "PAID" are needed. isRecordingEnabled
     * and isPaidUser simply return this.
     */
    public boolean hasPaidPack() {
        return sharedPref.isAuthenticated() && sharedPref.hasPackType("PAID");
    }


    public boolean isChannelSaved(Channel channel) {
        return sharedPref.hasChannel(channel.getId());
    }


    public void saveTimestamp(long timestamp) {
        sharedPref.setSpotxUsedTime(timestamp);
    }

    public long getTimestamp() {
        return sharedPref.getSpotxUsedTime();
    }

    public List<Pack> getSavedPacks() {
        return sharedPref.getUserPacks();
    }

    public String getSubscriptionState() {
        return sharedPref.getSubscriptionState();
    }

    public String getUserCode() {
        return sharedPref.getUserCode();
    }

    public String getDeviceId() {
        return sharedPref.getUniqueId();
    }

    public String getSubscriptionStartDate() {
        return sharedPref.getSubscriptionStartDate();
    }

    /**
     * An empty expiry string always means a refresh is due. Otherwise refresh is due once the
     * current time is within three days of expiry: a token expiring in two days is refreshed, one
     * expiring in five days is not. The expiry must be ISO format without milliseconds, or parsing
     * throws.
     */
    public boolean isRefreshNeeded() {
        boolean needRefresh = false;
        if (sharedPref.getAccessTokenExpiryDate().equals("")) {
            needRefresh = true;
        } else {
            DateTime date = ISODateTimeFormat.dateTimeNoMillis().parseDateTime((sharedPref.getAccessTokenExpiryDate())).minusDays(3);
            DateTime currentDate = DateTime.now().toDateTime();
            needRefresh = currentDate.isAfter(date);
        }
        return needRefresh;
    }

    /**
     * Scans the cached pack catalogue in order and adds the addon code of each pack that lists the
     * channel. A channel in two packs yields two codes, kept even if they are the same, and an
     * unmatched channel yields an empty list.
     */
    public List<String> getAddonCodesForChannel(String channelId) {
        List<String> addons = new ArrayList<>();
        List<Pack> existingPacks = getCachedPacks();
        for (Pack pack :
                existingPacks) {
            if (pack.getChannels().contains(channelId)) {
                addons.add(pack.getAddonCode());
            }
        }
        return addons;
    }

    public String getAccessToken() {
        return sharedPref.getAccessToken();
    }
}
