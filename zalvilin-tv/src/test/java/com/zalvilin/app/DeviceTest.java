/*
 * Robolectric tests that drive the app from launch through PIN registration, using the portal and
 * verification doubles inherited from AppTestBase. They cover reaching the home screen,
 * registering after the activity is recreated, the periodic profile load, a rejected PIN,
 * verification at the next start, the hourly check after the server revokes the device, and the
 * token watchdog's renewal. Timed work is triggered by moving the main looper's clock forward with
 * idleFor. Outcomes are checked through shown fragments, their views, stored preferences, or the
 * portal's request log.
 */
package com.zalvilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zalvilin.R;
import com.zalvilin.app.dialog.PinCodeSettingsFragment;
import com.zalvilin.app.testing.AppTestBase;
import com.zalvilin.app.testing.Flows;
import com.zalvilin.app.utils.SharedPreferencesUtils;

import com.zalvilin.app.services.stalker.StalkerTokenWatchdogService;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Device registration by PIN, verification at start and the portal profile load.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends AppTestBase {

    @Test
    public void registeringByPinOpensHomeWithTheProviderProfile() {
        pastFirstStart();
        launch();
        Flows.enterPin(this, PIN);

        waitUntil("home", () -> shownFragment() instanceof MainFragment && shownFragment().getView() != null);
        // The profile name is awaited on its own, after the home view exists, because it may be
        // filled in after that view is created; the title is then read directly.
        waitUntil("profile name", () -> "Family".contentEquals(
                ((TextView) shownFragment().getView().findViewById(R.id.profile_name)).getText()));
        assertEquals("Home TV", ((TextView) shownFragment().getView().findViewById(R.id.title)).getText().toString());
        // Registration must persist the PIN that was entered, not just show the home screen.
        assertEquals(PIN, SharedPreferencesUtils.getPINCode(context()));
    }

    @Test
    public void pinScreenRecreatedByTheSystemStillRegisters() {
        pastFirstStart();
        launch();
        waitUntil("PIN screen", () -> shownFragment() instanceof PinCodeSettingsFragment);

        // Recreates the activity while the PIN screen is up, as a configuration change would; the
        // PIN typed afterwards must still complete registration.
        controller.recreate();
        Flows.enterPin(this, PIN);

        waitUntil("home", () -> shownFragment() instanceof MainFragment);
    }

    @Test
    public void portalProfileIsLoadedEveryMinuteOnceVerified() {
        pastFirstStart();
        launch();
        Flows.enterPin(this, PIN);
        waitUntil("home", () -> shownFragment() instanceof MainFragment);
        // Snapshot of the log size, so that later checks look only at requests made after this
        // point.
        int before = portal.requests().size();

        // 61 seconds moves the clock past a one-minute interval with a second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        waitUntil("profile loaded", () -> portal.requests().stream().skip(before).anyMatch(r -> r.startsWith("stb/get_profile")));
        assertTrue(portal.requests().stream().skip(before).anyMatch(r -> r.startsWith("stb/handshake")));
        // This looks at the first get_profile request in the whole log, including the ones sent
        // during registration, and checks its query parameters.
        String getProfile = portal.requests().stream().filter(r -> r.startsWith("stb/get_profile")).findFirst().get();
        assertTrue(getProfile, getProfile.contains("stb_type=MAG254") && getProfile.contains("auth_second_step=1"));
    }

    @Test
    public void wrongPinStaysOnThePinScreenWithTheServerReason() {
        pastFirstStart();
        launch();
        Flows.enterPin(this, "WRONG1");

        String badPin = context().getString(R.string.badPIN);
        waitUntil("bad PIN message", () -> {
            // The fragment's view can be null while it is being created, so the search waits
            // rather than failing. findText scans the whole view tree for the message text.
            TextView status = shownFragment().getView() == null ? null : findText(shownFragment().getView(), badPin);
            return status != null;
        });
        assertTrue(shownFragment() instanceof PinCodeSettingsFragment);
        // An empty stored token shows that the rejected PIN registered nothing.
        assertEquals("", SharedPreferencesUtils.getToken(context()));
    }

    @Test
    public void registeredDeviceIsVerifiedAtTheNextStart() {
        pastFirstStart();
        launch();
        Flows.enterPin(this, PIN);
        waitUntil("home", () -> shownFragment() instanceof MainFragment);
        // Ends this activity completely, so the next launch has to rely on the stored registration
        // alone.
        controller.pause().stop().destroy();

        launch();
        waitUntil("home again", () -> shownFragment() instanceof MainFragment);
    }

    @Test
    public void deviceRemovedOnTheServerIsAskedForThePinAtTheHourlyCheck() {
        Flows.registerToHome(this);
        verification.revoke(PIN);

        // At 59 minutes the device must still be on home, which shows the check does not run
        // early; one more minute crosses the hour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        assertTrue(shownFragment() instanceof MainFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        waitUntil("PIN screen", () -> shownFragment() instanceof PinCodeSettingsFragment);
    }

    @Test
    public void tokenWatchdogRenewsThePortalSessionAMinuteAfterStart() throws Exception {
        Flows.registerToHome(this);
        TVPlayerApplication app = (TVPlayerApplication) context();
        // The watchdog's pending task is read from its private field, so the test can check its
        // schedule and run it.
        java.lang.reflect.Field field = StalkerTokenWatchdogService.class.getDeclaredField("scheduledTask");
        field.setAccessible(true);
        // The watchdog's executor keeps real time, so its scheduled renewal is run here when due.
        RunnableScheduledFuture<?> renewal = (RunnableScheduledFuture<?>) field.get(app.tokenWatchdogService);
        assertTrue(renewal.isPeriodic());
        long delay = renewal.getDelay(TimeUnit.SECONDS);
        // Scheduled about a minute ahead, minus the real time spent registering; the lower bound
        // of 30 allows up to 30 seconds for that.
        assertTrue(String.valueOf(delay), delay > 30 && delay <= 60);
        int before = portal.requests().size();

        // Off the main thread, as on the watchdog's own thread: the portal answers arrive through the main looper.
        Thread watchdog = new Thread(renewal);
        watchdog.start();
        // The renewal is finished once its thread has ended.
        waitUntil("renewal done", () -> !watchdog.isAlive());

        // Stripping each request at its '?' turns "stb/handshake?..." into "stb/handshake". Every
        // request after the snapshot must have a query string, because indexOf returns -1 without
        // one and substring then throws. Exactly these two requests must appear, in this order.
        assertEquals(List.of("stb/handshake", "stb/get_profile"), portal.requests().stream().skip(before)
                .map(r -> r.substring(0, r.indexOf('?'))).collect(Collectors.toList()));
        // Running a periodic scheduled task sets its next run one period later, so a delay above
        // 55 seconds shows the renewal was rescheduled rather than left due.
        assertTrue(renewal.getDelay(TimeUnit.SECONDS) > 55);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or null
     * if none does. contentEquals compares characters only, so styled text still matches.
     */
    private static TextView findText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
