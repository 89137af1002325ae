/*
 * Builds request URLs against the portal's server/load.php path from each profile's configured
 * URL, sends them through one shared Volley RequestQueue, and turns the JSON replies into model
 * objects with Gson. Every request method starts from buildServerUri and adds an action, a type
 * and call-specific query parameters. Except for handshake, each then reads the token through
 * tryGetAuthToken before anything is queued. handshake returns the token but does not store it, so
 * the caller must put it on the profile before any other call can succeed. Static helpers build
 * logo and VOD image URLs from the same profile URL.
 */
package com.zalvilin.app.services.stalker;

import android.net.Uri;
import android.security.keystore.UserNotAuthenticatedException;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.zalvilin.app.FetchCallback;
import com.zalvilin.app.db.entity.ProfileEntity;
import com.zalvilin.app.services.exceptions.JSONParseException;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.models.Channel;
import com.zalvilin.app.services.stalker.models.ChannelEPG;
import com.zalvilin.app.services.stalker.models.ChannelGenre;
import com.zalvilin.app.services.stalker.models.RadioStation;
import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.services.stalker.models.vod.VODCategory;
import com.zalvilin.app.services.stalker.models.vod.VODEpisode;
import com.zalvilin.app.services.stalker.models.vod.VODGenre;
import com.zalvilin.app.services.stalker.models.vod.VODResultList;
import com.zalvilin.app.services.stalker.models.vod.VODSeason;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for a Stalker portal's load.php endpoint. Blocking methods wait on a RequestFuture and
 * turn every failure into ServerException. Callback methods return right after queuing and report
 * through FetchCallback. Every call except handshake needs the profile's token, which is passed
 * with the MAC to StalkerJsonObjectRequest.
 */
public final class StalkerApi {

    public static final String STALKER_PORTAL_PATH = "stalker_portal";
    public static final String SERVER_PATH = "server";
    public static final String LOAD_PATH = "load.php";
    /**
     * Segments for channel logos. buildLiveTVLogoUrl joins them with a size segment and the logo
     * name, for example stalker_portal/misc/logos/160/name for a low resolution logo.
     */
    public static final String MISC_PATH = "misc";
    public static final String LOGOS_PATH = "logos";
    /**
     * Size segments chosen by buildLiveTVLogoUrl: 320 when isHighRes is true, 160 otherwise.
     */
    public static final String LOW_RES_LOGO_SUB_PATH = "160";
    public static final String HIGH_RES_LOGO_SUB_PATH = "320";
    /**
     * Format pattern with a single %s placeholder. For example, id 7 gives /media/file_7.mpg.
     */
    public static final String VOD_MEDIA_PATH = "/media/file_%s.mpg";
    private static final String TAG = "StalkerApi";
    /**
     * Shared queue. Each request method in this class adds exactly one request to it, and nothing
     * here cancels, stops or replaces it.
     */
    private final RequestQueue requestQueue;

    public StalkerApi(RequestQueue requestQueue) {
        // The queue comes from the caller and is only ever added to, so its lifetime and threads
        // stay under the caller's control.
        this.requestQueue = requestQueue;
        // Installs a new CookieManager as the process-wide default handler, so connections that
        // consult CookieHandler, such as HttpURLConnection, keep and resend cookies the portal
        // sets. Each new StalkerApi replaces the previous default, and the cookies held by the old
        // manager are no longer used.
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
    }

    /**
     * The only call made with a plain JsonObjectRequest and no MAC or token, because it is how the
     * token is obtained. Returns js.token.
     */
    public String handshake(ProfileEntity profile) throws ServerException {
        Log.d(TAG, "Performing handshake...");
        // The handshake URL carries only action and type. No MAC, token or device parameters are
        // attached.
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "handshake")
                .appendQueryParameter("type", "stb")
                .build();

