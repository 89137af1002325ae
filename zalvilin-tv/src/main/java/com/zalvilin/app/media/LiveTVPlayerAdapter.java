package com.zalvilin.app.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.zalvilin.app.AbstractVideoPlayerAdapter;
import com.zalvilin.app.services.stalker.models.Channel;
import com.zalvilin.app.services.stalker.models.ChannelEPG;
import com.zalvilin.app.tv.channellist.LiveTVViewModel;
import com.zalvilin.app.utils.WatchedEPGCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/* Implementation used by LiveTV channels and EPG */
public class LiveTVPlayerAdapter extends AbstractVideoPlayerAdapter {
    private static final String TAG = "LiveTVPlayerAdapter";

    // Remaining catchup time below which the prepared next segment is played (5 seconds)
    private static final long CATCHUP_PREPARE_OFFSET_MS = 5000L;

    /**
     * Main-looper handler used only for the delayed live start, so its queue can be cleared on
     * each new request.
     */
    private final Handler playbackHandler = new Handler(Looper.getMainLooper());

    // Remaining catchup time below which the next segment is pre-resolved (15 seconds)
    private static final long LIVE_THRESHOLD_MS = 15 * 1000;

    // Tracks whether we're in catchup mode
    private boolean isCatchupMode = false;

    /**
     * Order must match the player playlist while isPlaylistLoaded is true, because its indexes are
     * passed to player item calls.
     */
    private final List<Channel> dataSources = new ArrayList<>();

    private Channel liveTVDatasource;
    private ChannelEPG epgDatasource;
    private final LiveTVViewModel viewModel;
    /**
     * While false, list edits leave the player alone. clearDatasources and play(ChannelEPG) set it
     * false.
     */
    private boolean isPlaylistLoaded;

