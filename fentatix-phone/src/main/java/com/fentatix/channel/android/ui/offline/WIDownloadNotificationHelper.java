/*
 * A single NotificationCompat.Builder is shared by both methods, so each one explicitly sets the
 * content text, progress bar, ongoing flag and timestamp instead of relying on builder defaults.
 * buildProgressNotification averages the percentages of the running downloads and decides whether
 * the bar is shown and whether it is indeterminate. buildDownloadCompletedNotification clears the
 * bar and makes the notification dismissable.
 */
package com.fentatix.channel.android.ui.offline;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.offline.Download;

import java.util.List;

/**
 * Builds the download notifications: the ongoing one with the titles' overall progress, and one
 * per finished download.
 */
public final class WIDownloadNotificationHelper {

    private final Context context;
    private final NotificationCompat.Builder builder;

    public WIDownloadNotificationHelper(Context context, String channelId) {
        this.context = context.getApplicationContext();
        this.builder = new NotificationCompat.Builder(this.context, channelId);
    }

    /**
     * Progress over all running downloads (indeterminate while a size is unknown); the title is
     * the first download's, the content text the given string resource.
     */
    public Notification buildProgressNotification(@DrawableRes int smallIcon, @Nullable PendingIntent contentIntent,
                                                  @StringRes int titleRes, @Nullable String title,
                                                  List<Download> downloads) {
        float totalPercentage = 0;
        int downloadTaskCount = 0;
        boolean allDownloadPercentagesUnknown = true;
        boolean haveDownloadedBytes = false;
        for (Download download : downloads) {
            // Queued, paused and completed downloads are left out of both the sum and the count.
            if (download.state != Download.STATE_DOWNLOADING) {
                continue;
            }
            downloadTaskCount++;
            float percentage = download.getPercentDownloaded();
            if (percentage != C.PERCENTAGE_UNSET) {
                allDownloadPercentagesUnknown = false;
                totalPercentage += percentage;
            }
            // The bar stays indeterminate until at least one running download has received bytes.
            haveDownloadedBytes |= download.getBytesDownloaded() > 0;
        }
        boolean showProgress = downloadTaskCount > 0;
        // The sum is divided by every running download, including those with an unknown
        // percentage. For example, 30% and one unset percentage give 30 / 2 = 15, while 30% and
        // 50% give 40.
        int progress = showProgress && !allDownloadPercentagesUnknown ? (int) (totalPercentage / downloadTaskCount) : 0;
        boolean indeterminate = showProgress && (allDownloadPercentagesUnknown || !haveDownloadedBytes);
        return builder.setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(context.getString(titleRes))
                .setContentIntent(contentIntent)
                .setStyle(null)
                .setProgress(showProgress ? 100 : 0, progress, indeterminate)
                .setOngoing(true)
                .setShowWhen(false)
                .build();
    }

    /** The notification of a finished download. */
    public Notification buildDownloadCompletedNotification(@DrawableRes int smallIcon, @Nullable PendingIntent contentIntent,
                                                           @Nullable String title) {
        // setProgress(0, 0, false) removes the bar left on the shared builder by progress builds,
        // and setOngoing(false) lets the user dismiss the notification.
        return builder.setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(null)
                .setContentIntent(contentIntent)
                .setProgress(0, 0, false)
                .setOngoing(false)
                .setShowWhen(true)
                .build();
    }
}
