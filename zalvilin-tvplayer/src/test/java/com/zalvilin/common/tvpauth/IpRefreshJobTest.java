/*
 * Drives the real Application's connectivity receiver under Robolectric. The shadow
 * ConnectivityManager is set to report a connected or disconnected Wi-Fi network, a
 * CONNECTIVITY_CHANGE broadcast is sent, and the main looper is idled so the receiver runs. When
 * connected, the test checks that the first recorded service start is IPConfigService. It then
 * runs that service itself and waits until the static ValidationHelper.publicIp is filled, and
 * checks the value in memory, in the AUTH preferences and in the bare /checkip request logged by
 * the shared server.
 */
package com.zalvilin.common.tvpauth;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.testing.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The receiver the Application registers reacts to a connectivity change by starting
 * IPConfigService, which asks the IP check (without validation/platform parameters) and stores the
 * public IP that the validation payload then carries.
 */
@RunWith(RobolectricTestRunner.class)
public class IpRefreshJobTest {

    /**
     * Replaces the active network with a Wi-Fi NetworkInfo whose detailed state and state both
     * follow the flag, so the receiver reads what the test chose; the 0 is the subtype and true
     * marks the network available.
     */
    private void setConnected(boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void networkChangeRefreshesPublicIp() {
        // The request log is shared between tests, so it is cleared here; the /checkip assertion
        // can then only match a request made during this test.
        StubBackend.SERVER.requests.clear();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TVPlayerApp);
        // The await below ends as soon as publicIp is non-null, so a value left by an earlier test
        // would end it at once; it is reset first.
        ValidationHelper.setPublicIp(null);
        setConnected(true);

        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // sendBroadcast only queues delivery, and idling the main looper runs the registered
        // receiver.
        shadowOf(app.getMainLooper()).idle();

        // Robolectric records started services without running them; getNextStartedService removes
        // and returns the first recorded intent, and returns null when none was recorded.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("IPConfigService not started", started);
        assertEquals(IPConfigService.class.getName(), started.getComponent().getClassName());

        // create and startCommand with flags 0 and startId 1 run onCreate and onStartCommand on
        // the recorded intent; the lookup's result is then waited for rather than read at once.
        Robolectric.buildService(IPConfigService.class, started).create().startCommand(0, 1);
        StubBackend.await(() -> ValidationHelper.publicIp != null);

        assertEquals("127.0.0.1", ValidationHelper.publicIp);
        // The same value must also be persisted under PUBLICIP in the private AUTH preferences, so
        // it outlives the static field.
        assertEquals("127.0.0.1", app.getSharedPreferences("AUTH", Context.MODE_PRIVATE).getString("PUBLICIP", null));
        // The IP check opts out of the validation and platform parameters.
        assertTrue(StubBackend.SERVER.requests.contains("GET /checkip"));
    }

    @Test
    public void disconnectedNetworkStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        setConnected(false);

        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(app.getMainLooper()).idle();

        // With the active network reporting DISCONNECTED, the broadcast must lead to no recorded
        // service start.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
