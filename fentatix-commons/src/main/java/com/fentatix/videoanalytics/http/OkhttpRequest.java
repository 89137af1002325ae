/*
 * Builds signed requests to the video analytics service and sends them asynchronously through
 * OkHttp, wrapped by Firebase Performance monitoring. sendStreamingInfos builds a JSON POST and
 * sendAction a GET with an actions query; both requests carry a nonce, a timestamp and an
 * HMAC-SHA256 hash. sendRequest enqueues them, and on failure handleRetry resends after a growing
 * delay from a short-lived Looper thread. One retry counter is shared by every request sent
 * through an instance, and responses can clear the event RequestHelper keeps in shared
 * preferences.
 */
package com.fentatix.videoanalytics.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fentatix.videoanalytics.Utils;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkhttpRequest {

    private final static String TAG = "VistaHttp";
    private final Context context;
    /**
     * Raised before each resend and never reset, so it counts retries over all requests this
     * instance sends; retrying stops once it reaches MAX_RETRIES.
     */
    private int retry;
    private String jsonToPost;
    private static final int NONCE_LENTGH = 16;
    private static final int MAX_RETRIES = 2;
    private boolean debug;
    /**
     * When false, every response, successful or not, clears the stored "videoEvent" entry; when
     * true that entry is left alone.
     */
    private boolean vista;
    /**
     * URLs are this base plus a method name, so a value set through ANALYTICS_SETTING must also
     * end with a slash.
     */
    private static final String ANALYTICS_BASE = "https://analytics.example/Services/Rest/server/service/Video/method/";
    /** The setting that points the service at another host (e.g. a local stand-in). */
    private static final String ANALYTICS_SETTING = "fentatix.analytics.url";


    public OkhttpRequest(Context context, boolean debug, boolean vista) {
        this.context = context;
        this.debug = debug;
        this.vista = vista;
    }


    /**
     * A fresh client is built for every send. Interceptors run in the order added, so the
     * BODY-level logger records each request after the User-Agent header is already on it.
     */
    private OkHttpClient getClient() {
        HeadersInterceptor headersInterceptor = new HeadersInterceptor();
        headersInterceptor.addUserAgent(System.getProperty("http.agent"));

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        return new OkHttpClient.Builder()
                .addInterceptor(headersInterceptor)
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .build();
    }

    /**
     * Fire-and-forget send: OkHttp runs the callbacks on its own thread, and a null request is
     * dropped without a log.
     */
    private void sendRequest(final Request r) {
        if (r == null) {
            return;
        }

        final Call call = getClient().newCall(r);

        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, retry + " Request failed for: " + call.request().url() + " Error: " + e.getMessage());

                // Only I/O failures, where no response arrived, reach this branch.
                if(retry < MAX_RETRIES) {
                    handleRetry(r);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing releases the body and connection; the status code and message stay
                // readable afterwards.
                response.close();
                if (!vista) {
                    deleteSendedEvent();
                }
                // A non-2xx status is logged and retried only when debug is set; otherwise nothing
                // more happens.
                if (getDebug()) {
                    if (!response.isSuccessful()) {

                        Log.e(TAG, "error! " + response.message() + " " + retry);
                        if(retry < MAX_RETRIES) {
                            handleRetry(r);
                        }
                    }

                    Log.w(TAG, "onResponse " + response.toString());
                }
            }
        });
    }

    /**
     * Unlike the one-argument send, a 2xx status calls the callback with a null Message, on
     * OkHttp's callback thread rather than the main thread.
     */
    private void sendRequest(final Request r, final Handler.Callback callback) {
        Log.i(TAG, "sendRequest w Callback ");
        if (r == null) {
            return;
        }

        final Call call = getClient().newCall(r);

        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getDebug()) {
                    Log.e(TAG, retry + " Request failed for: " + call.request().url() + " Error: " + e.getMessage());
                }
                // handleRetry resends with the same callback, so a request that succeeds only on
                // retry still reaches it.
                if(retry < MAX_RETRIES) {
                    handleRetry(r, callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (response.isSuccessful()) {
                    if (callback != null) {

                        callback.handleMessage(null);

                    }
                }
                if (getDebug()) {
                    if (!response.isSuccessful()) {

                        Log.e(TAG, "error! " + response.message() + " " + retry);
                        if(retry < MAX_RETRIES) {
                            handleRetry(r, callback);
                        }
                    }

                    Log.w(TAG, "onResponse " + response.toString());
                }

            }
        });
    }

    private void handleRetry(final Request r) {
        handleRetry(r, null);
    }

    /**
     * Example, with retry starting at 0: the first failure sets it to 1 and resends after 1000 ms,
     * the second sets 2 and waits 2000 ms, and a third finds retry equal to MAX_RETRIES and stops,
     * so at most three attempts.
     */
    private void handleRetry(final Request r, final Handler.Callback callback) {
        retry++;
        Thread t = new Thread() {
            @Override
            public void run() {

                // A Handler needs a Looper on its thread, so this worker prepares one just to host
                // the delayed resend.
                Looper.prepare(); //Initialize Looper

                final Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (callback == null) {
                            sendRequest(r);
                        } else {
                            sendRequest(r, callback);
                        }
                        handler.removeCallbacks(this);
                        // Quitting ends the Looper.loop call below, so the thread finishes once
                        // the resend is enqueued.
                        Looper.myLooper().quit();
                    }
                }, retry*1000);

                Looper.loop();
            }
        };
        try {
            t.start();
        } catch (Exception ex) {
            Log.e(TAG, "Just in case ");
            ex.printStackTrace();
        }

    }

