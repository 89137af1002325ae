package com.welmeren;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.welmeren.common.SSApplication;
import com.welmeren.presentation.main.MainActivity;
import com.welmeren.presentation.player.ExoPlayerActivity;
import com.welmeren.presentation.radio.RadioServiceMobile;
import com.welmeren.presentation.startup.StartUpActivity;
import com.welmeren.stub.WelmerenApiServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the local API stand-in, points the app's startup URL at it, and runs Rx work in line so
 * each step of a screen finishes before the test looks.
 */
public abstract class AppTestBase {

    protected WelmerenApiServer server;
    protected RadioServiceMobile radioService;

    @Before
    public void startServer() throws Exception {
        server = new WelmerenApiServer(0);
        server.addAccount("viewer@example.com", "secret123", "Viewer");
        server.start();
        System.setProperty(SSApplication.STARTUP_URL_PROPERTY, server.getStartupUrl());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // ButterKnife re-enables clicks from a main-looper post; one left over from an earlier
        // test would leave every click ignored.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(SSApplication.STARTUP_URL_PROPERTY);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Launches the app from its launcher with the given intent and returns the main screen it
     * forwards to.
     */
    protected ActivityController<MainActivity> launch(Intent launchIntent) {
        // Robolectric hands bound services the binder registered here.
        radioService = Robolectric.buildService(RadioServiceMobile.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RadioServiceMobile.class), radioService.onBind(null));
        ActivityController<StartUpActivity> startUp = Robolectric.buildActivity(StartUpActivity.class, launchIntent).setup();
        Intent forwarded = shadowOf(startUp.get()).getNextStartedActivity();
        assertNotNull("start-up did not forward", forwarded);
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, forwarded).setup();
        idle();
        return main;
    }

    protected ActivityController<MainActivity> launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Sends a web page's form the way the WebView would (the WebView loads no pages here); the
     * answer's redirect is not followed.
     */
    protected static HttpURLConnection postForm(String url, String body) throws IOException {
        HttpURLConnection form = (HttpURLConnection) new URL(url).openConnection();
        form.setInstanceFollowRedirects(false);
        form.setRequestMethod("POST");
        form.setDoOutput(true);
        form.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        form.getResponseCode();
        return form;
    }

    protected static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected static void selectTab(MainActivity main, int index) {
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(nav.getMenu().getItem(index).getItemId());
        idle();
    }

    /** The player of the player screen (its content view is the PlayerView). */
    protected static Player playerOf(ExoPlayerActivity activity) {
        return ((PlayerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getPlayer();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, and moves the clock on, until the condition holds (work on other
     * threads, such as downloads and the player, gets its time); fails after 30 s.
     */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from, next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }
}
