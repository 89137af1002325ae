// Stand-in for the playback analytics library (not served by the registry): written from its callers in this repo.
package com.npaw.youbora.lib6.exoplayer2;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.npaw.youbora.lib6.YouboraLog;
import com.npaw.youbora.lib6.adapter.PlayerAdapter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Adapter for an ExoPlayer 2 player. The player's listener interface changed across ExoPlayer
 * releases (Player.EventListener up to 2.13, Player.Listener from 2.14 on), so the adapter listens
 * through a proxy of whichever the app's ExoPlayer has, and reads the state back from the player.
 */
public class Exoplayer2Adapter extends PlayerAdapter<ExoPlayer> {

    /**
     * The reason value that onPositionDiscontinuity's last argument is compared to; only this
     * value starts a seek.
     */
    private static final int DISCONTINUITY_REASON_SEEK = 1;

    private BandwidthMeter bandwidthMeter;
    private MappingTrackSelector trackSelector;
    /**
     * The proxy listener attached to the player; it is null until registration succeeds and again
     * after unregisterListeners.
     */
    private Object listener;
    private Class<?> listenerType;

    /**
     * The superclass constructor calls registerListeners before this class's fields are set up.
     * listener and listenerType keep the values set there only because they have no initializers;
     * giving them one would reset them after registration.
     */
    public Exoplayer2Adapter(ExoPlayer player) {
        super(player);
    }

    public void setBandwidthMeter(BandwidthMeter bandwidthMeter) {
        this.bandwidthMeter = bandwidthMeter;
    }

    /**
     * Only stores the track selector for getTrackSelector; nothing else in this class reads it.
     */
    public void setCustomEventLogger(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public MappingTrackSelector getTrackSelector() {
        return trackSelector;
    }

    @Override
    public void registerListeners() {
        // Without a player, nothing is registered and listener stays null, so unregisterListeners
        // does nothing.
        if (player == null) {
            return;
        }
        // The interface is looked up through the player's own class loader, so it is the same
        // interface that player's addListener expects; initialize=false loads it without running
        // its static set-up.
        ClassLoader loader = player.getClass().getClassLoader();
        try {
            listenerType = Class.forName("com.google.android.exoplayer2.Player$Listener", false, loader);
        } catch (ClassNotFoundException e) {
            try {
                listenerType = Class.forName("com.google.android.exoplayer2.Player$EventListener", false, loader);
            } catch (ClassNotFoundException e2) {
                // If neither interface exists, the error is logged and listener stays null, so no
                // player events reach the adapter.
                YouboraLog.error(e2);
                return;
            }
        }
        // The proxy sends every interface call, default methods included, to onPlayerEvent.
        listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return onPlayerEvent(proxy, method, args);
                    }
                });
        // Adds the proxy to the player, which then delivers its state callbacks.
        callListenerMethod("addListener");
    }

    @Override
    public void unregisterListeners() {
        if (listener != null) {
            // The same proxy instance is removed, and listener is cleared so a second call does
            // nothing.
            callListenerMethod("removeListener");
            listener = null;
        }
    }

    private void callListenerMethod(String name) {
        try {
            // Looked up on the public Player interface: the player's own class may not be public.
            Player.class.getMethod(name, listenerType).invoke(player, listener);
        } catch (Exception e) {
            YouboraLog.error(e);
        }
    }

    private Object onPlayerEvent(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            // equals is by identity, so the player can find this very proxy when it is removed.
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "Exoplayer2Adapter listener";
            // All three callbacks ignore their arguments and read the state back from the player,
            // so the old and new listener signatures are handled alike.
            case "onPlayerStateChanged":
            case "onPlaybackStateChanged":
            case "onPlayWhenReadyChanged":
                onStateChanged();
                break;
            case "onPositionDiscontinuity":
                // The reason is taken from the last argument because the callback's arguments
                // differ between the two listener interfaces.
                Object reason = args[args.length - 1];
                if (reason instanceof Integer && (Integer) reason == DISCONTINUITY_REASON_SEEK) {
                    fireSeekBegin();
                }
                break;
            case "onPlayerError":
                Throwable error = args[0] instanceof Throwable ? (Throwable) args[0] : null;
                // The error message is sent first, then fireStop ends the view and clears its
                // flags.
                fireError(error == null ? null : error.getMessage());
                fireStop();
                break;
            default:
                break;
        }
        // Every callback that is not an Object method returns null.
        return null;
    }

    /** Reads the player's state and play-when-ready and fires what changed. */
    public void onStateChanged() {
        // Example: BUFFERING with play-when-ready fires start (join timer begins), and the buffer
        // start is ignored because the view has not joined yet; then READY fires join with the
        // elapsed time, the seek and buffer ends are no-ops, and resume does nothing since the
        // view is not paused. READY without play-when-ready fires pause instead.
        boolean playWhenReady = player.getPlayWhenReady();
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                if (playWhenReady) {
                    fireStart();
                }
                fireBufferBegin();
                break;
            case Player.STATE_READY:
                if (playWhenReady) {
                    fireStart();
                    fireJoin();
                }
                fireSeekEnd();
                fireBufferEnd();
                if (playWhenReady) {
                    fireResume();
                } else {
                    firePause();
                }
                break;
            case Player.STATE_ENDED:
                // A stop clears all view flags, so the next BUFFERING or READY with
                // play-when-ready starts a new view.
                fireStop();
                break;
            default:
                break;
        }
    }

    @Override
    public Double getPlayhead() {
        // Milliseconds to seconds: a position of 12500 gives 12.5.
        return player == null ? null : player.getCurrentPosition() / 1000.0;
    }

    @Override
    public Double getDuration() {
        if (player == null) {
            return null;
        }
        long duration = player.getDuration();
        // C.TIME_UNSET means the length is not known yet, which is reported as null rather than as
        // a number.
        return duration == C.TIME_UNSET ? null : duration / 1000.0;
    }

    @Override
    public Long getBitrate() {
        // The meter's estimate stands in for the bitrate; with no meter set the bitrate is null.
        return bandwidthMeter == null ? null : bandwidthMeter.getBitrateEstimate();
    }
}
