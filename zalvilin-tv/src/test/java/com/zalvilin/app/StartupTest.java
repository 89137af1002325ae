/*
 * Runs MainActivity's start chain through the shared test base: the terms dialog, the
 * install-permission prompt, the update dialog and, for an unregistered device, the PIN screen.
 * Each prompt is a leanback GuidedStepSupportFragment and is driven by click with a numeric action
 * id. Tests skip the earlier steps by setting preferences before launch or by calling
 * pastFirstStart. Started intents are read from the Robolectric application shadow. The update
 * tests publish a version on a stub UpdateServer, and the dialog compares it with the installed
 * 1.3.3.
 */
package com.zalvilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;

import com.zalvilin.R;
import com.zalvilin.app.dialog.InstallPermissionsFragment;
import com.zalvilin.app.dialog.PinCodeSettingsFragment;
import com.zalvilin.app.dialog.TosMessageDialogFragment;
import com.zalvilin.app.dialog.UpdateDialogFragment;
import com.zalvilin.app.testing.AppTestBase;
import com.zalvilin.app.update.UpdateServiceImpl;
import com.zalvilin.app.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubs.tvupdate.UpdateServer;

/**
 * The start chain of MainActivity: terms, install permission, update, device verification.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest extends AppTestBase {

    /**
     * Clicks the first action with the given id through onGuidedActionClicked, as a remote-control
     * selection would. If no action has that id, the test fails with an AssertionError instead of
     * silently doing nothing.
     */
    private static void click(GuidedStepSupportFragment fragment, long actionId) {
        for (GuidedAction action : fragment.getActions()) {
            if (action.getId() == actionId) {
                fragment.onGuidedActionClicked(action);
                return;
            }
        }
        throw new AssertionError("No action " + actionId);
    }

    @Test
    public void acceptingTermsLeadsToTheInstallPermissionPrompt() {
        launch();
        waitUntil("terms", () -> shownFragment() instanceof TosMessageDialogFragment);

        // Action id 1 accepts the terms. The chain must then go on to the install prompt and store
        // the acceptance.
        click((GuidedStepSupportFragment) shownFragment(), 1);

        waitUntil("install prompt", () -> shownFragment() instanceof InstallPermissionsFragment);
        assertTrue(SharedPreferencesUtils.isTOSAccepted(context()));
    }

    @Test
    public void installPromptOkOpensTheSystemSettingAndDoNotShowIsRemembered() {
        SharedPreferencesUtils.setTOSAccepted(context());
        launch();
        waitUntil("install prompt", () -> shownFragment() instanceof InstallPermissionsFragment);

        // Action 1 must open the system unknown-sources setting. Action 3, clicked below, must
        // store the do-not-show choice and let the chain continue.
        click((GuidedStepSupportFragment) shownFragment(), 1);
        Intent settings = shadowOf((Application) context()).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        click((GuidedStepSupportFragment) shownFragment(), 3);
        assertTrue(SharedPreferencesUtils.isDoNotShowInstallPackagesRequest(context()));
        // Without a registered device the chain ends at the PIN screen.
        waitUntil("PIN screen", () -> shownFragment() instanceof PinCodeSettingsFragment);
    }

    @Test
    public void grantingTheInstallPermissionRestartsTheApp() {
        SharedPreferencesUtils.setTOSAccepted(context());
        launch();
        waitUntil("install prompt", () -> shownFragment() instanceof InstallPermissionsFragment);

        // The permission is granted while the prompt is shown. The pause and resume cycle is what
        // lets the activity notice the change and restart MainActivity.
        shadowOf(context().getPackageManager()).setCanRequestPackageInstalls(true);
        controller.pause().resume();

        Intent restart = shadowOf((Application) context()).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The bit mask accepts any flag set that includes FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * With 1.4.0 published against the installed 1.3.3, the dialog must show both versions.
     * Confirming must start an ACTION_VIEW intent with the APK MIME type and leave
     * latest-mobile.apk in the app's external files directory.
     */
    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        pastFirstStart();
        update.publish("1.4.0");
        launch();
        waitUntil("update dialog", () -> shownFragment() instanceof UpdateDialogFragment);
        UpdateDialogFragment dialog = (UpdateDialogFragment) shownFragment();
        waitUntil("dialog view", () -> dialog.getView() != null);
        assertEquals("1.3.3", ((TextView) dialog.getView().findViewById(R.id.current_version)).getText().toString());
        assertEquals("1.4.0", ((TextView) dialog.getView().findViewById(R.id.new_version)).getText().toString());

        click(dialog, 1);

        waitUntil("installer started", () -> {
            // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
            // still returns it.
            Intent next = shadowOf((Application) context()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf((Application) context()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(context().getExternalFilesDir(null), "latest-mobile.apk");
        assertTrue(apk.exists());
    }

    /**
     * Restarts the stub server so that it requires a password, then passes its URL and that
     * password as system properties before rerunning the update flow. The password property is
     * cleared afterwards so later tests do not see it.
     */
    @Test
    public void updatePasswordIsTakenFromItsSetting() throws Exception {
        update.stop();
        update = new UpdateServer("application", "from-setting");
        update.start(0);
        System.setProperty(UpdateServiceImpl.UPDATE_URL_PROPERTY, update.url());
        System.setProperty(UpdateServiceImpl.UPDATE_PASSWORD_PROPERTY, "from-setting");
        try {
            newerVersionIsOfferedDownloadedAndHandedToTheInstaller();
        } finally {
            System.clearProperty(UpdateServiceImpl.UPDATE_PASSWORD_PROPERTY);
        }
    }

    @Test
    public void updateDialogRecreatedByTheSystemShowsTheUpdateAgain() {
        pastFirstStart();
        update.publish("1.4.0");
        launch();
        waitUntil("update dialog", () -> shownFragment() instanceof UpdateDialogFragment && shownFragment().getView() != null);

        // recreate destroys and rebuilds the activity. The restored dialog must still show the
        // offered 1.4.0.
        controller.recreate();

        UpdateDialogFragment dialog = (UpdateDialogFragment) shownFragment();
        assertEquals("1.4.0", ((TextView) dialog.getView().findViewById(R.id.new_version)).getText().toString());
    }

    /**
     * No newer version is published here, so the chain must pass the update step and end at the
     * PIN screen.
     */
    @Test
    public void sameVersionIsNotOffered() {
        pastFirstStart();
        launch();
        waitUntil("PIN screen", () -> shownFragment() instanceof PinCodeSettingsFragment);
        assertFalse(shownFragment() instanceof UpdateDialogFragment);
    }
}
