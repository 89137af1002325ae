/*
 * Extends StartupLoadedTest, which supplies SERVER and the app component used throughout. Each
 * flow starts the way the app does: fromMenu builds MainActivity, clicks a menu item through its
 * shadow and builds AuthActivity from the intent that click started. The fragment in the auth
 * container is then read through AuthJobTest.shown and driven with setText and performClick.
 * Results are read from the server's request log and accounts, from AuthRepository and
 * SharedPrefDataSource, and from the latest toast. Store answers come from PlatformBillingService
 * test hooks and are cleared after each test. Startup values changed for a test are removed in a
 * finally block so later tests load the usual config.
 */
package com.zalvilin.presentation.activities.auth;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jpardogo.inapp.PlatformBillingService;
import com.zalvilin.R;
import com.zalvilin.presentation.activities.StartupActivity;
import com.zalvilin.presentation.activities.WebViewActivity;
import com.zalvilin.presentation.activities.main.MainActivity;
import com.zalvilin.presentation.fragments.auth.login.LoginFragment;
import com.zalvilin.presentation.fragments.auth.postcode.PostcodeFragment;
import com.zalvilin.presentation.fragments.auth.signup.SignUpFragment;
import com.zalvilin.presentation.fragments.auth.signup.pack.SelectPackFragment;
import com.zalvilin.presentation.fragments.auth.upgrade.IAPFragment;
import com.zalvilin.testing.Screens;
import com.zalvilin.testing.StartupLoadedTest;
import com.zalvilin.testing.StubBackend;

