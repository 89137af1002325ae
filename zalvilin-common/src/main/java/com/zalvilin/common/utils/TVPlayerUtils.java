/*
 * Static helpers for the player screens. They open a channel in the BBC iPlayer app, after a
 * confirmation dialog whose "don't show again" choice is kept in shared preferences, and fall back
 * to the app store link when no installed app handles the deep link. They also fill a holder of
 * detail views from a Show, building season and episode text, recording duration with days left,
 * and catch-up first-shown and available-until lines. Other helpers cast an activity to a
 * playback-change callback, pick a channel id for a playable and format a show title.
 */
package com.zalvilin.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.phrase.Phrase;
import com.zalvilin.common.R;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.IPlayerChannel;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.datasources.remote.models.Show;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.presentation.widgets.TVPExpandableTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class TVPlayerUtils {

    /** Transcoding levels the pre-roll ad request accepts for its media files. */
    public static final String[] MEDIA_TRANSCODING_TYPES = {"low", "medium", "high"};

    public static final Boolean useIPlayerFlag = false;
    public static final String[] qualities = new String[] { "low" };
    public static List<String> genreFilter = new ArrayList<String>() {{
        add("Entertainment");
        add("Factual");
        add("Kids");
    }};

    /**
     * Returns the value of the first entry whose id matches the channel's id by ==, or null when
     * none matches, including for an empty list.
     */
    public static String findChannelValue(List<IPlayerChannel> iplayerChannels, Channel channel) {
        for (IPlayerChannel iplayerChannel : iplayerChannels) {
            if (iplayerChannel.getId() == channel.id()) {
                return iplayerChannel.getValue();
            }
        }
        return null;
    }

    /**
     * When the stored flag is true the dialog is skipped and the channel launches at once;
     * otherwise the flag is only changed by the checkbox or by Cancel, never by OK.
     */
    public static void showIPlayerPrompt(Context context, String channelValue) {
        // Checks if the dialog should be skipped
        if (SharedPrefDataSource.readBbcIplayer(context)) {
            TVPlayerUtils.launchIPlayerChannel(context, channelValue);
        } else {
            // Loads the "Don't show again" check mark from a custom layout
            View checkLayout = View.inflate(context, R.layout.iplayer_checkbox, null);
            CheckBox checkbox = checkLayout.findViewById(R.id.checkbox);
            // Each toggle is written to preferences at once, before either button is pressed, so
            // ticking the box and pressing OK keeps the prompt skipped next time.
            checkbox.setOnCheckedChangeListener(TVPlayerUtils::saveIPlayerPromptChoice);

            new AlertDialog.Builder(context)
                    .setTitle(R.string.bbc_iplayer_dialog_title)
                    .setView(checkLayout)
                    .setPositiveButton(android.R.string.ok, (d, w) -> onIPlayerConfirmed(context, channelValue, d, w))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> onIPlayerDeclined(context, d, w))
                    .create()
                    .show();
        }
    }

    /**
     * The context comes from the checkbox itself, so no outer reference is needed for the method
     * reference.
     */
    private static void saveIPlayerPromptChoice(CompoundButton button, boolean checked) {
        Context context = button.getContext();
        SharedPrefDataSource.writeBbcIplayer(context, checked);
    }

    /**
     * The dialog arguments are ignored; OK only launches the channel and leaves the stored flag as
     * the checkbox last wrote it.
     */
    private static void onIPlayerConfirmed(Context context, String channelValue, DialogInterface dialog, int which) {
        launchIPlayerChannel(context, channelValue);
    }

    /**
     * Cancel forces the flag back to false, overriding a tick made in the same dialog, so the
     * prompt appears again next time.
     */
    private static void onIPlayerDeclined(Context context, DialogInterface dialog,  int which) {
        SharedPrefDataSource.writeBbcIplayer(context, false);
    }

    /**
     * Launch an IPlayer Channel, looks for the app first then opens the app store URL
     *
     * @param context The context in charge of launching this activity
     * @param channelValue The IPlayer channel Id
     */
    public static void launchIPlayerChannel(Context context, String channelValue) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        // Phrase fills the {channels_name} and {referrer} placeholders by key, so the channel
        // value lands in the path and the referrer in the query.
        String formatted = Phrase.from("bbciplayer://www.bbc.co.uk/iplayer/mobile/channels/{channels_name}?bbc_referrer={referrer}")
                .put("channels_name", channelValue)
                .put("referrer", "com-tvplayer-live")
                .format()
                .toString();
        intent.setData(Uri.parse(formatted));

        // The helper asks the package manager whether any activity resolves this bbciplayer URI
        // and otherwise opens the app store URL in a plain view intent.
        Utils.startIntentOrFallbackUrl(context, intent, context.getString(R.string.appstore_url));
    }

    /**
     * Holder that bindShowDetails fills; extraInfoView and descriptionView may be null and are
     * then left alone, and an episodesCount above 1 switches the info line to an episode count.
     */
    public static class DetailsViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public TextView infoView;
        public TextView extraInfoView;
        public View descriptionView;
        public int episodesCount;
    }

    /**
     * A null show leaves every view untouched; titleView, subtitleView and infoView must be set.
     */
    public static void bindShowDetails(Context context, Show show, DetailsViewHolder views) {
        if (show != null) {
            views.titleView.setText(show.title());
            views.subtitleView.setText(show.subtitle());
            // Show subtitle if it is available
            views.subtitleView.setVisibility(views.subtitleView.length() == 0 ? View.GONE : View.VISIBLE);
            views.infoView.setText(formatSeasonEpisode(context, show, views.episodesCount));
            if (views.extraInfoView != null) {
                views.extraInfoView.setVisibility(View.VISIBLE);
                // Recording is checked before catch-up, and each branch casts on the strength of
                // its flag: isRecording to Recording, isCatchup to Video.
                if (show.isRecording()) {
                    views.extraInfoView.setText(formatRecordingInfo(context, (Recording) show));
                } else if (show.isCatchup() && views.episodesCount <= 1) {
                    TextView text = views.extraInfoView;
                    Video video = (Video) show;
                    String start_ddMMMyy_hhmmaa_formatted = video.start_ddMMMyy_hhmmaaFormatted();
                    String firstShown = context.getResources().getString(R.string.first_shown,
                            start_ddMMMyy_hhmmaa_formatted);

                    String timeLeft = context.getResources().getString(R.string.available_until,
                            video.avalableUntil_ddMMMyy_hhmmaa_Formatted());
                    StringBuilder sb = new StringBuilder();
                    sb.append(firstShown).append("\n").append(timeLeft);

                    text.setText(sb);
                } else {
                    views.extraInfoView.setVisibility(View.GONE);
                }
            }
            if (views.descriptionView != null) {
                if (!TextUtils.isEmpty(show.showDescription())) {
                    views.descriptionView.setVisibility(View.VISIBLE);
                    // Any other view type is made visible but gets no text.
                    if (views.descriptionView instanceof TextView)
                        ((TextView) views.descriptionView).setText(show.showDescription());
                    else if (views.descriptionView instanceof TVPExpandableTextView)
                        ((TVPExpandableTextView) views.descriptionView).setText(show.showDescription(), true);
                } else {
                    views.descriptionView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * For example, a count of 3 gives "3 " plus the episodes string, unless the show is a
     * scheduled recording, which always uses season and episode. Season 2, episode 5 gives season
     * text "2 - " episode text "5". Null or zero parts are dropped, and with both missing the
     * result is empty.
     */
    public static CharSequence formatSeasonEpisode(Context context, Show show, int episodeCount) {
        StringBuilder sb = new StringBuilder();
        boolean isScheduledRecording = show.isRecording() && ((Recording) show).isScheduled();
        if (episodeCount > 1 && !isScheduledRecording) {
            sb.append(episodeCount).append(" ").append(context.getString(R.string.episodes));
        } else {
            Integer season = show.season();
            Integer episode = show.episode();
            if (season != null && season > 0)
                sb.append(context.getString(R.string.season)).append(" ").append(String.valueOf(season));
            if (episode != null && episode > 0) {
                if (sb.length() > 0)
                    sb.append(" - ");
                sb.append(context.getString(R.string.episode)).append(" ").append(String.valueOf(episode));
            }
        }
        return sb;
    }

    public static CharSequence formatRecordingInfo(Context context, Recording recording) {
        // The duration is a minute count held as a string, so null or non-digit text makes
        // parseLong throw. For example, "90" becomes 5,400,000 ms, which formatDuration prints as
        // "1 hour 30 mins".
        long durationInMillis = TimeUnit.MINUTES.toMillis(Long.parseLong(recording.getDuration()));
        String timeLeft = formatTimeLeft(context, recording);
        // With no days-left text the duration goes into the R.string.duration template; otherwise
        // it stays bare and is followed by " | " and the days-left text.
        StringBuilder txt = new StringBuilder(timeLeft.isEmpty() ?
                context.getString(R.string.duration, Utils.formatDuration(durationInMillis)) :
                Utils.formatDuration(durationInMillis));
        if (!timeLeft.isEmpty()) {
            txt.append(" | ").append(timeLeft);
        }
        return txt;
    }

    /**
     * A null availableUntil returns "". Otherwise whole days from now are counted, so a date 45
     * days away returns "", while 5 days prints "5" plus the plural suffix and 1 day uses the
     * singular suffix. A past date gives a negative count, which also passes the 30-day check.
     */
    private static String formatTimeLeft(Context context, Recording recording) {
        if (recording.getAvailableUntil() != null) {
            DateTime now = DateTime.now();
            DateTime availableUntil = Utils.parseDateTime(recording.getAvailableUntil());
            Period period = new Period(now, availableUntil, PeriodType.days());

            // The remaining time is only shown when it is 30 days or less
            if (period.getDays() <= 30) {
                PeriodFormatter p = new PeriodFormatterBuilder()
                        .appendDays()
                        .appendSuffix(" " + context.getString(R.string.day_left),
                                " " + context.getString(R.string.days_left))
                        .toFormatter();
                return p.print(period);
            }
        }

        return "";
    }

    public interface OnPlayableChangerCallback {
        void onPlayableChanged(Playable playable);
    }

    /**
     * A null activity casts to null without error; a wrong type is rethrown with a message naming
     * both the activity class and the interface.
     */
    public static OnPlayableChangerCallback asPlayableChangerCallback(Activity activity) {
        try {
            return (OnPlayableChangerCallback) activity;
        } catch (ClassCastException ex) {
                throw new ClassCastException(activity.getClass().getSimpleName() + " needs to implement "
                        + OnPlayableChangerCallback.class.getSimpleName());
        }
    }

    /**
     * A show maps to its show's channel id; any other playable's own id is used as the channel id.
     */
    public static int getPlayableChannelId(Playable playable) {
        return playable.isShow() ? playable.getShow().channelId() : playable.getId();
    }

    /**
     * A catch-up show with no subtitle uses its formatted start time in place of the subtitle,
     * giving "title: start time"; with no subtitle at all the bare title is returned.
     */
    public static String formatShowTitle(Show show) {
        String formattedTitle;
        String subtitle = show.subtitle();
        if (TextUtils.isEmpty(subtitle) && show.isCatchup()) {
            Video video = (Video)show;
            subtitle = video.start_ddMMMyy_hhmmaaFormatted();
        }

        if (!TextUtils.isEmpty(subtitle)) {
            formattedTitle = show.title() + ": " + subtitle;
        } else {
            formattedTitle = show.title();
        }

        return formattedTitle;
    }

    public static boolean isPlayerOrientationCode(int diff) {
        return  diff == 5 ||
                diff == 3;
    }
}