// ------------------------------------------------------------- //
// ------------------------ LOST EVENT ----------------------- //
// ------------------------------------------------------------- //

    private void saveEvent(String event) {
        SharedPreferences sharedPref = context.getSharedPreferences("VideoAnalytics", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putString("videoEvent", event).apply();
    }

    /**
     * Clears the same "VideoAnalytics"/"videoEvent" slot where RequestHelper saves its pending
     * event; apply writes in the background.
     */
    private void deleteSendedEvent() {
        SharedPreferences sharedPref = context.getSharedPreferences("VideoAnalytics", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.remove("videoEvent").apply();
    }

    private String getLostEvent() {
        SharedPreferences sharedPref = context.getSharedPreferences("VideoAnalytics", Context.MODE_PRIVATE);
        return sharedPref.getString("videoEvent", null);
    }

    private boolean getDebug() {
        return debug;
    }

// -------------------------------------------------------------- //
// ------------------------- Requests builder ------------------- //
// -------------------------------------------------------------- //

    private Request makeVistaRequestStreamingInfos(String postData) {
        String urlString = System.getProperty(ANALYTICS_SETTING, ANALYTICS_BASE) + "streamingInfos";
        // Unix time in seconds, narrowed to int.
        final String timestamp = String.valueOf(((int) (System.currentTimeMillis() / 1000)));
        final String nonce = Utils.randomString(NONCE_LENTGH);
        // Signed text is nonce, full URL, body and timestamp joined by single spaces; changing any
        // part or their order changes the hash.
        String data = nonce + " " + urlString + " " + postData + " " + timestamp;
        String key = "YOUR_HTTP_KEY";
        String hash = Utils.hmacDigest(data, key, "HmacSHA256").toLowerCase();
        return new Request.Builder()
                .header("nonce", nonce)
                .header("hash", hash)
                .header("timestamp", timestamp)
                .url(urlString)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData))
                .build();
    }

    private Request makeVistaRequestAction(String actions) {
        String urlString = System.getProperty(ANALYTICS_SETTING, ANALYTICS_BASE) + "pushActions";
        final String timestamp = String.valueOf(((int) (System.currentTimeMillis() / 1000)));
        final String nonce = Utils.randomString(NONCE_LENTGH);
        String data = nonce + " " + urlString + " " + actions + " " + timestamp;
        String key = "YOUR_HTTP_KEY";
        String hash = Utils.hmacDigest(data, key, "HmacSHA256").toLowerCase();
        // The hash covers the URL without a query string, while the actions go URL-encoded into
        // the "actions" parameter of a GET request, the Builder's default method; HttpUrl.parse
        // gives null for anything that is not an http or https URL.
        HttpUrl route = HttpUrl.parse(urlString);
        HttpUrl.Builder builder = route.newBuilder()
                .addQueryParameter("actions", actions);
        return new Request.Builder()
                .url(builder.build().toString())
                .header("nonce", nonce)
                .header("hash", hash)
                .header("timestamp", timestamp)
                .build();
    }


    /** Send StreamingInfos request
     * @param postData {String} postData : request data
     * @param callback {Handler.Callback} callback : callback for a successful HTTP response
     */
    public void sendStreamingInfos(String postData, Handler.Callback callback) {
        // Each call signs a new nonce and timestamp, but a retry resends the built request with
        // its original headers.
        sendRequest(makeVistaRequestStreamingInfos(postData), callback);
    }

    /** Send pushAction request
     * @param actions {String} actions : request data
     */
    public void sendAction(String actions) {
        sendRequest(makeVistaRequestAction(actions));
    }
}