import local.stubs.zalvilin.ZalvilinApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalvilin.presentation.activities.auth.AuthJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The auth screen (pack selection, sign-up form, create account, the login form's
 * error paths, postcode and the web page of the terms, upgrade by in-app purchase), opened the way
 * the main screen's menu opens it, against the backend and billing stand-ins. The login and
 * password-reset paths themselves are in AuthJobTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest extends StartupLoadedTest {

    @After
    public void tearDown() {
        // Clears the owned purchases a test set, so a later login or startup does not find and
        // link them.
        PlatformBillingService.clearOwnedForTest();
    }

    /** Opens the main screen, picks the menu item and opens the auth screen it starts. */
    AuthActivity fromMenu(int item) {
        // A fresh MainActivity per call; clickMenuItem returns whether the activity handled the
        // item, so the assert fails if the menu no longer offers it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(main).clickMenuItem(item));
        // AuthActivity is built from exactly the intent the menu handler started, so it opens on
        // whatever fragment that item asks for.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    static <T extends View> T in(Fragment fragment, int id) {
        // requireView throws while the fragment has no view, so callers wait for the fragment
        // before reaching into it.
        return fragment.requireView().findViewById(id);
    }

    ZalvilinApiServer.Account signIn(String email) {
        ZalvilinApiServer.Account account = SERVER.addAccount(email, "Secret123", "AB1 2CD");
        // The account is signed in through StubBackend.signIn on the app component, so the flow
        // starts signed in without passing the login form.
        StubBackend.signIn(component, account);
        return account;
    }

    void logInWith(AuthActivity auth, String email, String password) {
        // Waits until the login form is the shown fragment; on a second try in the same screen it
        // is found at once.
        Screens.awaitWithTime(() -> shown(auth) instanceof LoginFragment);
        Fragment login = shown(auth);
        ((EditText) in(login, R.id.email)).setText(email);
        ((EditText) in(login, R.id.password)).setText(password);
        // performClick runs the click listener synchronously; any request it starts is waited for
        // by the caller.
        in(login, R.id.buttonLogin).performClick();
    }

    @Test
    public void loginLinksAPurchaseAlreadyOnTheDevice() {
        ZalvilinApiServer.Account account = SERVER.addAccount("owner@example.com", "Secret123", "AB1 2CD");
        // Set before the login so the store already reports the purchase when the signed-in
        // account is checked.
        PlatformBillingService.setOwnedForTest("plus", "plus:receipt-on-device", "sig");
        AuthActivity auth = fromMenu(R.id.action_login);
        logInWith(auth, "owner@example.com", "Secret123");
        // Waiting for the screen to finish makes the checks below run after the login flow has
        // ended.
        Screens.awaitWithTime(auth::isFinishing);

        assertTrue(StubBackend.requested("POST /receipt"));
        // The subscription list prints as "[plus]" when exactly the one product was linked.
        assertEquals("[plus]", account.subscriptions.toString());
        assertTrue(component.getAuthRepository().isPaidUser());
    }

    @Test
    public void wrongPasswordShowsTheBackendMessageThenTheRightOneSignsIn() {
        SERVER.addAccount("wrong@example.com", "Secret123", "AB1 2CD");
        AuthActivity auth = fromMenu(R.id.action_login);
        logInWith(auth, "wrong@example.com", "nope");
        // Waits for the toast while the login form is still the shown fragment, so a screen change
        // after the failure would keep the wait from passing.
        Screens.awaitWithTime(() -> shown(auth) instanceof LoginFragment && ShadowToast.getTextOfLatestToast() != null);

        // The toast carries the server's error text for the bad password.
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
        assertFalse(component.getAuthRepository().isLoggedIn());

        // The second try starts without the first one's error.
        logInWith(auth, "wrong@example.com", "Secret123");
        Screens.awaitWithTime(auth::isFinishing);
        assertTrue(component.getAuthRepository().isLoggedIn());
        // The latest toast is now the success message, not the earlier error.
        assertEquals(auth.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithoutNetworkSaysSoAndRestartsTheStartup() throws Exception {
        // Changes the server's url_auth startup value; loadStartup then makes the app read the
        // changed config before the login screen opens, so the login request cannot connect.
        StubBackend.pointAtClosedPort("url_auth", "/auth");
        try {
            StubBackend.loadStartup(component);
            AuthActivity auth = fromMenu(R.id.action_login);
            logInWith(auth, "offline@example.com", "Secret123");
            // The failure path starts another activity, so the wait is on a recorded intent rather
            // than on finishing.
            Screens.awaitWithTime(() -> shadowOf(auth).peekNextStartedActivity() != null);

            assertEquals(auth.getString(R.string.IDS_ERR_MISSING_DATA_CONNECTION), ShadowToast.getTextOfLatestToast());
            Intent restart = shadowOf(auth).getNextStartedActivity();
            assertEquals(StartupActivity.class.getName(), restart.getComponent().getClassName());
            assertFalse(component.getAuthRepository().isLoggedIn());
        } finally {
            // Removed even when an assertion fails, so later tests load the usual auth URL.
            SERVER.startupValues.remove("url_auth");
        }
    }

    @Test
    public void emptyLoginFieldsShowTheErrorAndSendNothing() {
        AuthActivity auth = fromMenu(R.id.action_login);
        // Request count before the click; an equal count afterwards shows the form refused locally
        // and sent nothing.
        int before = SERVER.requests.size();
        logInWith(auth, "", "");

        // Only the email error is checked here; the empty password's handling is not asserted.
        assertEquals(View.VISIBLE, in(shown(auth), R.id.emailError).getVisibility());
        assertTrue(shown(auth) instanceof LoginFragment);
        assertEquals(before, SERVER.requests.size());
    }

    /** Sign-up from the menu: the pack table, then the form for the chosen pack. */
    SignUpFragment signUpForm(AuthActivity auth) {
        // Waits for the pack fragment and for at least one row, since the table's rows appear
        // later than the fragment itself.
        Screens.awaitWithTime(() -> shown(auth) instanceof SelectPackFragment
                && ((android.view.ViewGroup) in(shown(auth), R.id.attributeContainer)).getChildCount() > 0);
        assertEquals("Cancel any time.", ((TextView) in(shown(auth), R.id.clause)).getText().toString());
        // Continues with the pack selected by default; no column is tapped here.
        in(shown(auth), R.id.buttonContinue).performClick();
        Screens.awaitWithTime(() -> shown(auth) instanceof SignUpFragment);
        return (SignUpFragment) shown(auth);
    }

    @Test
    public void signUpPicksAPackCreatesTheAccountAndOffersThePurchase() {
        AuthActivity auth = fromMenu(R.id.action_create_account);
        Screens.awaitWithTime(() -> shown(auth) instanceof SelectPackFragment
                && ((android.view.ViewGroup) in(shown(auth), R.id.attributeContainer)).getChildCount() > 0);
        android.view.ViewGroup rows = in(shown(auth), R.id.attributeContainer);
        // The header, then one row per benefit of the stand-in's table: the channels and the recordings.
        assertEquals(3, rows.getChildCount());
        assertEquals("Recordings", ((TextView) rows.getChildAt(2).findViewById(R.id.header)).getText().toString());
        // The recordings row is ticked for Premium Plus and not for the free column.
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.tickPremiumPlus).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.tickFree).getVisibility());

        // Plus carries channels 1 and 2: one logo each, loaded from the stand-in.
        android.view.ViewGroup plusLogos = rows.getChildAt(1).findViewById(R.id.premiumPlusChannelGrid);
        // One logo view per channel of the Plus column, two here.
        assertEquals(2, plusLogos.getChildCount());
        // The logo's drawable becomes a BitmapDrawable only once its image has loaded, so this
        // wait covers the image fetch.
        Screens.awaitWithTime(() -> ((android.widget.ImageView) plusLogos.getChildAt(1)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // The fetched path ends in the channel number, 2.png for channel 2.
        assertTrue(StubBackend.requested("GET /common/logos/256/Colour/2.png"));
        assertEquals(auth.getString(R.string.common_continue), ((TextView) in(shown(auth), R.id.buttonContinue)).getText().toString());

        SignUpFragment form = signUpForm(auth);
        ((EditText) in(form, R.id.email)).setText("joiner@example.com");
        ((EditText) in(form, R.id.emailRepeat)).setText("joiner@example.com");
        ((EditText) in(form, R.id.password)).setText("Secret123");
        ((EditText) in(form, R.id.postcode)).setText("SW1A 1AA");
        // Every field above is valid, so the click goes on to the create request.
        in(form, R.id.buttonContinue).performClick();
        // The preselected pack is a paid one, so the new account goes on to the purchase.
        Screens.awaitWithTime(() -> shown(auth) instanceof IAPFragment);

        assertTrue(StubBackend.requested("POST /account/create"));
        assertTrue(component.getAuthRepository().isLoggedIn());
        // Email and postcode are saved to preferences as typed, the postcode with its space.
        assertEquals("joiner@example.com", component.getSharedPrefDataSource().getEmail());
        assertEquals("SW1A 1AA", component.getSharedPrefDataSource().getPostcode());

        // Opened for a channel, as the access gate's sign-up opens it: with Premium chosen, a tap on
        // the channel cell of Plus (disabled in the stand-in's table) says Premium lacks the channel.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // blockingFirst takes channel 2 from the EPG repository synchronously, so the started
        // intent carries that channel.
        AuthActivity.Companion.start(from, 0, true, false, false, false, component.getEpgRepository().getChannel(2).blockingFirst());
        // The intent is read from the plain host activity that start was called on.
        AuthActivity forChannel = Robolectric.buildActivity(AuthActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Screens.awaitWithTime(() -> shown(forChannel) instanceof SelectPackFragment
                && ((android.view.ViewGroup) in(shown(forChannel), R.id.attributeContainer)).getChildCount() > 0);
        View channelRow = ((android.view.ViewGroup) in(shown(forChannel), R.id.attributeContainer)).getChildAt(1);
        // Premium is chosen first, so the tap on the Plus cell that follows is judged against
        // Premium's channels.
        channelRow.findViewById(R.id.premiumContainer).performClick();
        channelRow.findViewById(R.id.premiumPlusContainer).performClick();
        // The toast names the channel and the chosen pack.
        assertEquals("Movies Plus is not in Premium", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packTableOfflineShowsTheRetryPanel() {
        // The startup value is a JSON string literal, hence the quotes; the test expects the /gone
        // URL to fail, leaving the pack table unloaded.
        SERVER.startupValues.put("url_packs_config_google", "\"" + SERVER.baseUrl() + "/gone\"");
        try {
            // Reloads the startup config so the app uses the changed packs URL before the screen
            // opens.
            StubBackend.loadStartup(component);
            AuthActivity auth = fromMenu(R.id.action_create_account);
            Screens.awaitWithTime(() -> shown(auth) instanceof SelectPackFragment
                    && in(shown(auth), R.id.offlinePanel).getVisibility() == View.VISIBLE);
            // No rows are built when the pack config did not load.
            assertEquals(0, ((android.view.ViewGroup) in(shown(auth), R.id.attributeContainer)).getChildCount());

            // Count before the retry; the wait below needs a newer /gone request and the panel
            // shown again after it.
            int asked = count("GET /gone");
            in(shown(auth), R.id.buttonRetry).performClick();
            Screens.awaitWithTime(() -> count("GET /gone") > asked
                    && in(shown(auth), R.id.offlinePanel).getVisibility() == View.VISIBLE);
        } finally {
            // Removed even when an assertion fails, so later tests get the usual pack config.
            SERVER.startupValues.remove("url_packs_config_google");
        }
    }

    static int count(String prefix) {
        // Iterates while holding the list's own lock, so appends that take the same lock cannot
        // interleave with the loop.
        synchronized (SERVER.requests) {
            int n = 0;
            // Counts by prefix; for example, the first load plus one retry give 2 for the prefix
            // GET /gone.
            for (String r : SERVER.requests) if (r.startsWith(prefix)) n++;
            return n;
        }
    }

    @Test
    public void badSignUpFieldsShowTheirErrorsAndSendNothing() {
        AuthActivity auth = fromMenu(R.id.action_create_account);
        SignUpFragment form = signUpForm(auth);
        ((EditText) in(form, R.id.email)).setText("not-an-email");
        ((EditText) in(form, R.id.emailRepeat)).setText("other@example.com");
        ((EditText) in(form, R.id.password)).setText("alllowercase1");
        ((EditText) in(form, R.id.postcode)).setText("12345");
        int before = SERVER.requests.size();
        in(form, R.id.buttonContinue).performClick();
        // Idling the main looper lets any work posted by the click run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Each value is chosen to fail its own field, so all four errors must show after one
        // click.
        assertEquals(View.VISIBLE, in(form, R.id.emailError).getVisibility());
        assertEquals(View.VISIBLE, in(form, R.id.emailRepeatError).getVisibility());
        assertEquals(View.VISIBLE, in(form, R.id.passwordError).getVisibility());
        assertEquals(View.VISIBLE, in(form, R.id.postcodeError).getVisibility());
        assertTrue(shown(auth) instanceof SignUpFragment);
        assertEquals(before, SERVER.requests.size());
    }

    @Test
    public void termsLinkOfTheSignUpFormOpensTheWebPage() {
        AuthActivity auth = fromMenu(R.id.action_create_account);
        SignUpFragment form = signUpForm(auth);
        TextView links = in(form, R.id.privacyPolicy);
        Spanned text = (Spanned) links.getText();
        // The span is looked up at the first character of the phrase, and the first ClickableSpan
        // there is clicked as a tap on it would be.
        int at = text.toString().indexOf("Terms of Use");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(links);

        Intent page = shadowOf(auth).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL is searched for in the extras' text rather than read by key.
        assertTrue(page.getExtras().toString().contains("https://streaming.example/embed/terms"));
    }

    /** A signed-in viewer without a pack picks the upgrade in the menu and the pack, then buys. */
    IAPFragment upgradeScreen() {
        // Expects a signed-in viewer; the callers call signIn before this.
        AuthActivity auth = fromMenu(R.id.action_upgrade_account);
        Screens.awaitWithTime(() -> shown(auth) instanceof SelectPackFragment
                && ((android.view.ViewGroup) in(shown(auth), R.id.attributeContainer)).getChildCount() > 0);
        // Continues with the default pack to reach the purchase fragment.
        in(shown(auth), R.id.buttonContinue).performClick();
        Screens.awaitWithTime(() -> shown(auth) instanceof IAPFragment);
        IAPFragment iap = (IAPFragment) shown(auth);
        // The upgrade tap starts the store purchase; the caller waits for its outcome.
        in(iap, R.id.bt_upgrade_account).performClick();
        return iap;
    }

    @Test
    public void unpaidPurchaseIsRefusedAndTheAccountStaysFree() {
        ZalvilinApiServer.Account account = signIn("free@example.com");
        IAPFragment iap = upgradeScreen();
        // With no approval set, the store refuses the purchase, which ends in a toast.
        Screens.awaitWithTime(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Purchase unavailable", ShadowToast.getTextOfLatestToast());
        assertFalse(iap.requireActivity().isFinishing());
        assertTrue(account.subscriptions.isEmpty());
        assertFalse(component.getAuthRepository().isPaidUser());
    }

    @Test
    public void paidPurchaseSendsTheReceiptAndEndsTheFlow() {
        ZalvilinApiServer.Account account = signIn("buyer@example.com");
        // Approves a purchase of premium-monthly, so the store returns that receipt and signature.
        PlatformBillingService.approvePurchaseForTest("premium-monthly", "premium-monthly:receipt", "sig");
        IAPFragment iap = upgradeScreen();
        // Finishing the screen marks the end of the purchase flow, after the receipt was posted.
        Screens.awaitWithTime(() -> iap.requireActivity().isFinishing());

        assertTrue(StubBackend.requested("POST /receipt"));
        assertEquals("[premium-monthly]", account.subscriptions.toString());
        assertEquals(iap.getString(com.zalvilin.common.R.string.subscribe_success_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postcodeIsSavedOrRefused() {
        ZalvilinApiServer.Account account = signIn("postcode@example.com");
        // The access gate's postcode button opens the auth screen this way.
        AuthActivity auth = AuthJobTest.open(2);
        Fragment form = shown(auth);
        assertTrue(form instanceof PostcodeFragment);

        int before = SERVER.requests.size();
        ((EditText) in(form, R.id.postCode)).setText("NOT A POSTCODE");
        // An unparseable postcode shows the error and sends no request.
        in(form, R.id.buttonSubmit).performClick();
        assertEquals(View.VISIBLE, in(form, R.id.postCodeError).getVisibility());
        assertEquals(before, SERVER.requests.size());

        ((EditText) in(form, R.id.postCode)).setText("sw1a 1aa");
        // Lowercase input is accepted and stored in capitals with the space kept, as the checks
        // below show.
        in(form, R.id.buttonSubmit).performClick();
        Screens.awaitWithTime(auth::isFinishing);
        assertEquals("SW1A 1AA", account.postcode);
        assertEquals("SW1A 1AA", component.getSharedPrefDataSource().getPostcode());
        // The success toast is the last one shown once the screen has finished.
        assertEquals(auth.getString(R.string.success_update_postcode), ShadowToast.getTextOfLatestToast());
    }
}
