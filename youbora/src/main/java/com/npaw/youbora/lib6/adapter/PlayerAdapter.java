// Stand-in for the playback analytics library (not served by the registry): written from its callers in this repo.
package com.npaw.youbora.lib6.adapter;

import com.npaw.youbora.lib6.plugin.Plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches one player and turns what it does into view events (start, join, pause, resume,
 * buffer, seek, error, stop) for the plugin it is attached to. Each fire method checks the view's
 * flags, so a repeated or out-of-order call sends nothing.
 */
public class PlayerAdapter<PlayerT> {

    protected PlayerT player;
    private Plugin plugin;

    private boolean started;
    private boolean joined;
    private boolean paused;
    private boolean buffering;
    private boolean seeking;

    private long joinStart;
    private long pauseStart;
    private long bufferStart;
    private long seekStart;

    public PlayerAdapter(PlayerT player) {
        this.player = player;
        registerListeners();
    }

    public PlayerT getPlayer() {
        return player;
    }

    public void setPlugin(Plugin plugin) {
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public void registerListeners() {
    }

    public void unregisterListeners() {
    }

    /** Seconds played, or null when unknown. */
    public Double getPlayhead() {
        return null;
    }

    /** Seconds of content, or null when unknown. */
    public Double getDuration() {
        return null;
    }

    /** Bits per second, or null when unknown. */
    public Long getBitrate() {
        return null;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isJoined() {
        return joined;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public void fireStart() {
        if (!started) {
            started = true;
            joinStart = now();
            send("/start", null);
        }
    }

    public void fireJoin() {
        if (started && !joined) {
            joined = true;
            send("/joinTime", param("joinDuration", now() - joinStart));
        }
    }

    public void firePause() {
        if (joined && !paused) {
            paused = true;
            pauseStart = now();
            send("/pause", null);
        }
    }

    public void fireResume() {
        if (joined && paused) {
            paused = false;
            send("/resume", param("pauseDuration", now() - pauseStart));
        }
    }

    public void fireBufferBegin() {
        if (joined && !buffering && !seeking) {
            buffering = true;
            bufferStart = now();
        }
    }

    public void fireBufferEnd() {
        if (buffering) {
            buffering = false;
            send("/bufferUnderrun", param("bufferDuration", now() - bufferStart));
        }
    }

    public void fireSeekBegin() {
        if (joined && !seeking) {
            buffering = false;
            seeking = true;
            seekStart = now();
        }
    }

    public void fireSeekEnd() {
        if (seeking) {
            seeking = false;
            send("/seek", param("seekDuration", now() - seekStart));
        }
    }

    public void fireError(String message) {
        send("/error", param("errorMsg", message == null ? "unknown" : message));
    }

    public void fireStop() {
        if (started) {
            send("/stop", null);
            started = false;
            joined = false;
            paused = false;
            buffering = false;
            seeking = false;
        }
    }

    private void send(String service, Map<String, Object> params) {
        if (plugin != null) {
            plugin.sendEvent(service, params);
        }
    }

    private static Map<String, Object> param(String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    private static long now() {
        return System.currentTimeMillis();
    }
}