        // The future is passed as both the success listener and the error listener, so a single
        // future.get() receives whichever outcome Volley delivers.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // This three-argument constructor sends a GET with no body. None of the portal's
        // authentication data is attached, because the token does not exist yet.
        JsonObjectRequest request = new JsonObjectRequest(uri.toString(), future, future);
        requestQueue.add(request);
        // Declared outside the try so the JSONException branch can attach the raw reply. It stays
        // null if get() itself throws, and in that case the ExecutionException or
        // InterruptedException branch runs instead.
        JSONObject responseObject = null;
        try {
            // Blocks with no timeout of its own until Volley delivers a response or an error.
            // Volley delivers on the main thread by default, so this method and every other
            // blocking method here must be called from a background thread.
            responseObject = future.get();
            // getJSONObject and getString throw JSONException when js or token is absent. A
            // malformed reply therefore becomes a parse error instead of returning a null token.
            String token = responseObject.getJSONObject("js").getString("token");
            Log.i(TAG, "Handshake successful!");
            return token;
        } catch (ExecutionException e) {
            // RequestFuture wraps the VolleyError from the error path in ExecutionException.
            // Unwrapping it keeps the network error as the direct cause.
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            // A JSONException can only come after get() returned, so responseObject holds the full
            // reply for the parse error.
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            // An interrupted wait reaches the caller as a ServerException with the
            // InterruptedException as its cause. The request itself stays in the queue.
            throw new ServerException(e);
        }
    }

    /**
     * Sends the device description for the authenticated session and returns js.id as a string.
     * The profile must already hold a token, and the MAC is used twice: inside the metrics value
     * and as an argument to the request.
     */
    public String getProfile(ProfileEntity profile) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, "Getting user profile...");
        // The fixed hardware version, model, stb_type and hd values are sent verbatim on every
        // call. The metrics value is a small JSON object with the MAC placed in by String.format,
        // and appendQueryParameter percent-encodes its quotes, braces and colons.
        Uri.Builder uriBuilder = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_profile")
                .appendQueryParameter("type", "stb")
                .appendQueryParameter("hw_version_2", "1.7-BD-00")
                .appendQueryParameter("auth_second_step", "1")
                .appendQueryParameter("metrics", String.format("{\"mac\":\"%s\",\"model\":\"MAG254\"}", profile.getMacAddress()))
                .appendQueryParameter("stb_type", "MAG254")
                .appendQueryParameter("hd", "1");
        // device_id and device_id2 are independent. Each is sent only when the profile enables it.
        if (profile.isSendDeviceId()) {
            uriBuilder.appendQueryParameter("device_id", profile.getDeviceId1());
        }
        if (profile.isSendDeviceId2()) {
            uriBuilder.appendQueryParameter("device_id2", profile.getDeviceId2());
        }
        // Parameters appear in the built URL in the order they were appended, so any device ids
        // come last.
        Uri uri = uriBuilder.build();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // From here on every request uses StalkerJsonObjectRequest, which receives the profile's
        // MAC and token. tryGetAuthToken is evaluated as an argument, before add, so a profile
        // without a token throws UserNotAuthenticatedException and nothing is queued.
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);

        JSONObject responseObject = null;
        try {
            responseObject = future.get();
            // Only js.id is read. Any other fields of the profile reply are discarded.
            String id = responseObject.getJSONObject("js").getString("id");
            Log.i(TAG, "Retrieved user profile with Id: " + id);
            return id;
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    /**
     * Returns the live-TV genres from the top-level js array, in the order the server sent them.
     */
    public List<ChannelGenre> fetchGenres(ProfileEntity profile) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, "Fetching LiveTV categories...");
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_genres")
                .appendQueryParameter("type", "itv")
                .build();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);

        JSONObject responseObject = null;
        try {
            responseObject = future.get();
            // getJSONArray throws JSONException when js is an object or missing, and that becomes
            // a parse error carrying the whole reply.
            JSONArray jsonArray = responseObject.getJSONArray("js");
            // Arrays.asList gives a fixed-size list, so add or remove on it throws
            // UnsupportedOperationException. The EPG methods copy into a new ArrayList and return
            // a mutable list. Gson's JsonSyntaxException is unchecked and not among the caught
            // types, so a malformed element escapes unwrapped.
            return Arrays.asList(new Gson().fromJson(jsonArray.toString(), ChannelGenre[].class));
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    /**
     * Returns as soon as the request is queued. The page's channels arrive later in a single
     * onSuccess call.
     */
    public void fetchFavouriteChannels(ProfileEntity profile, int page, FetchCallback<Channel> callback) throws UserNotAuthenticatedException {
        // Returns as soon as the request is queued. The page number is sent as given, with no
        // check for zero or negative values.
        Log.d(TAG, String.format("Fetching favourite channels from server at page %d...", page));
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_all_fav_channels")
                .appendQueryParameter("type", "itv")
                .appendQueryParameter("p", String.valueOf(page))
                .build();

        // Runs on Volley's delivery thread, which is the main thread by default. Only
        // JSONException is routed to onError.
        Response.Listener<JSONObject> responseListener = response -> {
            // Channels are read from js.data, so any paging totals in js are not passed to the
            // callback. Use fetchFavouriteChannelsCount for the total.
            try {
                JSONArray jsonArray = response.getJSONObject("js").getJSONArray("data");
                Channel[] channels = new Gson().fromJson(jsonArray.toString(), Channel[].class);
                // onSuccess runs once per response, with an empty list when data is an empty
                // array.
                callback.onSuccess(Arrays.asList(channels));
            } catch (JSONException e) {
                // The parse error carries the whole reply object, so whoever receives onError can
                // inspect what the server actually sent.
                callback.onError(new ServerException(new JSONParseException(e, response)));
            }
        };
        // Network and HTTP failures arrive as a VolleyError and reach the callback wrapped in
        // ServerException.
        Response.ErrorListener errorListener = e -> callback.onError(new ServerException(e));
        // The token lookup happens while this request is constructed, after both listeners exist
        // but before add. When the token is missing, this method throws and neither listener ever
        // runs.
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                responseListener,
                errorListener,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);
    }

    /**
     * Reads the favourite channel ids as a set. setFavourites takes the same Set<String> shape, so
     * a caller can read the set here, change it, and send it back.
     */
    public Set<String> fetchFavouritesIds(ProfileEntity profile) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, "Fetching favourite channel ids from server ...");
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_fav_ids")
                .appendQueryParameter("type", "itv")
                .build();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);

        JSONObject responseObject = null;
        try {
            responseObject = future.get();
            // The ids are the js array itself, not a data field. Gson maps each element to a
            // String, so a numeric id such as 12 becomes the text "12".
            JSONArray jsonArray = responseObject.getJSONArray("js");
            String[] channels = new Gson().fromJson(jsonArray.toString(), String[].class);
            // LinkedHashSet keeps the server's order and drops repeated ids.
            return new LinkedHashSet<>(Arrays.asList(channels));
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    /**
     * Sends every id at once in one fav_ch parameter, and succeeds only when the reply's js is
     * boolean true.
     */
    public void setFavourites(Set<String> favouritesIds, ProfileEntity profile) throws UserNotAuthenticatedException, ServerException {
        // Ids are joined in the set's iteration order. An empty set sends an empty fav_ch value.
        String ids = String.join(",", favouritesIds);
        Log.d(TAG, String.format("Setting ids %s as favourites ...", ids));
        // Example: a set iterated as "5" then "9" is joined to "5,9", and appendQueryParameter
        // encodes the comma, so the URL carries fav_ch=5%2C9.
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "set_fav")
                .appendQueryParameter("type", "itv")
                .appendQueryParameter("fav_ch", ids)
                .build();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);
        try {
            // No JSONException can arise in this block, because optBoolean never throws. The
            // method therefore has no parse-error branch, and the reply appears only in the
            // failure message.
            JSONObject responseObject = future.get();
            // optBoolean yields false when js is missing or is not a boolean, so any such reply
            // counts as a failure. The ServerException thrown below matches none of the catch
            // clauses and reaches the caller as is.
            boolean result = responseObject.optBoolean("js");
            if (!result) {
                throw new ServerException(String.format("Could not set %s as favourites! Response: %s", ids, responseObject));
            }
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    /**
     * Callback counterpart of the blocking fetchChannelsForGenre with a page argument. Both use
     * get_ordered_list with type itv and read the channels from js.data.
     */
    public void fetchChannelsForGenre(String genreId, ProfileEntity profile, int page, FetchCallback<Channel> callback) throws UserNotAuthenticatedException {
        Log.d(TAG, String.format("Fetching channels from server for genre %s at page %d...", genreId, page));
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_ordered_list")
                .appendQueryParameter("type", "itv")
                .appendQueryParameter("genre", genreId)
                .appendQueryParameter("p", String.valueOf(page))
                .build();

        // Parses the same way as fetchFavouriteChannels: only js.data is used, and a missing js or
        // data reaches onError as a parse error.
        Response.Listener<JSONObject> responseListener = response -> {
            try {
                JSONArray jsonArray = response.getJSONObject("js").getJSONArray("data");
                Channel[] channels = new Gson().fromJson(jsonArray.toString(), Channel[].class);
                callback.onSuccess(Arrays.asList(channels));
            } catch (JSONException e) {
                callback.onError(new ServerException(new JSONParseException(e, response)));
            }
        };
        Response.ErrorListener errorListener = e -> callback.onError(new ServerException(e));
        // As in the other callback methods, a missing token throws from this call before the
        // request is queued, so the callback is never invoked.
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                responseListener,
                errorListener,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);
    }


    /**
     * Blocking short EPG for one channel. It reads the top-level js array directly, while the
     * dated EPG calls read js.data with paging.
     */
    public List<ChannelEPG> fetchShortEPG(String channelId, ProfileEntity profile) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, String.format("Fetching short EPG for channel with id: %s...", channelId));
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_short_epg")
                .appendQueryParameter("type", "itv")
                .appendQueryParameter("ch_id", channelId)
                .build();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);

        JSONObject responseObject = null;
        try {
            responseObject = future.get();
            // A reply whose js is an object or is missing fails here as a parse error that carries
            // the full reply.
            JSONArray jsonArray = responseObject.getJSONArray("js");
            Gson gson = new Gson();
            ChannelEPG[] epgs = gson.fromJson(jsonArray.toString(), ChannelEPG[].class);
            return new ArrayList<>(Arrays.asList(epgs));
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    /**
     * Callback form of fetchShortEPG. It uses the same URL and the same parsing, and hands over a
     * mutable list on Volley's delivery thread.
     */
    public void fetchShortEPG(String channelId, ProfileEntity profile, FetchCallback<ChannelEPG> callback) throws UserNotAuthenticatedException {
        Log.d(TAG, String.format("Fetching short EPG for channel with id: %s...", channelId));
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_short_epg")
                .appendQueryParameter("type", "itv")
                .appendQueryParameter("ch_id", channelId)
                .build();

        Response.Listener<JSONObject> responseListener = response -> {
            try {
                JSONArray jsonArray = response.getJSONArray("js");
                Gson gson = new Gson();
                ChannelEPG[] epgs = gson.fromJson(jsonArray.toString(), ChannelEPG[].class);
                callback.onSuccess(new ArrayList<>(Arrays.asList(epgs)));
            } catch (JSONException e) {
                callback.onError(new ServerException(new JSONParseException(e, response)));
            }
        };
        Response.ErrorListener errorListener = e -> callback.onError(new ServerException(e));
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                responseListener,
                errorListener,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);
    }

    public void fetchEPGForDate(String channelId, LocalDate date, int page, ProfileEntity profile, FetchCallback<ChannelEPG> callback) throws UserNotAuthenticatedException {
        // ISO_DATE on a LocalDate gives the yyyy-MM-dd form with no offset.
        String dateString = date.format(DateTimeFormatter.ISO_DATE);
        Log.d(TAG, String.format("Fetching EPG for channel: %s / date: %s/ page: %d...", channelId, date, page));
        // type is epg here rather than itv. ch_id, date and p together select one page of one
        // day's listing for one channel.
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_simple_data_table")
                .appendQueryParameter("type", "epg")
                .appendQueryParameter("ch_id", channelId)
                .appendQueryParameter("date", dateString)
                .appendQueryParameter("p", String.valueOf(page))
                .build();

        Response.Listener<JSONObject> responseListener = response -> {
            try {
                // A missing data array goes to onError here. The blocking overload returns an
                // empty list for the same reply.
                JSONArray jsonArray = response.getJSONObject("js").getJSONArray("data");
                Gson gson = new Gson();
                ChannelEPG[] epgs = gson.fromJson(jsonArray.toString(), ChannelEPG[].class);
                // The array is copied into an ArrayList, matching the blocking overload, so the
                // receiver may add or remove entries.
                callback.onSuccess(new ArrayList<>(Arrays.asList(epgs)));
            } catch (JSONException e) {
                callback.onError(new ServerException(new JSONParseException(e, response)));
            }
        };
        Response.ErrorListener errorListener = e -> callback.onError(new ServerException(e));
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                responseListener,
                errorListener,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);
    }

    /**
     * Uses the same action as fetchFavouriteChannels, but without p. Only js.total_items is read,
     * and getInt fails as a parse error if it is missing or not a number.
     */
    public Integer fetchFavouriteChannelsCount(ProfileEntity profile) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, "Fetching favourite channels count...");
        // Without p the server uses its default page. Only total_items is read from the reply.
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_all_fav_channels")
                .appendQueryParameter("type", "itv")
                .build();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);

        JSONObject responseObject = null;
        try {
            responseObject = future.get();
            // The int is boxed into the Integer return value, so the method never returns null and
            // every failure surfaces as an exception instead.
            return responseObject.getJSONObject("js").getInt("total_items");
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    /**
     * Requests page 1 only to read js.total_items; the channel data on that page is discarded.
     */
    public Integer fetchChannelsCountForGenre(String genreId, ProfileEntity profile) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, String.format("Fetching channels count for genre %s...", genreId));
        // Uses the same action, type and genre as the paged channel calls, so the count matches
        // the listing that fetchChannelsForGenre pages through.
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_ordered_list")
                .appendQueryParameter("type", "itv")
                .appendQueryParameter("genre", genreId)
                .appendQueryParameter("p", String.valueOf(1))
                .build();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);

        JSONObject responseObject = null;
        try {
            responseObject = future.get();
            return responseObject.getJSONObject("js").getInt("total_items");
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    /**
     * Blocking counterpart of the callback fetchChannelsForGenre. It returns the page's channels
     * from js.data, in server order.
     */
    public List<Channel> fetchChannelsForGenre(String genreId, ProfileEntity profile, int page) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, String.format("Fetching channels for genre %s at page %d...", genreId, page));
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_ordered_list")
                .appendQueryParameter("type", "itv")
                .appendQueryParameter("genre", genreId)
                .appendQueryParameter("p", String.valueOf(page))
                .build();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);

        JSONObject responseObject = null;
        try {
            responseObject = future.get();
            JSONArray jsonArray = responseObject.getJSONObject("js").getJSONArray("data");
            return Arrays.asList(new Gson().fromJson(jsonArray.toString(), Channel[].class));
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    public List<ChannelEPG> fetchEPGForDate(String channelId, LocalDate date, int page, ProfileEntity profile) throws UserNotAuthenticatedException, ServerException {
        // Formats the date the same way as the callback overload, so both send an identical date
        // parameter for the same LocalDate.
        String dateString = date.format(DateTimeFormatter.ISO_DATE);
        Log.d(TAG, String.format("Fetching EPG for channel: %s page: %d...", channelId, page));
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_simple_data_table")
                .appendQueryParameter("type", "epg")
                .appendQueryParameter("ch_id", channelId)
                .appendQueryParameter("date", dateString)
                .appendQueryParameter("p", String.valueOf(page))
                .build();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);

        JSONObject responseObject = null;
        try {
            responseObject = future.get();
            // optJSONArray returns null when data is missing or is not an array, and that yields
            // an empty list rather than an error. The callback overload uses getJSONArray, so it
            // reports the same reply through onError.
            JSONArray jsonArray = responseObject.getJSONObject("js").optJSONArray("data");
            // Starts empty so that a missing or non-array data value still returns a list the
            // caller can change.
            List<ChannelEPG> resultList = new ArrayList<>();
            if (jsonArray != null) {
                Gson gson = new Gson();
                resultList.addAll(Arrays.asList(gson.fromJson(jsonArray.toString(), ChannelEPG[].class)));
            }
            return resultList;
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    /**
     * Fetches the genres of one VOD category, selected by its alias, and tags each genre with that
     * category's id before returning it.
     */
    public List<VODGenre> fetchVODGenres(ProfileEntity profile, VODCategory vodCategory) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, "Fetching VOD categories...");
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_genres_by_category_alias")
                .appendQueryParameter("type", "vod")
                .appendQueryParameter("cat_alias", vodCategory.getAlias())
                .build();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);

        JSONObject responseObject = null;
        try {
            responseObject = future.get();
            JSONArray jsonArray = responseObject.getJSONArray("js");
            VODGenre[] vodGenres = new Gson().fromJson(jsonArray.toString(), VODGenre[].class);
            // Gson turns JSON null entries into null elements. These are dropped before
            // setCategoryId would dereference them. Each remaining genre is stamped with the
            // requested category's id.
            return Arrays.stream(vodGenres)
                    .filter(Objects::nonNull)
                    .peek(vodGenre -> vodGenre.setCategoryId(vodCategory.getId()))
                    .collect(Collectors.toList());
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    /**
     * categoryId and genreId must not be null, because toString and equals are called on them
     * directly. searchCriteria and sortBy may be null.
     */
    public VODResultList fetchVOD(ProfileEntity profile, Long categoryId, Long genreId, int page, String searchCriteria, VOD.SortBy sortBy) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, String.format("Fetching VOD for categoryId: %s/ genreId: %s/ page %s/ searchCriteria %s/ sortBy %s...", categoryId, genreId, page, searchCriteria, sortBy));
        Uri.Builder uriBuilder = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_ordered_list")
                .appendQueryParameter("type", "vod")
                .appendQueryParameter("category", categoryId.toString())
                .appendQueryParameter("genre", genreId.equals(VODGenre.ALL_VOD_GENRE_ID) ? "" : genreId.toString())
                .appendQueryParameter("p", String.valueOf(page));
        // The enum constant's name is sent in lower case. Without a sortBy, "added" is sent.
        if (sortBy != null) {
            uriBuilder.appendQueryParameter("sortby", sortBy.toString().toLowerCase());
        } else {
            uriBuilder.appendQueryParameter("sortby", "added");
        }

        // The search parameter is left out for null or empty criteria and is otherwise sent in
        // lower case.
        if (searchCriteria != null && !searchCriteria.isEmpty()) {
            // toLowerCase without a Locale uses the device's default locale for case mapping.
            uriBuilder.appendQueryParameter("search", searchCriteria.toLowerCase());
        }
        Uri uri = uriBuilder.build();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);

        JSONObject responseObject = null;
        try {
            // responseObject is assigned the inner js object. If js is missing, the assignment
            // never happens and the parse error carries null instead of the reply.
            responseObject = future.get().getJSONObject("js");
            // total_items defaults to 0 when absent, but data is required and its absence fails as
            // a parse error.
            int totalItems = responseObject.optInt("total_items", 0);
            JSONArray jsonArray = responseObject.getJSONArray("data");
            VOD[] fetchedVODs = new Gson().fromJson(jsonArray.toString(), VOD[].class);
            // Each VOD is stamped with the profile id. collect makes peek visit every element.
            List<VOD> vodList = Arrays.stream(fetchedVODs)
                    .peek(vod -> vod.setProfileId(profile.getId()))
                    .collect(Collectors.toList());
            // The result keeps the requested category, genre and page next to the VODs and the
            // server's total, so a caller can tell which request a page answers.
            VODResultList vodResultList = new VODResultList(categoryId, genreId, page);
            vodResultList.setVodList(vodList);
            vodResultList.setTotalItems(totalItems);
            return vodResultList;
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    /**
     * Looks up one episode by its movie, season and episode ids and returns the server id of the
     * first matching item.
     */
    public String fetchVODId(ProfileEntity profile, String movieId, String seasonId, String episodeId) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, String.format("Fetching vod id for movie id : %s/ season id: %s/ episode id: %s...", movieId, seasonId, episodeId));
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_ordered_list")
                .appendQueryParameter("type", "vod")
                .appendQueryParameter("movie_id", movieId)
                .appendQueryParameter("season_id", seasonId)
                .appendQueryParameter("episode_id", episodeId)
                .build();
        // Both public overloads only build the URL and then share the request, the wait and the
        // parsing through the private fetchVODId.
        return fetchVODId(profile, uri);
    }

    /**
     * Sends the prepared URL and returns data[0].id. Any further matches in data are ignored.
     */
    private String fetchVODId(ProfileEntity profile, Uri uri) throws UserNotAuthenticatedException, ServerException {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);

        JSONObject responseObject = null;
        try {
            responseObject = future.get();
            JSONArray jsonArray = responseObject.getJSONObject("js").getJSONArray("data");
            // Only the first match's id is used. An empty data array raises ServerException
            // directly, and since that type is not caught below it is not wrapped a second time.
            if (jsonArray.length() > 0) {
                // getJSONObject(0) throws JSONException if the first element is not an object, and
                // that becomes a parse error like any other.
                return jsonArray.getJSONObject(0).getString("id");
            } else {
                throw new ServerException(new JSONParseException("Could not parse movie id from response!", responseObject));
            }
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    /**
     * Movie-only lookup. It uses the same action and type, without season_id or episode_id.
     */
    public String fetchVODId(ProfileEntity profile, String movieId) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, String.format("Fetching VOD id for movie id : %s...", movieId));
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_ordered_list")
                .appendQueryParameter("type", "vod")
                .appendQueryParameter("movie_id", movieId)
                .build();
        return fetchVODId(profile, uri);
    }

    /**
     * page is sent as given, without parsing.
     */
    public List<VODSeason> fetchVODSeasons(ProfileEntity profile, VOD vod, String page) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, String.format("Fetching vod seasons for vod: %s/ page %s...", vod.getName(), page));
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_ordered_list")
                .appendQueryParameter("type", "vod")
                .appendQueryParameter("movie_id", String.valueOf(vod.getVodId()))
                .appendQueryParameter("p", page)
                .appendQueryParameter("sortby", "added")
                .build();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);

        JSONObject responseObject = null;
        try {
            responseObject = future.get();
            JSONArray jsonArray = responseObject.getJSONObject("js").getJSONArray("data");
            // Seasons are returned as Gson built them. Unlike VODs and episodes, no profile id or
            // image is stamped on them.
            return Arrays.asList(new Gson().fromJson(jsonArray.toString(), VODSeason[].class));
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    /**
     * Same request as fetchVODSeasons plus season_id. Each episode then takes the parent VOD's
     * screenshot URL as its image.
     */
    public List<VODEpisode> fetchVODEpisodes(ProfileEntity profile, VOD vod, VODSeason vodSeason, String page) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, String.format("Fetching vod episodes for vod: %s/ season: %s/ page %s...", vod.getName(), vodSeason.getName(), page));
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_ordered_list")
                .appendQueryParameter("type", "vod")
                .appendQueryParameter("movie_id", String.valueOf(vod.getVodId()))
                .appendQueryParameter("season_id", String.valueOf(vodSeason.getId()))
                .appendQueryParameter("p", page)
                .appendQueryParameter("sortby", "added")
                .build();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);

        JSONObject responseObject = null;
        try {
            responseObject = future.get();
            JSONArray jsonArray = responseObject.getJSONObject("js").getJSONArray("data");
            VODEpisode[] vodEpisodes = new Gson().fromJson(jsonArray.toString(), VODEpisode[].class);
            // peek runs for every element because collect consumes the whole stream, so every
            // returned episode has had setImageURL applied.
            return Arrays.stream(vodEpisodes)
                    .peek(vodEpisode -> vodEpisode.setImageURL(vod.getScreenshotURL()))
                    .collect(Collectors.toList());
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    /**
     * Resolves a VOD cmd plus a series number into a playable link. type is always vod here, and
     * the result is js.cmd or, when that is absent, sourceUri.
     */
    public String createLink(String sourceUri, String seriesNumber, ProfileEntity profile) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, String.format("Creating stream url for uri: %s / series number :%s", sourceUri, seriesNumber));
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "create_link")
                .appendQueryParameter("type", "vod")
                .appendQueryParameter("cmd", sourceUri)
                .appendQueryParameter("series", seriesNumber)
                .build();
        return createLink(sourceUri, uri, profile);
    }

    public String createLink(String sourceUri, SourceType sourceType, ProfileEntity profile) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, String.format("Creating stream url for uri: %s", sourceUri));
        // The type comes from the SourceType constant's name in lower case, so ITV is sent as itv
        // and VOD as vod.
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "create_link")
                .appendQueryParameter("type", sourceType.name().toLowerCase())
                .appendQueryParameter("cmd", sourceUri)
                .build();
        return createLink(sourceUri, uri, profile);
    }

    public String createLinkEPG(ChannelEPG epg, ProfileEntity profile) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, String.format("Creating stream url for EPG: %s / %s", epg.getName(), epg.getEpgId()));
        // The cmd is built from the EPG id rather than taken from the entry, and it is also the
        // fallback if the reply has no cmd.
        String sourceUri = buildTvArchiveCMDParam(epg.getEpgId());
        // tv_archive is written here directly rather than taken from SourceType, which has no
        // constant for it.
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "create_link")
                .appendQueryParameter("type", "tv_archive")
                .appendQueryParameter("cmd", sourceUri)
                .build();
        return createLink(sourceUri, uri, profile);
    }

    /**
     * Returns the VOD categories from the top-level js array. Each category's alias is what
     * fetchVODGenres later sends as cat_alias.
     */
    public List<VODCategory> fetchVODCategories(ProfileEntity profile) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, "Fetching VOD categories...");
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_categories")
                .appendQueryParameter("type", "vod")
                .build();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);

        JSONObject responseObject = null;
        try {
            responseObject = future.get();
            JSONArray jsonArray = responseObject.getJSONArray("js");
            return Arrays.asList(new Gson().fromJson(jsonArray.toString(), VODCategory[].class));
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    /**
     * Each station gets the reply's total_items and the profile id, so every element carries the
     * total count of all stations, not the size of this page.
     */
    public List<RadioStation> fetchRadioStations(ProfileEntity profile, int page) throws UserNotAuthenticatedException, ServerException {
        Log.d(TAG, "Fetching radio stations...");
        Uri uri = buildServerUri(profile)
                .buildUpon()
                .appendQueryParameter("action", "get_ordered_list")
                .appendQueryParameter("type", "radio")
                .appendQueryParameter("p", String.valueOf(page))
                .build();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );

        JSONObject responseObject = null;
        try {
            requestQueue.add(request);
            // As in fetchVOD, a missing js leaves responseObject null in the parse error. The
            // request is queued inside the try, but add throws none of the caught types.
            responseObject = future.get().getJSONObject("js");
            int totalItems = responseObject.optInt("total_items", 0);
            JSONArray jsonArray = responseObject.getJSONArray("data");
            // A JSON null element would make the peek below throw NullPointerException, because no
            // null filter is applied as it is in fetchVODGenres.
            RadioStation[] fetchedRadioStations = new Gson().fromJson(jsonArray.toString(), RadioStation[].class);
            return Arrays.stream(fetchedRadioStations)
                    .peek(radioStation -> {
                        radioStation.setTotalCount(totalItems);
                        radioStation.setProfileId(profile.getId());
                    })
                    .collect(Collectors.toList());

        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    /**
     * Shared tail of the three public link methods. It sends the prepared create_link URL and
     * returns the cmd the server resolved.
     */
    private String createLink(String sourceUri, Uri uri, ProfileEntity profile) throws UserNotAuthenticatedException, ServerException {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new StalkerJsonObjectRequest(uri.toString(),
                future,
                future,
                profile.getMacAddress(),
                tryGetAuthToken(profile)
        );
        requestQueue.add(request);

        JSONObject responseObject = null;
        try {
            // The reply is kept in responseObject before parsing so that a missing js can be
            // reported with the full reply attached.
            responseObject = future.get();
            // If js has no cmd, the cmd that was sent is returned unchanged. A reply without js
            // still fails as a parse error.
            return responseObject
                    .getJSONObject("js")
                    .optString("cmd", sourceUri);
        } catch (ExecutionException e) {
            throw new ServerException(e.getCause());
        } catch (JSONException e) {
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            throw new ServerException(e);
        }
    }

    private static Uri buildServerUri(ProfileEntity activeProfile) {
        // URI.create throws IllegalArgumentException for a malformed profile URL. That exception
        // is unchecked and not wrapped, so it escapes every request method as is.
        URI uri = URI.create(activeProfile.getStalkerUrl());
        return new Uri.Builder()
                .scheme(uri.getScheme())
                .encodedAuthority(uri.getRawAuthority())
                .appendPath(STALKER_PORTAL_PATH)
                .appendPath(SERVER_PATH)
                .appendPath(LOAD_PATH)
                .build();
    }

    /**
     * Example: epg id 42 gives "auto /media/42.mpg".
     */
    private static String buildTvArchiveCMDParam(String epgId) {
        // epgId is inserted verbatim with no escaping. The whole string is encoded only later,
        // when createLinkEPG passes it to appendQueryParameter.
        return String.format("auto /media/%s.mpg", epgId);
    }

    /**
     * Runs while the request object is being built, before requestQueue.add. A profile without a
     * token therefore fails with UserNotAuthenticatedException and nothing is sent, even in the
     * callback methods.
     */
    private static String tryGetAuthToken(ProfileEntity profile) throws UserNotAuthenticatedException {
        // An empty Optional becomes the checked exception declared by every authenticated method.
        // A present token is returned unchanged, and its validity is never checked here.
        return profile
                .getTokenOptional()
                .orElseThrow(() -> new UserNotAuthenticatedException("Authorization token not found!"));
    }

    /**
     * Builds .../stalker_portal/misc/logos/320/<logoName> for high resolution and uses 160
     * otherwise; any path of the stalker URL is dropped. appendPath encodes logoName as one
     * segment, so a '/' inside it becomes %2F.
     */
    public static String buildLiveTVLogoUrl(ProfileEntity activeProfile, String logoName, boolean isHighRes) {
        // URI.create fails here the same way as in buildServerUri when the profile URL is
        // malformed, and the failure is not wrapped.
        URI uri = URI.create(activeProfile.getStalkerUrl());
        return new Uri.Builder()
                .scheme(uri.getScheme())
                .encodedAuthority(uri.getRawAuthority())
                .appendPath(STALKER_PORTAL_PATH)
                .appendPath(MISC_PATH)
                .appendPath(LOGOS_PATH)
                .appendPath(isHighRes ? HIGH_RES_LOGO_SUB_PATH : LOW_RES_LOGO_SUB_PATH)
                .appendPath(logoName)
                .build()
                .toString();
    }

    /**
     * vodImageURI is appended as a single encoded segment directly under the authority. Any '/'
     * inside it becomes %2F, and any path of the stalker URL is dropped.
     */
    public static String buildVODImageUrl(ProfileEntity activeProfile, String vodImageURI) {
        // Only the scheme and authority of the profile URL are kept, so the image URL never
        // depends on the path used for load.php or logos.
        URI uri = URI.create(activeProfile.getStalkerUrl());
        return new Uri.Builder()
                .scheme(uri.getScheme())
                .encodedAuthority(uri.getRawAuthority())
                .appendPath(vodImageURI)
                .build()
                .toString();
    }

    /**
     * Constant names are sent in lower case as the create_link type parameter, for example ITV as
     * "itv". Renaming a constant changes what the server receives.
     */
    public enum SourceType {
        ITV,
        VOD
    }

}
