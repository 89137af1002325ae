/*
 * Build a downloader with download(url, folder, filename), add any request headers with setHeader
 * before calling start, then call start. onStart runs at once on the caller's thread. The worker
 * thread posts onProgress, onComplete and onError to the main looper in the order it reaches them,
 * so onComplete or onError always arrives after the last progress report.
 */
package com.zalvilin.app.update;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Downloads a file on a background thread; the callback is called on the main thread.
 */
public final class ApkDownloader {

    public interface Callback {
        void onStart();

        void onProgress(long doneBytes, long totalBytes);

        void onComplete(File file);

        void onError(Exception error);
    }

    private final String url;
    private final File target;
    /**
     * Keeps insertion order, so headers are sent in the order they were set; setting the same name
     * again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApkDownloader(String url, File target) {
        this.url = url;
        this.target = target;
    }

    public static ApkDownloader download(String url, String folder, String filename) {
        return new ApkDownloader(url, new File(folder, filename));
    }

    public ApkDownloader setHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public void start(Callback callback) {
        callback.onStart();
        Executors.newSingleThreadExecutor().execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                int code = connection.getResponseCode();
                // Any status outside 200–299, e.g. 404 or 500, becomes an IOException, so the
                // catch below removes the target and reports through onError.
                if (code / 100 != 2) {
                    throw new IOException("Download failed with HTTP " + code);
                }
                // This is -1 when the server sends no Content-Length, so onProgress then gets
                // totalBytes -1 while doneBytes keeps growing.
                long total = connection.getContentLengthLong();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // The lambda below can only capture an effectively final variable, and
                        // done changes on every pass.
                        final long doneBytes = done;
                        mainHandler.post(() -> callback.onProgress(doneBytes, total));
                    }
                }
                mainHandler.post(() -> callback.onComplete(target));
            } catch (Exception e) {
                // Removes any partly written file before the error is reported.
                target.delete();
                mainHandler.post(() -> callback.onError(e));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
