/*
 * Robolectric tests of the login, registration, logout and subscription screens against the test
 * server used through the inherited server field. Each test begins after loadConfig has run
 * StartUpActivity and captured the app component. The asserts read that component's account
 * manager, preferences, content repository and analytics. Screens are driven through their views:
 * text is typed into fields, buttons are clicked, and idle() runs before state is checked. unpaid
 * resets InAppBilling's paid flag after every test, so a purchase is refused unless the test sets
 * the flag itself.
 */
package com.welmeren;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.billing.InAppBilling;
import com.welmeren.common.SSApplication;
import com.welmeren.common.di.AppComponent;
import com.welmeren.presentation.details.show.ShowActivity;
import com.welmeren.presentation.login.LoginActivity;
import com.welmeren.presentation.logout.LogoutActivity;
import com.welmeren.presentation.register.RegisterActivity;
import com.welmeren.presentation.startup.StartUpActivity;
import com.welmeren.presentation.subscribe.SubscriptionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    private AppComponent component;

    @Before
    public void loadConfig() {
        // The screens below are reached from the main shell, after start-up has loaded the config.
        Robolectric.buildActivity(StartUpActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Fetched after start-up, so the tests read the same component the screens use.
        component = SSApplication.getAppComponent(RuntimeEnvironment.getApplication());
    }

    @After
    public void unpaid() {
        // subscribingIsRefusedWhileStoreIsUnpaid does not set the flag itself, so it relies on
        // this reset after any paid test.
        InAppBilling.setPaid(false);
    }

    /**
     * Throws ClassCastException if the id belongs to a view other than an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills both fields, clicks login and returns the screen, so callers can check whether it
     * finished and what it left in the app's state.
     */
    private LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        type(login, R.id.emailEditText, email);
        type(login, R.id.passwordEditText, password);
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        return login;
    }

    @Test
    public void emailLoginStartsSession() {
        // The test server is expected to accept these credentials for an account whose display
        // name is Viewer.
        LoginActivity login = logIn("viewer@example.com", "secret123");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(component.accountManager().isLoggedIn());
        assertEquals("Viewer", component.sharedPrefDataSource().getDisplayName());
        assertTrue(component.analyticsManager().getSentEvents().contains("login"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        // A rejected password keeps the screen open and shows the server's own message in a toast.
        LoginActivity login = logIn("viewer@example.com", "wrong-pass");
        assertFalse(login.isFinishing());
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(component.accountManager().isLoggedIn());
    }

    @Test
    public void invalidEmailIsRejectedBeforeAnyCall() {
        // The address is refused on the device: the field shows an error, and the server records
        // no login request.
        LoginActivity login = logIn("not-an-email", "secret123");
        assertTrue(((EditText) login.findViewById(R.id.emailEditText)).getError() != null);
        assertFalse(server.getRequests().contains("POST /api/auth/login"));
    }

    @Test
    public void registerCreatesAccount() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        idle();
        // The terms text must carry exactly two links, terms first and then privacy, both built
        // from the test server's base URL.
        android.text.Spanned terms = (android.text.Spanned) ((TextView) register.findViewById(R.id.termsAndPolicyTextView)).getText();
        android.text.style.URLSpan[] links = terms.getSpans(0, terms.length(), android.text.style.URLSpan.class);
        assertEquals(2, links.length);
        assertEquals(server.getBaseUrl() + "legal/terms", links[0].getURL());
        assertEquals(server.getBaseUrl() + "legal/privacy", links[1].getURL());
        type(register, R.id.emailEditText, "new@example.com");
        type(register, R.id.phoneNumberEditText, "07700900123");
        type(register, R.id.passwordEditText, "Passw0rd!");
        type(register, R.id.confirmPasswordEditText, "Passw0rd!");
        ((android.widget.CheckBox) register.findViewById(R.id.marketingCheckBox)).setChecked(true);
        register.findViewById(R.id.registerButton).performClick();
        idle();
        assertTrue(server.hasAccount("new@example.com"));
        assertTrue(component.accountManager().isLoggedIn());
    }

    @Test
    public void registerWithoutMarketingConsentCreatesAccount() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        idle();
        type(register, R.id.emailEditText, "quiet@example.com");
        type(register, R.id.phoneNumberEditText, "07700900124");
        type(register, R.id.passwordEditText, "Passw0rd!");
        type(register, R.id.confirmPasswordEditText, "Passw0rd!");
        register.findViewById(R.id.registerButton).performClick();
        idle();
        assertTrue(server.hasAccount("quiet@example.com"));
    }

    @Test
    public void logoutEndsSession() {
        logIn("viewer@example.com", "secret123");
        // Logs in first so there is a session to end.
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        logout.findViewById(R.id.logout_button).performClick();
        idle();
        assertFalse(component.accountManager().isLoggedIn());
        assertEquals(Activity.RESULT_OK, shadowOf(logout).getResultCode());
        assertTrue(server.getRequests().contains("POST /api/auth/logout"));
    }

    @Test
    public void subscribingIsRefusedWhileStoreIsUnpaid() {
        logIn("viewer@example.com", "secret123");
        SubscriptionsActivity subscriptions = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        subscriptions.findViewById(R.id.subscribe_button).performClick();
        idle();
        assertEquals("Purchase not completed", ((TextView) subscriptions.findViewById(R.id.subscription_status)).getText().toString());
        assertTrue(component.contentRepository().getSubscriptions().isEmpty());
    }

    @Test
    public void payingUnlocksAGoldShow() {
        logIn("viewer@example.com", "secret123");
        // A catch-up deep link for show-4 opens the main screen, which is expected to start
        // ShowActivity; play stays hidden until the user subscribes.
        com.welmeren.presentation.main.MainActivity main = launch(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("tvplayer://home/catchup/show-4"))).get();
        ShowActivity show = startNext(main, ShowActivity.class);
        assertEquals(View.GONE, show.findViewById(R.id.btn_play).getVisibility());
        show.findViewById(R.id.btn_subscribe).performClick();
        // Reuses the intent the show started for a result, so the subscription screen gets the
        // show's extras. With no period extra, it buys the monthly SKU.
        ShadowActivity.IntentForResult subscribe = shadowOf(show).getNextStartedActivityForResult();
        SubscriptionsActivity subscriptions = Robolectric.buildActivity(SubscriptionsActivity.class, subscribe.intent).setup().get();
        // The store is marked paid after the screen is built but before the click that starts the
        // purchase.
        InAppBilling.setPaid(true);
        subscriptions.findViewById(R.id.subscribe_button).performClick();
        idle();
        assertEquals("Subscribed", ((TextView) subscriptions.findViewById(R.id.subscription_status)).getText().toString());
        // Activities built separately here do not pass results back on their own, so the test
        // hands the subscription screen's result code to the show, which must then show play.
        shadowOf(show).receiveResult(subscribe.intent, shadowOf(subscriptions).getResultCode(), null);
        assertEquals(View.VISIBLE, show.findViewById(R.id.btn_play).getVisibility());
    }

    @Test
    public void paidPurchaseRegistersReceipt() {
        logIn("viewer@example.com", "secret123");
        InAppBilling.setPaid(true);
        // The period extra "yearly" makes getSku pick subscription.yearly, which must reach both
        // the stored subscription and the analytics event purchase:subscription.yearly.
        SubscriptionsActivity subscriptions = Robolectric.buildActivity(SubscriptionsActivity.class,
                new Intent().putExtra("period", "yearly")).setup().get();
        subscriptions.findViewById(R.id.subscribe_button).performClick();
        idle();
        assertEquals("Subscribed", ((TextView) subscriptions.findViewById(R.id.subscription_status)).getText().toString());
        assertEquals("subscription.yearly", component.contentRepository().getSubscriptions().get(0).sku);
        assertTrue(component.analyticsManager().getSentEvents().contains("purchase:subscription.yearly"));
    }
}
