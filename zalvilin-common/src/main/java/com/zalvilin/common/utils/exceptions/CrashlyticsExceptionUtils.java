package com.zalvilin.common.utils.exceptions;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.datasources.remote.models.StreamInfo;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.tvpauth.ValidationHelper;

/**
 * Reports errors to Crashlytics, with custom keys describing what was playing and where it came
 * from.
 */
public class CrashlyticsExceptionUtils {

    /**
     * Custom keys are set before logException so they go out with this report. With a null
     * playable, the ids stay -1 and the names keep their placeholder text.
     */
    public static void recordPlaybackError(final Context context, final Throwable er, final Playable fromActivity, final StreamInfo backUpDetails, final String onClosed, final String completed) {

        if(er != null){
            final String message;
            // Playback exceptions with an http cause are described through their response code instead
            if(er instanceof ExoPlaybackException && !(er.getCause() instanceof  HttpDataSource.InvalidResponseCodeException)){
                message = describeExoPlaybackException((ExoPlaybackException) er);
            } else {
                message = ExceptionsFeedbackUtils.getFeedbackMessage(context,  er, completed);
            }
            // Logging the message with Crashlytics.
            Crashlytics.log(message);

        }
        // These defaults are sent when the playable is null, or when a live channel has no
        // programme on now.
        String str1 = "Playable doesn't exist";
        String str2 = "No programme available";
        int channelID = -1;
        int showID = -1;

        if (fromActivity != null) {
            Programme programme;
            Channel channel;
            // Catchup is checked before recording, so a playable that reports both is cast to
            // Video.
            if (fromActivity.isCatchup()) { // Video
                Video video = (Video) fromActivity;
                channelID = video.channelId();
                str1 = video.channelName();
                showID = fromActivity.getId();
                str2 = video.title();

            } else if (fromActivity.isRecording()) {
                Recording recording = (Recording) fromActivity;
                channelID = recording.channelId();
                str1 = fromActivity.getChannel().name();
                showID = fromActivity.getId();
                str2 = recording.title();

            } else {
                // For a live channel, the playable's own id is the channel id. The show comes from
                // the programme live now.
                channelID = fromActivity.getId();
                channel = (Channel) fromActivity;
                str1 = channel.name();
                programme = channel.programmeLiveNow();
                if (programme != null) {
                    showID = programme.id();
                    str2 = programme.title();
                }

            }
            // is_catchup is set only when a playable exists, so a report without one carries no
            // value from this call.
            Crashlytics.setBool("is_catchup", fromActivity.isCatchup());
        }

        Crashlytics.setInt("channel_id", channelID);
        Crashlytics.setString("channel_name", str1);
        Crashlytics.setInt("show_id", showID);
        Crashlytics.setString("show_name", str2);
        Crashlytics.setString("ip_address", ValidationHelper.publicIp);

        if (backUpDetails != null && backUpDetails.getStream() != null) {
            Crashlytics.setString("stream_url", backUpDetails.getStream());
        }
        // This must stay after every key above, or the keys miss this report.
        Crashlytics.logException(er);
    }

    /**
     * Uses the cause that matches the error type. Unknown types fall back to the exception's own
     * message.
     */
    private static String describeExoPlaybackException(final ExoPlaybackException e) {
        String errorMessage;
        switch (e.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                errorMessage =  "ExoPlaybackException - type: TYPE_SOURCE, message: " + e.getSourceException().getMessage();
                break;

            case ExoPlaybackException.TYPE_RENDERER:
                errorMessage = "ExoPlaybackException - type: TYPE_RENDERER, message: " + e.getRendererException().getMessage();
                break;

            case ExoPlaybackException.TYPE_UNEXPECTED:
                errorMessage = "ExoPlaybackException - type: TYPE_UNEXPECTED, message: " + e.getUnexpectedException().getMessage();
                break;


            default:
                errorMessage = "ExoPlaybackException  - No type found, default message: " + e.getMessage();
                break;
        }

        return errorMessage;

    }

    public static void recordError(final String str1, final Throwable throwable) {
        Crashlytics.log(str1);
        Crashlytics.logException(throwable);
    }

    /**
     * The keys are set before the throwable is logged so they go out with it.
     */
    public static void recordApiError(final String token, final String apiMessage, final int errorCode, final Throwable throwable){
        // The token itself is not sent, only whether one was present
        Crashlytics.setString("token", token == null ? null : "[redacted]");
        Crashlytics.setString("api message", apiMessage);
        Crashlytics.setInt("error code", errorCode);
        Crashlytics.setString("ip_address", ValidationHelper.publicIp);
        Crashlytics.logException(throwable);
    }
}
