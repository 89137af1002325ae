package com.welmeren;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.appsflyer.ServerConfigHandler;
import com.welmeren.common.analytics.AnalyticsManager;
import com.welmeren.presentation.login.LoginActivity;
import com.welmeren.presentation.startup.StartUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's events reach AppsFlyer's SDK (the served one). Under Robolectric the SDK builds and
 * counts each event but stops before sending it (its request signing does not load here); its
 * hosts are pointed at this machine all the same.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsFlyerTest extends AppTestBase {

    @Before
    public void keyAndLocalHost() {
        System.setProperty(AnalyticsManager.APPSFLYER_KEY_PROPERTY, "test-dev-key");
        // The SDK names its hosts "<prefix><service>.<host>": a prefix that is this machine's
        // address keeps every request here.
        System.setProperty(AnalyticsManager.APPSFLYER_HOST_PREFIX_PROPERTY, "127.0.0.1/");
        System.setProperty(AnalyticsManager.APPSFLYER_HOST_PROPERTY, "appsflyer.local");
    }

    @After
    public void noKey() {
        System.clearProperty(AnalyticsManager.APPSFLYER_KEY_PROPERTY);
        System.clearProperty(AnalyticsManager.APPSFLYER_HOST_PREFIX_PROPERTY);
        System.clearProperty(AnalyticsManager.APPSFLYER_HOST_PROPERTY);
    }

    @Test
    public void loginReachesAppsFlyer() throws Exception {
        Robolectric.buildActivity(StartUpActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.emailEditText)).setText("viewer@example.com");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("secret123");
        login.findViewById(R.id.btnLogin).performClick();
        idle();

        assertTrue(ServerConfigHandler.getUrl("https://%sinapps.%s/").startsWith("https://127.0.0.1/"));
        // The SDK counts each in-app event as it prepares it, on its own thread.
        SharedPreferences sdk = RuntimeEnvironment.getApplication().getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        waitFor("the SDK to count the login event", () -> sdk.getInt("appsFlyerInAppEventCount", 0) > 0);
        assertEquals(1, sdk.getInt("appsFlyerInAppEventCount", 0));
    }
}