    public LiveTVPlayerAdapter(Context context, LiveTVViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * For a live channel with a known program, position is wall clock minus program start. A
     * program that began 20 minutes ago gives 1,200,000 ms. Catchup and EPG use the player
     * position.
     */
    @Override
    public long getCurrentPosition() {
        // For official live stream we need to get the position from the EPG, that's live timestamp - programm start timestamp
        if (!isCatchupMode &&  epgDatasource == null && liveTVDatasource != null && liveTVDatasource.getCurrentProgram().isPresent()) {
            var program = liveTVDatasource.getCurrentProgram().get();
            return System.currentTimeMillis() - program.getStartingTimestamp();
        }
        return super.getCurrentPosition();
    }

    @Override
    public void onDetachedFromHost() {
        if (surfaceHolderGlueHost != null) {
            surfaceHolderGlueHost.setSurfaceHolderCallback(null);
            surfaceHolderGlueHost = null;
        }
        Log.v(TAG, "onDetachedFromHost");
    }

    @Override
    protected void onPlaybackErrorRetry(PlaybackException playbackException) {
    }

    @Override
    protected void onPlaybackErrorStop(PlaybackException playbackException) {
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        // Seeks snap to the nearest sync frame, so the landing position can differ from the one
        // requested.
        player.setSeekParameters(SeekParameters.CLOSEST_SYNC);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                String stateString = switch (state) {
                    case Player.STATE_READY -> "READY";
                    case Player.STATE_BUFFERING -> "BUFFERING";
                    // Catchup that plays to its end falls back to live. playLive schedules the
                    // start 500 ms later.
                    case Player.STATE_ENDED -> {
                        if(isCatchupMode) {
                            playLive();
                        }
                        yield "ENDED";
                    }
                    case Player.STATE_IDLE -> "IDLE";
                    default -> "UNKNOWN";
                };
                Log.d(TAG, "State changed to: " + stateString);
            }

            @Override
            public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition,
                                                @NonNull Player.PositionInfo newPosition,
                                                int reason) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    Log.v(TAG, "Position discontinuity due to seek. Old position: " +
                            oldPosition.positionMs + ", new position: " + newPosition.positionMs);
                } else {
                    Log.v(TAG, "Position discontinuity. Reason: " + reason +
                            "Old position: " + oldPosition.positionMs +
                            ", new position: " + newPosition.positionMs);
                }
            }
        });
    }

    public void clearDatasources() {
        dataSources.clear();
        isPlaylistLoaded = false;
    }

    /**
     * The index is read before removal so the player item at the same position is removed.
     */
    public void removeDatasource(Channel channel) {
        if (dataSources.contains(channel)) {
            var index = dataSources.indexOf(channel);
            dataSources.remove(channel);
            if (isPlaylistLoaded) {
                player.removeMediaItem(index);
            }
            Log.i(TAG, String.format("Removed channel from position %d!", index));
        }
    }

    /**
     * An index at or past the end appends: with 3 entries, index 5 adds at position 3. A channel
     * already present at another index is removed and re-added. The recursion ends because it is
     * no longer contained. The same index is a no-op.
     */
    public void addDatasource(int index, Channel channel) {
        if (!dataSources.contains(channel)) {
            if (dataSources.size() < index + 1) {
                dataSources.add(channel);
                if (isPlaylistLoaded) {
                    player.addMediaSource(onCreateMediaSource(channel.getUrl()));
                }
                Log.v(TAG, String.format("Added %s to end!", channel.getName()));
            } else {
                dataSources.add(index, channel);
                if (isPlaylistLoaded) {
                    player.addMediaSource(index, onCreateMediaSource(channel.getUrl()));
                }
                Log.d(TAG, String.format("Added %s to position %d!", channel.getName(), index));
            }
        } else {
            var oldIndex = dataSources.indexOf(channel);
            if (oldIndex != index) {
                dataSources.remove(channel);
                if (isPlaylistLoaded) {
                    player.removeMediaItem(oldIndex);
                }
                addDatasource(index, channel);
            }
        }
    }

    public List<Channel> getDataSources() {
        return new ArrayList<>(dataSources); // Return defensive copy
    }

    @Override
    protected List<MediaSource> getMediaSources() {
        return dataSources != null ? dataSources.stream()
                .map(channel -> onCreateMediaSource(channel.getUrl()))
                .collect(Collectors.toList()) :
                Collections.emptyList();
    }

    /**
     * In catchup mode this chains archive segments. Below 15 s remaining with a single queued
     * item, the next segment is resolved in the background and appended. Below 5 s with more than
     * one item, playback jumps to item 1 and item 0 is dropped. The 5 s branch is tested first
     * because both thresholds hold below 5 s. The item-count checks keep each step from firing
     * twice.
     */
    @Override
    protected void updateProgress() {
        Log.v(TAG, "Updating progress. isCatchupMode=" + isCatchupMode);
        if (player != null && initialized && liveTVDatasource != null) {
            var currentEPG = liveTVDatasource.getCurrentProgram().orElse(null);

            if (isCatchupMode) {
                // For catchup content
                long duration = player.getDuration();
                var position = player.getCurrentPosition();
                currentEPG.setProgress(position);

                Log.v(TAG, String.format("Catchup mode: duration=%d ms, position=%d ms", duration, position));

                // make sure we have valid duration
                if (duration != C.TIME_UNSET && position != C.TIME_UNSET) {
                    long remaining = duration - position;

                    Log.v(TAG, String.format("Catchup mode: remaining=%d ms", remaining));

                    if (remaining > 0) {
                        // If we're near the end (less than 5 seconds) and next item is prepared
                        if (remaining < CATCHUP_PREPARE_OFFSET_MS && player.getMediaItemCount() > 1) {
                            Log.v(TAG, String.format("Catchup near end (%d ms remaining), playing next preresolved segment",
                                    remaining));

                            // Immediately switch to the prepared next item
                            player.seekTo(1, position); // Move to item index 1 (next segment)
                            player.removeMediaItem(0);  // Remove the item we just finished

                        }

                        else if (remaining < LIVE_THRESHOLD_MS && player.getMediaItemCount() == 1) {
                            Log.v(TAG, String.format("Catchup near end (%d ms remaining), pre-resolving next segment",
                                    remaining));

                            // URI resolution runs off the main thread. The result is posted back
                            // so the player is only touched on the main looper.
                            Executors.newSingleThreadExecutor().submit(() -> {
                                // super.resolveUri skips this class's override, so the EPG URI is
                                // not passed through prepareStreamUri as well.
                                var uri = super.resolveUri(viewModel.prepareStreamUriEPG(currentEPG));
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    final var mediaSource = createMediaSourceForUri(Uri.parse(uri), false);
                                    player.addMediaSource(mediaSource);
                                    Log.v(TAG, "Added prepared catchup item to queue");
                                });
                            });
                        }
                    }
                }
            } else if (currentEPG != null && player.isPlaying()) {
                // For live content, progress is the time since the program start
                currentEPG.setProgress(System.currentTimeMillis() - currentEPG.getStartingTimestamp());
            }
        }

        // Store progress of the selected EPG
        Optional.ofNullable(viewModel.getPlaybackUIStateLiveData().getValue()).ifPresent(playbackUIState -> {
            if (playbackUIState.getSelectedChannelEPG().isPresent()) {
                var channelEPG = playbackUIState.getSelectedChannelEPG().get();
                var position = getCurrentPosition();
                channelEPG.setProgress(position);
                WatchedEPGCache.getInstance().add(channelEPG.getEpgId(), channelEPG);
                Log.v(TAG, String.format("Updating progress of epg %s to %d", channelEPG.getName(), position));
            }
        });
    }

    /**
     * Clears any EPG source. The same channel is ignored only in live mode; from catchup it
     * restarts live.
     */
    public void play(Channel datasource) {
        epgDatasource = null;

        // Check if this is already the current datasource
        if (datasource.equals(liveTVDatasource) && !isCatchupMode) {
            Log.v(TAG, String.format("Channel %s is already playing, ignoring play command", datasource.getName()));
            return;
        }
        playInternal(datasource);
    }

    /**
     * State is set at once, so mode checks see the new channel before its stream starts. The 500
     * ms delay collapses fast channel zapping so only the last request loads.
     */
    private void playInternal(Channel datasource) {
        liveTVDatasource = datasource;
        isCatchupMode = false;

        // Cancel any previous delayed calls to start playback
        playbackHandler.removeCallbacksAndMessages(null);

        // Add minimal delay to avoid jerking
        playbackHandler.postDelayed(() -> {
            Executors.newSingleThreadExecutor().submit(() -> {
                var uri = resolveUri(datasource.getUrl());
                new Handler(Looper.getMainLooper()).post(() -> {
                    reset();  // Clear cached state
                    // true attaches the live configuration used for live channels.
                    player.setMediaSource(createMediaSourceForUri(Uri.parse(uri), true));
                    player.prepare();
                    player.play();
                    Log.i(TAG, String.format("Playing channel %s", datasource.getName()));
                });
            });
        }, 500);  // 500ms delay
    }

    /**
     * Catchup restarts at the stored program progress; otherwise live is reloaded.
     */
    @Override
    protected void retryPlay() {
        if (liveTVDatasource != null) {
            if (isCatchupMode && liveTVDatasource.getCurrentProgram().isPresent()) {
                // In catchup mode, restart at the current progress
                var program = liveTVDatasource.getCurrentProgram().get();
                long progress = program.getProgress();
                switchToCatchup(progress);
            } else {
                // In live mode, just restart
                playLive();
            }
        }
    }

    /**
     * The channel source is cleared before any check. A repeat is ignored only while actually
     * playing, so a paused repeat reloads and resumes from the cache.
     */
    public void play(ChannelEPG datasource) {
        liveTVDatasource = null;
        // Check if this is already the current datasource
        if (player.isPlaying() && datasource.equals(epgDatasource)) {
            Log.v(TAG, String.format("EPG %s is already playing, ignoring play command", datasource.getName()));
        } else {
            if (datasource.getStreamURL().isPresent()) {
                epgDatasource = datasource;
                // Disable playlist mode for EPG content
                isPlaylistLoaded = false;
                reset();
                player.setMediaSource(createMediaSourceForUri(Uri.parse(datasource.getStreamURL().get()), false));
                player.prepare();
                player.play();

                // Resume from cached progress. On first play, 0 is stored so progress updates have
                // an entry to overwrite.
                if(WatchedEPGCache.getInstance().getWatchedEPG(datasource.getEpgId()).isPresent()) {
                    // if we have a stored progress, use it
                    var cached = WatchedEPGCache.getInstance().getWatchedEPG(datasource.getEpgId()).get();
                    player.seekTo(cached.getProgress());
                    Log.i(TAG, String.format("Playing epg with id %s and name %s at %d", cached.getEpgId(),
                            cached.getName(), cached.getProgress()));
                } else {
                    datasource.setProgress(0L);
                    WatchedEPGCache.getInstance().add(datasource.getEpgId(), datasource);
                    Log.i(TAG, String.format("Playing epg with id %s and name %s", datasource.getEpgId(),
                            datasource.getName()));
                }
            } else {
                Log.w(TAG, String.format("EPG with id: %s and name %s cannot be played. No stream url!",
                        datasource.getEpgId(), datasource.getName()));
            }
        }
    }

    /**
     * Channel URLs pass through prepareStreamUri before generic resolution.
     */
    @Override
    protected String resolveUri(String uri) {
        return super.resolveUri(viewModel.prepareStreamUri(uri));
    }

    /**
     * Only catchup or EPG content has anything ahead to skip into.
     */
    @Override
    public void fastForward() {
        if (isCatchupMode || epgDatasource != null) {
            super.fastForward();
        }
    }

    @Override
    public void next() {
        if (liveTVDatasource != null) {
            // If the channel is not listed, indexOf gives -1, so the first channel is selected.
            int index = dataSources.indexOf(liveTVDatasource);
            if (index < dataSources.size() - 1) {
                viewModel.selectChannel(dataSources.get(index + 1));
            }
        }
    }

    @Override
    public void previous() {
        if (liveTVDatasource != null) {
            // An index of -1 or 0 selects nothing.
            int index = dataSources.indexOf(liveTVDatasource);
            if (index > 0) {
                viewModel.selectChannel(dataSources.get(index - 1));
            }
        }
    }

    /**
     * newPosition is an offset from the program start. With 600,000 ms, the target is start plus
     * 10 minutes. In live mode a target before now switches to catchup, and a target after now
     * does nothing.
     */
    @Override
    public void seekTo(long newPosition) {
        // Ensure we have a valid datasource with a current program
        if (liveTVDatasource != null && liveTVDatasource.getCurrentProgram().isPresent()) {
            // Get current program from the channel
            var program = liveTVDatasource.getCurrentProgram().get();

            // Calculate absolute position
            long newAbsolutePosition = program.getStartingTimestamp() + newPosition;

            // If we're not in catchup mode and trying to seek backward or seek to a point in the past,
            // switch to catchup mode first
            if (!isCatchupMode && newAbsolutePosition < System.currentTimeMillis()) {
                switchToCatchup(newPosition);
            }
            // If we're already in catchup mode, just seek
            else if (isCatchupMode) {
                program.setProgress(newPosition);
                player.seekTo(newPosition);
                Log.v(TAG, "Seek to: " + newPosition);
            }
        } else if (epgDatasource != null) {
            player.seekTo(newPosition);
            Log.v(TAG, "Seek to: " + newPosition);
        } else {
            Log.w(TAG, "Cannot seek, no EPG datasource available");
        }
    }

    @Override
    protected LoadControl getLoadControl() {
        // DefaultLoadControl requires both start buffers not above the minimum, and the minimum
        // not above the maximum: 5000 and 7000 ≤ 15000 ≤ 50000.
        return new DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                        15000,   // min buffer to keep
                        50000,   // max buffer we can keep
                        5000,    // buffer needed to start playback
                        7000     // buffer needed to resume after rebuffer
                )
                .build();
    }

    private MediaSource createMediaSourceForUri(Uri uri, boolean changedToNonLinked) {
        // Offsets must satisfy min ≤ target ≤ max (10 s ≤ 15 s ≤ 30 s). A 1.05 speed recovers
        // about 3 s per minute.
        final var liveConfig = new MediaItem.LiveConfiguration.Builder()
                .setTargetOffsetMs(15_000)  // How far back from live to start
                .setMinOffsetMs(10_000)     // Min offset from the live edge
                .setMaxOffsetMs(30_000)     // Max offset from the live edge
                .setMaxPlaybackSpeed(1.05f) // Max speed to catch up to live
                .build();

        var mediaItemBuilder = new MediaItem.Builder().setUri(uri);

        if (changedToNonLinked) {
            mediaItemBuilder.setLiveConfiguration(liveConfig);
        }

        final var mediaItem = mediaItemBuilder.build();

        if (isHlsUri(uri)) {
            final var hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
            // Preparation loads segments to read formats instead of trusting the playlist alone.
            hlsFactory.setAllowChunklessPreparation(false);

            // Lets playback start on TS streams without IDR frames, and shows CEA-608 captions
            // even when undeclared.
            var extractor = new DefaultHlsExtractorFactory(
                    /* tsExtractorFlags= */ DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES,
                    /* exposeCea608WhenMissingDeclarations= */ true);

            hlsFactory.setExtractorFactory(extractor);

            // An explicit MIME type forces HLS handling regardless of the URI.
            final var hlsMediaItem = mediaItem.buildUpon()
                    .setMimeType("application/x-mpegURL")
                    .build();
            return hlsFactory.createMediaSource(hlsMediaItem);
        } else {
            final var tsExtractorFactory = new DefaultExtractorsFactory()
                    .setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES);

            // Forces progressive TS handling instead of inferring the type from the URI.
            final var tsMediaItem = mediaItem.buildUpon()
                    .setMimeType("video/mp2t")
                    .build();

            final var factory = new DefaultMediaSourceFactory(this.dataSourceFactory, tsExtractorFactory);
            return factory.createMediaSource(tsMediaItem);
        }
    }

    /**
     * Only the path is checked, not the query. "/live/ch.m3u8" is HLS, while "/channel/123" falls
     * through to TS. A null path counts as non-HLS.
     */
    private static boolean isHlsUri(Uri uri) {
        final var path = uri.getPath();
        if (path == null) return false;

        final var lowerPath = path.toLowerCase();
        return lowerPath.endsWith(".m3u8") ||
                lowerPath.endsWith(".m3u") ||
                lowerPath.contains("/hls/") ||
                lowerPath.contains("/hlss/") ||
                lowerPath.contains("m3u8");
    }

    /**
     * Switches playback to a catchup source for the current channel
     * This is used when fast-forwarding or rewinding on the timeline
     *
     * @param seekPosition Position to seek to after switching sources
     */
    private void switchToCatchup(long seekPosition) {
        // Without archive support or a current program, nothing changes and isCatchupMode stays
        // false.
        if (liveTVDatasource == null
                || !liveTVDatasource.isArchiveEnabled()
                || !liveTVDatasource.getCurrentProgram().isPresent()) {
            return;
        }

        Log.i(TAG, String.format("Switching to %s catchup source at position %d",
                liveTVDatasource.getName(), seekPosition));

        // Enable catchup mode
        isCatchupMode = true;

        final var program = liveTVDatasource.getCurrentProgram().get();
        program.setProgress(seekPosition);
        // Prepare and seek to the requested position
        player.seekTo(seekPosition);

        Executors.newSingleThreadExecutor().submit(() -> {
            var uri = super.resolveUri(viewModel.prepareStreamUriEPG(program));
            new Handler(Looper.getMainLooper()).post(() -> {
                final var mediaSource = createMediaSourceForUri(Uri.parse(uri), false);

                // Set the new media source and seek to the position
                player.setMediaSource(mediaSource, seekPosition);
                player.prepare();
                player.play();
            });
        });



    }

    /**
     * Switches from catchup mode back to live mode
     */
    public void playLive() {
        // Calls playInternal directly, bypassing the same-channel guard in play(Channel).
        playInternal(liveTVDatasource);
    }

    /**
     * Restores the appropriate playback mode based on the current datasource.
     */
    public void restorePlayback() {
        // If we're in catchup mode, restore the catchup stream at the stored progress
        if (isCatchupMode && liveTVDatasource != null && liveTVDatasource.getCurrentProgram().isPresent()) {
            var program = liveTVDatasource.getCurrentProgram().get();
            // A null stored progress restarts from 0.
            long position = program.getProgress() != null ? program.getProgress() : 0;
            Log.i(TAG, String.format("Restoring catchup playback for %s at position %d",
                    liveTVDatasource.getName(), position));
            Executors.newSingleThreadExecutor().submit(() -> {
                var uri = super.resolveUri(viewModel.prepareStreamUriEPG(program));
                new Handler(Looper.getMainLooper()).post(() -> {
                    final var mediaSource = createMediaSourceForUri(Uri.parse(uri), false);
                    // Set the new media source and seek to the position
                    player.setMediaSource(mediaSource, position);
                    player.prepare();
                    player.play();
                });
            });
        }

        // If we have a LiveTVDatasource but not in catchup mode, play live
        else if (liveTVDatasource != null) {
            Log.i(TAG, String.format("Restoring live playback for channel %s", liveTVDatasource.getName()));
            playLive();
        }

        // If we have an EPG datasource but no LiveTVDatasource, play EPG
        else if (epgDatasource != null) {
            var epgToRestore = epgDatasource;
            // Clear it so we can reset it
            epgDatasource = null;
            Log.i(TAG, String.format("Restoring EPG playback for %s", epgToRestore.getName()));
            play(epgToRestore);
        }

        // If we have neither datasource, log a warning
        else {
            Log.w(TAG, "Nothing to restore, no previous playback state available");
        }
    }

    /**
     * Switches from live mode to catchup mode and starts playing from the beginning
     * of the current program.
     */
    public void startCatchupFromBeginning() {
        // Only proceed if we're currently playing live
        if (!isCatchupMode && epgDatasource == null) {
            // Start from beginning of program (position 0)
            switchToCatchup(0L);
        } else {
            // If already in catchup mode, just seek to beginning
            seekTo(0L);
        }
    }

}
