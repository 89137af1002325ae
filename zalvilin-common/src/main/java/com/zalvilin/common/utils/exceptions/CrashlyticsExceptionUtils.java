/*
 * Sends playback, API and general errors to Crashlytics, with custom keys that describe what was
 * playing and where the request came from. recordPlaybackError first logs a message line, built
 * either from the player error's type or by ExceptionsFeedbackUtils. It then sets the channel,
 * show, address and stream keys, and logs the throwable last, so that report carries them.
 * recordApiError uses the same order with its own API keys.
 */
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

public class CrashlyticsExceptionUtils {

    /**
     * The error, playable and streamInfo arguments may each be null. With no error, the log line
     * is skipped. With no playable, the placeholder names and the -1 ids are reported. With no
     * stream string, stream_url is left unset.
     */
    public static void recordPlaybackError(final Context context, final Throwable error, final Playable playable, final StreamInfo streamInfo, final String email, final String feedbackText) {

        if(error != null){
            final String message;
            // Playback exceptions with an http cause are described through their response code instead
            if(error instanceof ExoPlaybackException && !(error.getCause() instanceof  HttpDataSource.InvalidResponseCodeException)){
                message = describeExoPlaybackException((ExoPlaybackException) error);
            } else {
                message = ExceptionsFeedbackUtils.getFeedbackMessage(context,  error, feedbackText);
            }
            // Logging the message with Crashlytics.
            Crashlytics.log(message);

        }
        // Placeholders reported when there is no playable or, for a live channel, no programme on
        // now. An id of -1 marks a missing id.
        String channelName = "Playable doesn't exist";
        String showName = "No programme available";
        int channelID = -1;
        int showID = -1;

        if (playable != null) {
            Programme programme;
            Channel channel;
            // The branch is chosen by the playable's flags, not its class. The casts therefore
            // assume catch-up means Video, recording means Recording, and anything else is a
            // Channel. A playable flagged as both catch-up and recording takes the Video branch,
            // since that flag is checked first.
            if (playable.isCatchup()) { // Video
                Video video = (Video) playable;
                channelID = video.channelId();
                channelName = video.channelName();
                showID = playable.getId();
                showName = video.title();

            } else if (playable.isRecording()) {
                Recording recording = (Recording) playable;
                channelID = recording.channelId();
                // The recording's channel name comes from the playable's channel object, while its
                // channel id comes from the recording itself.
                channelName = playable.getChannel().name();
                showID = playable.getId();
                showName = recording.title();

            } else {
                // For a live channel the playable's own id is the channel id, and the show is
                // whatever programmeLiveNow returns. With nothing live, the show keys keep their
                // placeholders.
                channelID = playable.getId();
                channel = (Channel) playable;
                channelName = channel.name();
                programme = channel.programmeLiveNow();
                if (programme != null) {
                    showID = programme.id();
                    showName = programme.title();
                }

            }
            Crashlytics.setBool("is_catchup", playable.isCatchup());
        }

        // These four keys are set on every call, filled with the placeholders when nothing was
        // found.
        Crashlytics.setInt("channel_id", channelID);
        Crashlytics.setString("channel_name", channelName);
        Crashlytics.setInt("show_id", showID);
        Crashlytics.setString("show_name", showName);
        Crashlytics.setString("ip_address", ValidationHelper.publicIp);

        if (streamInfo != null && streamInfo.getStream() != null) {
            Crashlytics.setString("stream_url", streamInfo.getStream());
        }
        Crashlytics.logException(error);
    }

    /**
     * Takes the message of the exception that matches the error's type, and falls back to the
     * wrapper's own message for an unlisted type. For example, a TYPE_RENDERER error gives
     * "ExoPlaybackException - type: TYPE_RENDERER, message: " followed by the renderer exception's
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

    /**
     * The message is logged before the exception, so it appears in that exception's report.
     */
    public static void recordError(final String message, final Throwable throwable) {
        Crashlytics.log(message);
        Crashlytics.logException(throwable);
    }

    /**
     * Records the API's message and status code beside the throwable, plus the public address held
     * in ValidationHelper.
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
