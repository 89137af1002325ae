/*
 * Runs the app's start-up checks and reports their results to the UI as one-shot events. A caller
 * passes a VerificationStep to verify, and internalVerify works through the checks on a background
 * thread in a fixed order: terms, install permission, update, then device id. It stops at the
 * first check that needs the user's action, while PORTAL_SERVER reloads the profile through
 * loadServerStatus. Registration, device verification and logout all read or write
 * lastVerificationStatus, so a repeated success or failure is not posted twice. Results leave only
 * through the SingleLiveEvent fields, which the getters expose.
 */
package com.zalvilin.app;

import android.app.Application;
import android.security.keystore.UserNotAuthenticatedException;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.zalvilin.app.db.entity.ProfileEntity;
import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.VerificationService;
import com.zalvilin.app.services.exceptions.NoActiveProfileException;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.update.Update;
import com.zalvilin.app.update.UpdateService;
import com.zalvilin.app.update.exceptions.AppUpdateException;
import com.zalvilin.app.utils.SharedPreferencesUtils;
import com.zalvilin.app.utils.Utils;

import java.util.Optional;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class MainViewModel extends AndroidViewModel {

    private static final String TAG = "MainViewModel";
    private final ProfileService profileService;
    private final VerificationService verificationService;
    private final UpdateService updateService;
    /**
     * Posted once per loadServerStatus call, whatever the outcome.
     */
    private SingleLiveEvent<ServerStatus> serverStatusMutableLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<Verification> verificationSingleLiveEvent = new SingleLiveEvent<>();
    /**
     * Registration results go here, separate from the verificationSingleLiveEvent that
     * verifyDeviceId uses.
     */
    private SingleLiveEvent<Verification> registrationStatusSingleLiveEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Update> updateStatusSingleLiveEvent = new SingleLiveEvent<>();
    /**
     * Set to true after a successful registration or once the PORTAL_SERVER step has run, and to
     * false on logout or on a change to a failed verification.
     */
    private SingleLiveEvent<Boolean> deviceVerifiedSingleLiveEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> needPermissionsSingleLiveEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> needTOSSingleLiveEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<String> profileNameSingleLiveEvent = new SingleLiveEvent<>();
    /**
     * Null means the verification result is unknown. verifyDeviceId and internalRegisterDevice set
     * it to SUCCESS or FAIL, and logout resets it to null.
     */
    private Verification.Status lastVerificationStatus;

    @Inject
    public MainViewModel(Application application, ProfileService profileService, VerificationService verificationService, UpdateService updateService) {
        super(application);
        this.profileService = profileService;
        this.verificationService = verificationService;
        this.updateService = updateService;
    }

    /**
     * Reloads the profile on the calling thread and maps each failure to a status. For example, a
     * UserNotAuthenticatedException gives ServerStatus(true, false), whose isServerStatusOK is
     * false. The status it returns is the same object that it posts.
     */
    public ServerStatus loadServerStatus() {
        // Both flags start true, so if no exception is thrown the posted status is OK.
        ServerStatus newServerStatus = new ServerStatus(true, true);
        try {
            profileService.reloadProfile();
            // The name is posted only after the reload succeeds.
            profileNameSingleLiveEvent.postValue(profileService.getActive().get().getName());
        } catch (NoActiveProfileException e) {
            // Delegates to (false, false), so neither a profile nor a token is reported.
            newServerStatus = new ServerStatus(false);
            Log.e(TAG, "No active profile to load!", e);
        } catch (UserNotAuthenticatedException e) {
            newServerStatus = new ServerStatus(true, false);
            Log.e(TAG, "Could not load profile! Not authenticated!", e);
        } catch (ServerException e) {
            // Both flags stay true, but the attached error makes isServerStatusOK false.
            newServerStatus = new ServerStatus(true, true, e.getServerError());
            Log.e(TAG, String.format("Could not load profile! Reason: %s", e.getServerError().getDisplayMessageDetails().orElse(null)), e);
        }

        serverStatusMutableLiveData.postValue(newServerStatus);
        return newServerStatus;
    }

    /**
     * Returns true only when check yields an update, which it posts first. A check failure is
     * logged and treated as no update, so the verification chain goes on.
     */
    private boolean hasUpdate() {
        try {
            final Optional<Update> fetchedUpdate = updateService.check();

            fetchedUpdate.ifPresent(value -> updateStatusSingleLiveEvent.postValue(value));

            return fetchedUpdate.isPresent();
        } catch (AppUpdateException e) {
            Log.e(TAG, "Error occurred while checking for update!", e);
        }

        return false;
    }

    public Optional<ProfileEntity> getActiveProfile() {
        return profileService.getActive();
    }

    /**
     * Returns at once, and the result arrives only through the server status event.
     */
    public void loadServerStatusAsync() {
        Executors.newSingleThreadExecutor().submit(this::loadServerStatus);
    }

    public SingleLiveEvent<ServerStatus> getServerStatusLiveData() {
        return serverStatusMutableLiveData;
    }

    public SingleLiveEvent<Verification> getVerificationLiveEvent() {
        return verificationSingleLiveEvent;
    }

    public SingleLiveEvent<Verification> getRegistrationStatusLiveEvent() {
        return registrationStatusSingleLiveEvent;
    }

    public SingleLiveEvent<Update> getUpdateStatusSingleLiveEvent() {
        return updateStatusSingleLiveEvent;
    }

    public SingleLiveEvent<Boolean> getDeviceVerifiedSingleLiveEvent() {
        return deviceVerifiedSingleLiveEvent;
    }

    public SingleLiveEvent<Boolean> getPermissionsSingleLiveEvent() {
        return needPermissionsSingleLiveEvent;
    }

    public SingleLiveEvent<Boolean> getNeedTOSSingleLiveEvent() {
        return needTOSSingleLiveEvent;
    }

    public SingleLiveEvent<String> getProfileNameSingleLiveEvent() {
        return profileNameSingleLiveEvent;
    }


    /**
     * Returns at once, and the outcome arrives only through the registration status event.
     */
    public void registerDevice(String pinCode, String deviceId) {
        Executors.newSingleThreadExecutor().submit(() -> this.internalRegisterDevice(pinCode, deviceId));
    }

    public void verify(VerificationStep verificationStep) {
        Executors.newSingleThreadExecutor().submit(() -> internalVerify(verificationStep));
    }

    /**
     * Cases without break fall through, so starting at TOS also runs the permission, update and
     * device id checks. It returns at the first check that asks for user action. Example: starting
     * at INSTALL_UNKNOWN_PERMISSION with permission granted and no update reaches verifyDeviceId.
     * DEVICE_ID ends with break, so PORTAL_SERVER runs only when it is requested directly.
     */
    private void internalVerify(VerificationStep verificationStep) {
        switch (verificationStep) {
            case TOS:
                if (needTOS())
                    return;
            case INSTALL_UNKNOWN_PERMISSION:
                if (needInstallUknownPermission())
                    return;
            case UPDATE:
                if (hasUpdate())
                    return;
            case DEVICE_ID:
                verifyDeviceId();
                break;
            case PORTAL_SERVER:
                try {
                    loadServerStatus();
                } finally {
                    deviceVerifiedSingleLiveEvent.postValue(true);
                }
                break;
        }
    }

    /**
     * Clearing lastVerificationStatus makes the next verifyDeviceId post LOADING and its result
     * again, even if the result matches the one before logout.
     */
    public void logout() {
        verificationService.logout();

        lastVerificationStatus = null;
        deviceVerifiedSingleLiveEvent.postValue(false);
        // The cast chooses the Status constructor over the ServerError one, since a bare null
        // would match both. The null status matches the reset state.
        verificationSingleLiveEvent.setValue(new Verification((Verification.Status) null));
    }

    /**
     * Posts needTOS and returns true only while the terms are not accepted, which stops the chain
     * in internalVerify.
     */
    private boolean needTOS() {
        if (!SharedPreferencesUtils.isTOSAccepted(getApplication().getApplicationContext())) {
            Log.i(TAG, "Terms of Service not accepted");
            needTOSSingleLiveEvent.postValue(true);
            return true;
        } else {
            Log.i(TAG, "Terms of Service accepted.");
            return false;
        }
    }


    /**
     * Returns true on failure and false on success. Each result is posted only when it differs
     * from lastVerificationStatus. For example, two successes in a row post SUCCESS once.
     */
    private boolean verifyDeviceId() {
        try {
            // LOADING is posted only while the result is unknown, since a repeated result is not posted again.
            if (lastVerificationStatus == null)
                verificationSingleLiveEvent.postValue(new Verification(Verification.Status.LOADING));
            // Throws ServerException when the device is rejected, which skips the success branch
            // below.
            verificationService.verifyDevice(Utils.getDeviceId(getApplication()));
            if (Verification.Status.SUCCESS != lastVerificationStatus) {
                lastVerificationStatus = Verification.Status.SUCCESS;
                this.verificationSingleLiveEvent.postValue(new Verification(lastVerificationStatus));
            }
            return false;
        } catch (ServerException e) {
            if (Verification.Status.FAIL != lastVerificationStatus) {
                lastVerificationStatus = Verification.Status.FAIL;
                verificationSingleLiveEvent.postValue(new Verification(e.getServerError()));
                // deviceVerified is set to false only on the change to FAIL, not on each repeated
                // failure.
                deviceVerifiedSingleLiveEvent.postValue(false);
            }
            return true;
        }
    }

    /**
     * Asks for the permission only when it is missing and the user has not chosen to hide the
     * request. Either one alone lets the chain continue.
     */
    private boolean needInstallUknownPermission() {
        final boolean hasInstallPermission = getApplication().getPackageManager().canRequestPackageInstalls();
        final boolean hasDoNotShowSetting = SharedPreferencesUtils.isDoNotShowInstallPackagesRequest(getApplication().getApplicationContext());
        Log.i(TAG, String.format("Package install permissions status: granted: %s, do not show: %s", hasInstallPermission, hasDoNotShowSetting));
        if (!hasInstallPermission && !hasDoNotShowSetting) {
            needPermissionsSingleLiveEvent.postValue(true);
            return true;
        }

        return false;
    }

    /**
     * Posts LOADING, then either SUCCESS or the server error. It also records the outcome in
     * lastVerificationStatus, so a later verifyDeviceId with the same result posts nothing.
     */
    private void internalRegisterDevice(String pinCode, String deviceId) {
        try {
            registrationStatusSingleLiveEvent.postValue(new Verification(Verification.Status.LOADING));
            verificationService.registerDevice(pinCode, deviceId);
            lastVerificationStatus = Verification.Status.SUCCESS;
            registrationStatusSingleLiveEvent.postValue(new Verification(Verification.Status.SUCCESS));
            deviceVerifiedSingleLiveEvent.postValue(true);
        } catch (ServerException e) {
            lastVerificationStatus = Verification.Status.FAIL;
            registrationStatusSingleLiveEvent.postValue(new Verification(e.getServerError()));
        }
    }

    /**
     * Replaces every event with a new one, so values posted after clearing do not reach observers
     * of the old events.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        serverStatusMutableLiveData = new SingleLiveEvent<>();
        verificationSingleLiveEvent = new SingleLiveEvent<>();
        registrationStatusSingleLiveEvent = new SingleLiveEvent<>();
        updateStatusSingleLiveEvent = new SingleLiveEvent<>();
        deviceVerifiedSingleLiveEvent = new SingleLiveEvent<>();
        needPermissionsSingleLiveEvent = new SingleLiveEvent<>();
        needTOSSingleLiveEvent = new SingleLiveEvent<>();
        profileNameSingleLiveEvent = new SingleLiveEvent<>();
    }

    /**
     * The order of these constants matches the fall-through order in internalVerify. Reordering
     * the switch cases changes which checks a step runs.
     */
    public enum VerificationStep {
        TOS,
        INSTALL_UNKNOWN_PERMISSION,
        UPDATE,
        DEVICE_ID,
        PORTAL_SERVER,
    }
}
