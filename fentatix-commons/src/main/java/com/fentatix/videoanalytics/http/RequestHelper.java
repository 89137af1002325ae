/*
 * Posts a JSON video event to the delivery service with HttpURLConnection on an AsyncTask, keeping
 * a copy in shared preferences until the attempts end. Constructing with data saves and sends it
 * at once; constructing with only a Context reloads the last saved event and resends it.
 * onPreExecute signs the body, doInBackground posts it, and onPostExecute either starts another
 * task or clears the saved copy.
 */
package com.fentatix.videoanalytics.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.fentatix.videoanalytics.Utils;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestHelper {
    private final static String TAG = "VARequestHelper";
    private final Context context;
    /**
     * Set in onPreExecute and read in doInBackground, so each attempt is signed with a new nonce.
     */
    private String nonce;
    private String jsonToPost;
    private boolean failed;
    private int retry;
    private static final int NONCE_LENTGH = 16;
    /**
     * Connect and read timeout in ms, so a stalled network fails the attempt (and lets it retry)
     * instead of holding the serial task executor.
     */
    private final static int TIME_OUT = 10000;
    private static final int MAX_RETRIES = 3;

    /**
     * Saving before sending lets the Context-only constructor resend the event if the process ends
     * before a success.
     */
    public RequestHelper(Context context, String data) {
        this.context = context;
        jsonToPost = data;
        saveEvent(this.jsonToPost);
        sendRequest(this.jsonToPost);
    }

    /**
     * Resends the event an earlier helper left in preferences; nothing is sent when none was
     * stored or it is empty.
     */
    public RequestHelper(Context context) {
        this.context = context;
        jsonToPost = getLostEvent();
        if (jsonToPost == null || jsonToPost.isEmpty()) {
            return;
        }
        sendRequest(jsonToPost);
    }

    /**
     * The argument goes to execute, but the task sends jsonToPost, so the field is what is posted.
     */
    private void sendRequest(String s) {
        if(jsonToPost != null) {   // If rest requests data is empty, no need to send a POST
            if(!jsonToPost.isEmpty()) { // If rest request data is empty, no need to send a POST
                new SendRequest().execute(s);
            }
        }
    }

    class SendRequest extends AsyncTask<String, Void, String> {

        String urlStr = "https://delivery.example/Services/Rest/server/service/Video/method/streamingDeliveryActions/packageName/" + context.getPackageName();
        String timestamp;
        String hash;

        /**
         * Runs on the calling thread before the background work, fixing URL, nonce, timestamp and
         * the hash over nonce, URL, body and timestamp joined by spaces.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            timestamp = String.valueOf(((int) (System.currentTimeMillis() / 1000)));
            nonce = Utils.randomString(NONCE_LENTGH);
            urlStr = "https://delivery.example/Services/Rest/server/service/Video/method/streamingDeliveryActions/packageName/" + context.getPackageName();
            String data = nonce + " " + urlStr + " " + jsonToPost + " " + timestamp;
            String key = "YOUR_HTTP_KEY";
            hash = Utils.hmacDigest(data, key, "HmacSHA256").toLowerCase();
        }

        @Override
        protected String doInBackground(String... param) {
            // get URL content

            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(urlStr).openConnection());
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(TIME_OUT);
                conn.setReadTimeout(TIME_OUT);

                conn.setRequestProperty("nonce", nonce);
                conn.setRequestProperty("hash", hash);
                conn.setRequestProperty("timestamp", timestamp);

                // getBytes uses the platform default charset, UTF-8 on Android, and Content-Length
                // counts bytes, so "é" adds 2, not 1.
                byte[] body = jsonToPost.getBytes();
                conn.setRequestProperty("Content-Length", String.valueOf(body.length));
                OutputStream output = conn.getOutputStream();
                output.write(body);
                int responseCode = conn.getResponseCode();
                // Only exactly 200 is success; any other status, 204 included, counts as a failed
                // attempt.
                if (responseCode == 200) {
                    failed = false;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer response = new StringBuffer("");
                    String line;
                    // Only the first line of the reply is read; it serves just the log in
                    // onPostExecute.
                    line = br.readLine();
                    if (line != null) {
                        response.append(line);
                    }
                    br.close();

                    return response.toString();
                } else {
                    Log.e(TAG, "An error occured " + responseCode);
                    failed = true;
                    retry++;
                    return "nok";
                }

            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
                retry++;
                return e.getMessage();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.w(TAG, "onPostExe " + result);
            // Example: the first failure sets retry to 1 and starts a new task at once, the second
            // sets 2 and starts another, the third sets 3, not below MAX_RETRIES, so the saved
            // event is deleted after a success or three failures.
            if(failed && retry < MAX_RETRIES) {
                sendRequest(jsonToPost);
            } else {
                deleteSendedEvent();
            }
        }
    }

// ------------------------------------------------------------- //
// ----------------------- LOST EVENT HANDLER ------------------ //
// ------------------------------------------------------------- //

    private void saveEvent(String s) {
        SharedPreferences sharedPref = context.getSharedPreferences("VideoAnalytics", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putString("videoEvent", s).apply();
    }

    private void deleteSendedEvent() {
        SharedPreferences sharedPref = context.getSharedPreferences("VideoAnalytics", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.remove("videoEvent").apply();
    }

    private String getLostEvent() {
        SharedPreferences sharedPref = context.getSharedPreferences("VideoAnalytics", Context.MODE_PRIVATE);
        return sharedPref.getString("videoEvent", null);
    }
}
