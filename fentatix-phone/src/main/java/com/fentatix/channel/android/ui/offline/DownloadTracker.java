/*
 * The constructor fills an in-memory map from the download index once and then keeps it current
 * through a DownloadManager listener, so isDownloaded, getDownloadRequest and toggleDownload only
 * read the map. buildPendingIntent stores a tap target that toggleDownload registers under the
 * download's name. The stored intent is never cleared, so later toggles reuse it until it is
 * rebuilt. toggleDownload either sends a remove command for an existing entry or prepares a
 * DownloadHelper and sends the add command from its asynchronous callback. A failed download
 * counts as absent in every reader, so toggling it starts it again.
 */
package com.fentatix.channel.android.ui.offline;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.fentatix.channel.android.HumanityApplication;
import com.fentatix.channel.android.R;
import com.fentatix.channel.android.ui.player.PlayerActivity;
import com.fentatix.commons.utils.HCNXLog;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.HashMap;

/**
 * Keeps the state of the offline downloads by URI and starts or removes one through
 * WIDownloadService. A download's request data is the video title, which also keys the
 * notification tap targets in HumanityApplication.pendingIntents.
 */
public class DownloadTracker {

    private static final String TAG = "DownloadTracker";

    /** Told when a download has been handed to the download service. */
    public interface DownloadListener {
        void onDownloadStart();
    }

    private final Context context;
    private final DataSource.Factory dataSourceFactory;
    /**
     * Holds downloads in every state, failed ones included, and readers filter out failure
     * themselves. A second download with the same URI replaces the first entry.
     */
    private final HashMap<Uri, Download> downloads = new HashMap<>();
    private final DownloadIndex downloadIndex;
    @Nullable
    private PendingIntent pendingIntent;

    public DownloadTracker(Context context, DataSource.Factory dataSourceFactory, DownloadManager downloadManager) {
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        this.downloadIndex = downloadManager.getDownloadIndex();
        // Changes and removals update the map by request URI, so the map follows the manager after
        // the initial load.
        downloadManager.addListener(new DownloadManager.Listener() {
            @Override
            public void onDownloadChanged(DownloadManager manager, Download download, @Nullable Exception finalException) {
                downloads.put(download.request.uri, download);
            }

            @Override
            public void onDownloadRemoved(DownloadManager manager, Download download) {
                downloads.remove(download.request.uri);
            }
        });
        loadDownloads();
    }

    public boolean isDownloaded(Uri uri) {
        Download download = downloads.get(uri);
        // Any state other than failed counts as downloaded, so queued or still running downloads
        // return true.
        return download != null && download.state != Download.STATE_FAILED;
    }

    @Nullable
    public DownloadRequest getDownloadRequest(Uri uri) {
        Download download = downloads.get(uri);
        return download != null && download.state != Download.STATE_FAILED ? download.request : null;
    }

    /** The tap target of the next download's notifications: the player on that video. */
    public void buildPendingIntent(String sku, String playlistId) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("Sku", sku);
        intent.putExtra("PlaylistId", playlistId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the sku's hash, so different skus get separate PendingIntents, and
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one. A null sku uses code 0, and
        // skus with equal hashes share one intent.
        pendingIntent = PendingIntent.getActivity(context, sku != null ? sku.hashCode() : 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Removes the download of uri if there is one; else prepares the media and starts its
     * download under the given name. onDismiss runs when nothing was started.
     */
    public void toggleDownload(Context context, FragmentManager fragmentManager, String name, Uri uri,
                               @Nullable String extension, RenderersFactory renderersFactory,
                               @Nullable Runnable onDismiss, @Nullable DownloadListener listener) {
        Download download = downloads.get(uri);
        // The same failed-state rule as isDownloaded decides between removing and starting.
        if (download != null && download.state != Download.STATE_FAILED) {
            DownloadService.sendRemoveDownload(context, WIDownloadService.class, download.request.id, false);
            return;
        }
        MediaItem.Builder item = new MediaItem.Builder().setUri(uri);
        if (extension != null) {
            item.setMimeType(MimeTypes.getMediaMimeType(extension));
        }
        DownloadHelper helper = DownloadHelper.forMediaItem(context, item.build(), renderersFactory, dataSourceFactory);
        // The intent is registered before preparing, so it is in the map even if preparation
        // fails. With a null name nothing is registered.
        if (pendingIntent != null && name != null) {
            HumanityApplication.get().pendingIntents.put(name, pendingIntent);
        }
        helper.prepare(new DownloadHelper.Callback() {
            @Override
            public void onPrepared(DownloadHelper helper) {
                // The request data is the name in UTF-8, or the URI string when the name is null.
                DownloadRequest request = helper.getDownloadRequest(Util.getUtf8Bytes(name != null ? name : uri.toString()));
                DownloadService.sendAddDownload(context, WIDownloadService.class, request, false);
                // The helper is released only after the request has been taken from it, because
                // getDownloadRequest needs the prepared helper.
                helper.release();
                if (listener != null) listener.onDownloadStart();
            }

            @Override
            public void onPrepareError(DownloadHelper helper, IOException e) {
                HCNXLog.e(TAG, "Failed to start download: " + e);
                Toast.makeText(context, R.string.main_error_message, Toast.LENGTH_LONG).show();
                helper.release();
                // After the error toast, onDismiss tells the caller that no download was started.
                if (onDismiss != null) onDismiss.run();
            }
        });
    }

    private void loadDownloads() {
        // Try-with-resources closes the cursor. On an IOException the map keeps whatever rows were
        // read before the failure.
        try (DownloadCursor loadedDownloads = downloadIndex.getDownloads()) {
            while (loadedDownloads.moveToNext()) {
                Download download = loadedDownloads.getDownload();
                downloads.put(download.request.uri, download);
            }
        } catch (IOException e) {
            HCNXLog.w(TAG, "Failed to query downloads: " + e);
        }
    }
}
