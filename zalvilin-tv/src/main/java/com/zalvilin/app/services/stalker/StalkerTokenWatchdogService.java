package com.zalvilin.app.services.stalker;

import android.util.Log;

import com.zalvilin.app.services.ProfileService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Background service that periodically renews the Stalker session token.
 * <p>
 * Thread safety: Uses a single-thread scheduled executor so renewals
 * never overlap. The executor thread is a daemon thread.
 */
@Singleton
public class StalkerTokenWatchdogService {

    private static final String TAG = "TokenWatchdog";

    /** How often to renew the token, in seconds. */
    private static final long RENEWAL_INTERVAL_SECONDS = 60;

    /** Delay before the first renewal, in seconds. */
    private static final long INITIAL_DELAY_SECONDS = 60;

    /**
     * One thread means a renewal never overlaps the next; as a daemon it does not keep the process
     * alive.
     */
    private final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "token-watchdog");
                t.setDaemon(true);
                return t;
            });

    private ScheduledFuture<?> scheduledTask;
    private final ProfileService profileService;

    @Inject
    public StalkerTokenWatchdogService(ProfileService profileService) {
        this.profileService = profileService;
    }

    /**
     * Starts periodic token renewal. Idempotent — safe to call multiple
     * times; only one watchdog task will run at a time.
     */
    public synchronized void start() {
        // A task cancelled outside stop() does not block a restart; it is replaced.
        if (scheduledTask != null && !scheduledTask.isCancelled()) {
            Log.d(TAG, "Watchdog already running — ignoring start().");
            return;
        }

        Log.i(TAG, String.format(
                "Starting token watchdog (initial delay: %ds, interval: %ds).",
                INITIAL_DELAY_SECONDS, RENEWAL_INTERVAL_SECONDS));

        // The delay counts from the end of each run, so a slow handshake pushes later renewals
        // back instead of stacking them.
        scheduledTask = scheduler.scheduleWithFixedDelay(
                this::renewToken,
                INITIAL_DELAY_SECONDS,
                RENEWAL_INTERVAL_SECONDS,
                TimeUnit.SECONDS
        );
    }

    /**
     * Stops periodic token renewal. Safe to call even if not running.
     */
    public synchronized void stop() {
        if (scheduledTask != null) {
            Log.i(TAG, "Stopping token watchdog.");
            // false lets a renewal already in progress finish. The scheduler itself is never shut
            // down, so start() works again after stop().
            scheduledTask.cancel(false);
            scheduledTask = null;
        }
    }

    /**
     * Executes a single token renewal cycle via the ProfileService.
     */
    private void renewToken() {
        Log.d(TAG, "Running scheduled token renewal...");
        profileService.renewToken();
    }
}
