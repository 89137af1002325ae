package com.zalvilin.common.utils.exceptions;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.gson.GsonBuilder;
import com.zalvilin.common.R;
import com.zalvilin.common.data.datasources.remote.models.APIResponseError;
import com.zalvilin.common.data.models.exceptions.NotLoggingDetailsException;

import retrofit2.HttpException;

/**
 * Turns exceptions into message strings.
 */
public class ExceptionsFeedbackUtils {



    /**
     * Same as getFeedbackMessage with no feedback text.
     */
    public static String getErrorMessage(final Context context,  Throwable t) {
        return getFeedbackMessage(context, t, null);
    }

    /**
     * For a Retrofit HttpException, a non-null feedbackText wins, then the API's error message, then
     * a code message. A throwable whose cause is a player response code error gets the code
     * message. NotLoggingDetailsException gets the 401 text. Anything else returns its own
     * message, which may be null.
     */
    public static  String getFeedbackMessage( Context context, Throwable t, String feedbackText) {

        //If we have a good http code then we want to display it in the error message
        if ((t instanceof HttpException) || (t.getCause() instanceof HttpDataSource.InvalidResponseCodeException)) {
            if (t instanceof HttpException) {
                HttpException httpException = (HttpException) t;
                if (feedbackText != null) {
                    return feedbackText;
                }
                String apiMessage = getApiErrorMessage(httpException);
                if (apiMessage != null) return apiMessage;
            }


            return buildUserMessage(context, getHttpErrorCode(t), t instanceof ExoPlaybackException);

        } else if (t instanceof NotLoggingDetailsException) {
            return context.getString(R.string.http_401_error_user_message);

        }
        return t.getMessage();
    }

    /**
     * The player cause is checked first. -1 means neither the cause nor the throwable carries an
     * http code.
     */
    public static int getHttpErrorCode(Throwable t) {

        int httpErrorCode;
        if (t.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {  // Exoplayer Error
            httpErrorCode = ((HttpDataSource.InvalidResponseCodeException) t.getCause()).responseCode;
        } else if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            httpErrorCode = httpException.code();
        } else {
            httpErrorCode = -1;
        }
        return httpErrorCode;
    }


    /**
     * Returns null when the body can't be read or parsed, or lacks the nested error message. An
     * OkHttp body can be read only once.
     */
    public static String getApiErrorMessage(HttpException httpException) {
        APIResponseError errorBody;
        try {
            String errorMessageString = httpException.response().errorBody().string();
            errorBody = new GsonBuilder().create().fromJson(errorMessageString, APIResponseError.class);
            if (errorBody != null && errorBody.getTvplayer() != null && errorBody.getTvplayer().getError() != null) {
                return errorBody.getTvplayer().getError().getMessage();
            }
        } catch (Exception ex) { // pokemon catch exception here
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * The raw error body of the answer, or null when it can't be read. An OkHttp body can be read
     * only once.
     */
    public static String getErrorBody(HttpException httpException) {
        try {
            return httpException.response().errorBody().string();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Method responsible for building the Error message based on the Control type (Playback or Pure Http Exception)
     */
    private static String buildUserMessage(Context context, int code, boolean isExoplayerError) {
        String httpCodeMessage = "";
        String userErrorMessage;
        // -1 leaves out the prefix. For example, 404 gives "Code 404: " followed by the 404/410
        // text.
        if (code != -1) {
            httpCodeMessage = "Code " + code + ": ";
        }
        // Codes not listed below keep this default stream message.
        userErrorMessage = context.getString(R.string.default_error_stream_user_message);
        switch (code) {
            case 403:
                // A 403 from the player keeps the default stream message. Only non-player 403s get
                // the 403 text.
                userErrorMessage = !isExoplayerError ? context.getString(R.string.http_403_error_user_message) : userErrorMessage;
                break;

            case 410:
            case 404:
                userErrorMessage = context.getString(R.string.http_404_410_error_user_message);
                break;

            case 451:
                userErrorMessage = context.getString(R.string.http_451_error_user_message);
                break;

            case 401:
                userErrorMessage = context.getString(R.string.http_401_error_user_message);
                break;

        }

        return httpCodeMessage + userErrorMessage;
    }

}
