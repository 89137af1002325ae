/*
 * Turns a failure message and its cause into what the UI needs: a string resource id, optional
 * detail text and a flag asking the caller to refresh its token. The two-argument constructor does
 * all the work. It tests the cause type in a fixed order and, for HTTP errors, parses the response
 * body either as a verification-server error or as a js error object. After construction the state
 * is only read through the getters, and equals and hashCode cover exactly those three values.
 */
package com.zalvilin.app.services.stalker;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.zalvilin.R;
import com.zalvilin.app.services.exceptions.BadPINVerificationException;
import com.zalvilin.app.services.exceptions.DeviceLimitVerificationException;
import com.zalvilin.app.services.exceptions.JSONParseException;
import com.zalvilin.app.services.exceptions.PINVerificationException;
import com.zalvilin.app.services.exceptions.StalkerErrorMsg;
import com.zalvilin.app.services.verification.VerificationError;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.Objects;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerError
{
    private static final String TAG = "ServerError";
    /**
     * Null when the resource message alone describes the error.
     */
    private String displayMessageDetails;
    /**
     * Starts as the generic error message; only causes the constructor recognises replace it.
     */
    private int displayMessageResId = R.string.error_msg;
    /**
     * Set only when a non-JSON response body is exactly the authorization-failed text.
     */
    private boolean refreshToken;

    public ServerError(String errorMessage)
    {
        this(errorMessage, null);
    }

    /**
     * Keeps the defaults: generic message resource, no details, no token refresh.
     */
    public ServerError()
    {
    }

    public ServerError(String errorMessage, Throwable cause)
    {
        // The caller's message is the default detail text; branches that pick a specific resource
        // clear it to null.
        displayMessageDetails = errorMessage;
        if(cause != null) {

            // Order matters: NoConnectionError and TimeoutError are VolleyError subclasses, so
            // they must be tested before the general VolleyError branch, which would otherwise
            // take them.
            if (cause instanceof UnknownHostException || cause instanceof NoConnectionError) {
                displayMessageResId = R.string.no_connection_msg;
                displayMessageDetails = null;
            } else if(cause instanceof TimeoutError){
                displayMessageResId = R.string.server_timeout_msg;
                displayMessageDetails = null;
            } else if (cause instanceof JSONParseException) {
                JSONObject errorJson = ((JSONParseException) cause).getJsonObject();
                Optional<StalkerErrorMsg> errorMsgOpt = tryParseStalkerErrorMsg(errorJson);
                if(errorMsgOpt.isPresent()) {
                    StalkerErrorMsg msg = errorMsgOpt.get();
                    // A non-empty block_msg wins over msg. If the chosen text is null or blank,
                    // the first 50 characters of the raw JSON are used instead, so a 120-character
                    // body shows its first 50 and a 30-character body is shown whole.
                    displayMessageDetails = (msg.block_msg != null && !msg.block_msg.isEmpty()) ? msg.block_msg : msg.msg;
                    if (displayMessageDetails == null || displayMessageDetails.isBlank()) {
                        displayMessageDetails = errorJson.toString().substring(0, Math.min(errorJson.toString().length(), 50));
                    }
                } else {
                    // Without a js object the whole JSON text becomes the details, with no
                    // truncation.
                    displayMessageDetails = errorJson.toString();
                }
            } else if (cause instanceof PINVerificationException) {
                // Other PINVerificationException subclasses keep the generic resource and the
                // caller's message.
                if (cause instanceof BadPINVerificationException) {
                    displayMessageResId = R.string.badPIN;
                    displayMessageDetails = null;
                } else if (cause instanceof DeviceLimitVerificationException) {
                    displayMessageResId = R.string.devicesLimitReached;
                    displayMessageDetails = null;
                }
            } else if (cause instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) cause;
                NetworkResponse networkResponse = volleyError.networkResponse;
                // A VolleyError with no network response keeps the caller's message and the
                // generic resource.
                if (networkResponse != null) {
                    switch (networkResponse.statusCode) {
                        case 400:
                        case 403:
                        case 404:
                            // These statuses are read as verification-server replies; any other
                            // status is read as a js error body.
                            tryParseVerificationErrorMsg(networkResponse);
                            break;
                        default:
                            Optional<StalkerErrorMsg> errorMsgOpt = tryParseStalkerErrorMsg(networkResponse);
                            if (errorMsgOpt.isPresent()) {
                                StalkerErrorMsg msg = errorMsgOpt.get();
                                // Unlike the JSONParseException branch, a blank block_msg or msg
                                // is not replaced here, so the details can end up null or blank.
                                displayMessageDetails = (msg.block_msg != null && !msg.block_msg.isEmpty()) ? msg.block_msg : msg.msg;
                            } else {
                                // This constructor uses the platform default charset, while the
                                // parsing helpers take the charset from the response headers.
                                String responseBody = new String(networkResponse.data);
                                // Only a whole-body exact match counts; extra whitespace or a
                                // different case falls through to the truncation below.
                                if (Constants.AUTHORIZATION_FAILED_MSG.equals(responseBody)) {
                                    displayMessageDetails = Constants.AUTHORIZATION_FAILED_MSG;
                                    refreshToken = true;
                                    break;
                                } else if (responseBody.isBlank()) {
                                    displayMessageDetails = "No response body";
                                    break;
                                }
                                // Keeps at most 50 characters: a 200-character body gives its
                                // first 50, and a 12-character body is kept whole.
                                displayMessageDetails = responseBody.substring(0, Math.min(responseBody.length(), 50));
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Maps a verification-server error code to a resource. The no-connection resource is set
     * before parsing, so a parse failure or a missing or unknown code leaves that message in place
     * rather than the generic one.
     */
    private void tryParseVerificationErrorMsg(NetworkResponse networkResponse) {
        displayMessageResId =  R.string.no_connection_msg;
        displayMessageDetails = null;
        try {
            // Decodes with the charset named in the response headers, or UTF-8 if none is given.
            String json = new String( networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "UTF-8"));
            Gson gson = new Gson();
            // Going through JSONObject first means a body that is not a JSON object raises
            // JSONException, which is caught below.
            VerificationError error = gson.fromJson(new JSONObject(json).toString(), VerificationError.class);
            // A null message becomes "", which matches no case and avoids switching on null.
            switch (Objects.toString(error.getMessage(), ""))
            {
                case Constants.BAD_PIN_CODE_MSG:
                    displayMessageResId = R.string.badPIN;
                    displayMessageDetails = null;
                    break;
                case Constants.DEVICE_DUPLICATE_MSG:
                    displayMessageResId = R.string.deviceNameDuplicate;
                    displayMessageDetails = null;
                    break;
                // Gives the same resource as the fallback set at the start.
                case Constants.DEVICE_NOT_FOUND_MSG:
                    displayMessageResId = R.string.no_connection_msg;
                    displayMessageDetails = null;
                    break;
                case Constants.DEVICE_DISABLED_MSG:
                    displayMessageResId = R.string.device_disabled_msg;
                    displayMessageDetails = null;
                    break;
                case Constants.DEVICE_CONFLICT_MSG:
                    displayMessageResId =  R.string.device_conflict;
                    displayMessageDetails = null;
                    break;
                case Constants.DEVICE_UNAUTHORIZED_MSG:
                    displayMessageResId =  R.string.device_unauthorized;
                    displayMessageDetails = null;
                    break;
            }
        } catch (UnsupportedEncodingException | JSONException e)
        {
            // The no-connection fallback set above remains in effect after logging.
            Log.e(TAG, String.format("Error while parsing exception: %s", e.getCause()));
        }
    }

    /**
     * Decodes the body with the header charset and passes it to the JSONObject overload; a body
     * that is not a JSON object gives an empty Optional.
     */
    private static Optional<StalkerErrorMsg> tryParseStalkerErrorMsg(NetworkResponse networkResponse) {
        try {
            String json = new String( networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "UTF-8"));
            return tryParseStalkerErrorMsg(new JSONObject(json));
        } catch (JSONException | UnsupportedEncodingException e) {
            return Optional.empty();
        }
    }

    /**
     * Reads the value under the js key into StalkerErrorMsg, and a missing or non-object js gives
     * an empty Optional. Gson fills only the keys that are present, so absent fields stay null or
     * 0.
     */
    private static Optional<StalkerErrorMsg>  tryParseStalkerErrorMsg(JSONObject errorMsgJson) {
        try {
            Gson gson = new Gson();
            return Optional.of(gson.fromJson(errorMsgJson.getJSONObject("js").toString(), StalkerErrorMsg.class));
        } catch (JSONException e) {
            return Optional.empty();
        }
    }

    public int getDisplayMessageResourceId() {
        return displayMessageResId;
    }

    /**
     * Empty when the resource message alone describes the error.
     */
    public Optional<String> getDisplayMessageDetails() {
        return Optional.ofNullable(displayMessageDetails);
    }

    public boolean isRefreshToken() {
        return refreshToken;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServerError that = (ServerError) o;
        // Compares the same three fields that hashCode combines, so equal errors hash alike.
        if (displayMessageResId != that.displayMessageResId) return false;
        if (refreshToken != that.refreshToken) return false;
        return Objects.equals(displayMessageDetails, that.displayMessageDetails);
    }

    @Override
    public int hashCode()
    {
        // Uses the usual multiply-by-31 combination: null details add 0, and refreshToken adds 1
        // or 0.
        int result = displayMessageDetails != null ? displayMessageDetails.hashCode() : 0;
        result = 31 * result + displayMessageResId;
        result = 31 * result + (refreshToken ? 1 : 0);
        return result;
    }
}
