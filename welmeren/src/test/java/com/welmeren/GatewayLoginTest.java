/*
 * Drives the gateway login end to end under Robolectric. The start-up screen runs first, and the
 * login button must then start the gateway screen for a result. The test posts credentials to the
 * URL the gateway's WebView was told to load, and passes the redirect back to the gateway. It then
 * checks the logged-in account and its stored display name. Finally it hands the result to the
 * login screen, which must open the main screen and finish.
 */
package com.welmeren;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welmeren.common.SSApplication;
import com.welmeren.presentation.login.bfbs.BfbsLoginActivity;
import com.welmeren.presentation.login.bfbs.gateway.GatewayActivity;
import com.welmeren.presentation.main.MainActivity;
import com.welmeren.presentation.startup.StartUpActivity;

import java.net.HttpURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GatewayLoginTest extends AppTestBase {

    @Test
    public void gatewayLoginKeepsSessionAndOpensMain() throws Exception {
        // Set up only for its effect on app state. The activity is discarded before the login
        // screen is built.
        Robolectric.buildActivity(StartUpActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        BfbsLoginActivity login = Robolectric.buildActivity(BfbsLoginActivity.class).setup().get();
        login.findViewById(R.id.bt_login).performClick();
        // Taking the intent from the for-result queue consumes it, and the same intent is replied
        // to further down.
        ShadowActivity.IntentForResult gatewayIntent = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(867, gatewayIntent.requestCode);

        GatewayActivity gateway = Robolectric.buildActivity(GatewayActivity.class, gatewayIntent.intent).setup().get();
        WebView page = (WebView) ((ViewGroup) gateway.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric's WebView records the URL instead of fetching it, so the form is posted
        // straight to that URL. The Location header of the reply then stands in for the navigation
        // the page would make.
        HttpURLConnection form = postForm(shadowOf(page).getLastLoadedUrl(), "email=viewer%40example.com&password=secret123");
        assertTrue(gateway.handleRedirect(Uri.parse(form.getHeaderField("Location"))));
        assertEquals(GatewayActivity.RESULT_OK, shadowOf(gateway).getResultCode());
        assertTrue(SSApplication.getAppComponent(login).accountManager().isLoggedIn());
        assertEquals("Viewer", SSApplication.getAppComponent(login).sharedPrefDataSource().getDisplayName());

        // Robolectric does not carry the gateway's result back by itself, so the login screen gets
        // it only through receiveResult.
        shadowOf(login).receiveResult(gatewayIntent.intent, GatewayActivity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
