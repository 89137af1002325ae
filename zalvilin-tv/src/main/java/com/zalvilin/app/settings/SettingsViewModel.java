/*
 * Backs profile management on the settings screen: creating, updating, deleting, listing and
 * reloading profiles through ProfileService. Each public action submits its work to a newly
 * created single-thread executor. Results reach the UI only via postValue on two SingleLiveEvent
 * streams: one carries the profile list, the other a status (loading, success or error with a
 * message resource). When a change touches the active profile, loadProfile clears the channel and
 * VOD caches and asks the shared view model to reload server status. A failed status becomes a
 * ServerException and then an error message.
 */
package com.zalvilin.app.settings;

import android.app.Application;
import android.security.keystore.UserNotAuthenticatedException;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.zalvilin.R;
import com.zalvilin.app.RootViewModel;
import com.zalvilin.app.ServerStatus;
import com.zalvilin.app.SingleLiveEvent;
import com.zalvilin.app.UIState;
import com.zalvilin.app.db.entity.ProfileEntity;
import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.exceptions.ProfileValidationException;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.ServerError;
import com.zalvilin.app.settings.preferences.ProfileStatusUIState;
import com.zalvilin.app.utils.ChannelCache;
import com.zalvilin.app.utils.VODCache;

import java.util.Optional;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class SettingsViewModel extends RootViewModel {

    private static final String TAG = "SettingsViewModel";
    /**
     * One instance is reused for every status post; only its status field is replaced, so
     * observers always receive the same object.
     */
    private final ProfileStatusUIState profileStatusUIState = new ProfileStatusUIState();
    /**
     * Not final because onCleared swaps in fresh streams.
     */
    private SingleLiveEvent<ProfileListUIState> profileListUIStateMutableLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<ProfileStatusUIState> profileStatusSingleLiveEvent = new SingleLiveEvent<>();
    private final ProfileService profileService;

    @Inject
    public SettingsViewModel(Application application, ProfileService profileService) {
        super(application, new UIState());

        this.profileService = profileService;
    }

    public void onUpdate(ProfileEntity updatedProfile, boolean isActive) {
        // Every call creates its own executor, so work from two separate calls, such as an update
        // and a delete, has no guaranteed order.
        Executors.newSingleThreadExecutor().submit(() -> {
            try {
                // An unchanged profile returns silently, without posting any message.
                if (!shouldUpdate(updatedProfile, isActive)) return;
                profileService.update(updatedProfile, isActive);
                if (isActive) {
                    // This runs after the update is saved. If it throws, the list is not refreshed
                    // and an error message replaces the success message, even though the update
                    // itself is kept.
                    loadProfile();
                }
                internalUpdateProfileList();
                showMessage(true, R.string.profile_update_success_msg, null);
            } catch (ProfileValidationException e) {
                showMessage(false, R.string.error_msg, e.getMessage());
                Log.e(TAG, String.format("Error occurred while updating profile! Reason: %s", e.getMessage()), e);
            } catch (ServerException e) {
                // The ServerError is built from the exception's cause, so the original failure is
                // shown rather than the wrapper.
                handleServerError(new ServerError(e.getMessage(), e.getCause()));
                Log.e(TAG, String.format("Error occurred while updating profile! Reason: %s", e.getMessage()), e.getCause());
            } catch (UserNotAuthenticatedException e) {
                handleServerError(new ServerError(e.getMessage(), e));
                Log.e(TAG, String.format("Error occurred while updating profile! Reason: %s", e.getMessage()), e);
            }
        });
    }

    /**
     * Decides whether anything changed. An unknown id gives false. Changing the active state gives
     * true. Otherwise the stored fields are compared. For example, with active profile 3,
     * activating profile 5 returns true; re-saving active profile 5 unchanged with isActive true
     * falls through, compares equal, and returns false.
     */
    private boolean shouldUpdate(ProfileEntity updatedProfile, boolean isActive) {
        if (!profileService.getById(updatedProfile.getId()).isPresent()) return false;
        Optional<ProfileEntity> activeProfile = profileService.getActive();

        if (isActive) {
            if (!activeProfile.isPresent() || activeProfile.get().getId() != updatedProfile.getId()) {
                // next active profile
                return true;
            }
        } else {
            if (activeProfile.isPresent() && activeProfile.get().getId() == updatedProfile.getId()) {
                // currently active profile gets deactivated
                return true;
            }
        }

        // The profile is looked up a second time, and get() relies on it still existing after the
        // check above.
        return !profileService.getById(updatedProfile.getId()).get().equalsIgnoreId(updatedProfile);
    }

    public void onCreate(String profileName, String macAddress, String stalkerURL, boolean setActive,
                         boolean sendDeviceId1, String deviceId1, boolean sendDeviceId2, String deviceId2) {
        Executors.newSingleThreadExecutor().submit(() -> {
            try {
                profileService.create(profileName, macAddress, stalkerURL, setActive, sendDeviceId1, deviceId1, sendDeviceId2, deviceId2);
                if (setActive) {
                    loadProfile();
                }
                internalUpdateProfileList();
                showMessage(true, R.string.profile_create_success_msg, null);
            } catch (ProfileValidationException e) {
                showMessage(false, R.string.error_msg, e.getMessage());
                Log.e(TAG, String.format("Error occurred while creating profile! Reason: %s", e.getMessage()), e);
            } catch (ServerException e) {
                handleServerError(new ServerError(e.getMessage(), e.getCause()));
                Log.e(TAG, String.format("Error occurred while creating profile! Reason: %s", e.getMessage()), e);
            } catch (UserNotAuthenticatedException e) {
                handleServerError(new ServerError(e.getMessage(), e));
                Log.e(TAG, String.format("Error occurred while creating profile! Reason: %s", e.getMessage()), e);
            } catch (Exception e) {
                handleServerError(new ServerError());
                Log.e(TAG, "General error occurred while creating profile!", e);
            }
        });
    }

    public void onLoadProfileList() {
        Executors.newSingleThreadExecutor().submit(this::internalUpdateProfileList);
    }

    private void internalUpdateProfileList() {
        // Each refresh posts a new snapshot read from ProfileService.
        profileListUIStateMutableLiveData.postValue(new ProfileListUIState(profileService.getAll()));
    }

    public LiveData<ProfileListUIState> getProfileListLiveData() {
        return profileListUIStateMutableLiveData;
    }

    public LiveData<ProfileStatusUIState> getProfileStatusUIStateLiveData() {
        return profileStatusSingleLiveEvent;
    }

    public void onReloadProfile() {
        Executors.newSingleThreadExecutor().submit(() -> {
            try {
                // A reload always goes through loadProfile, even when no profile data has changed.
                loadProfile();
            } catch (ServerException e) {
                handleServerError(new ServerError(e.getMessage(), e.getCause()));
                Log.e(TAG, String.format("Error occurred while reloading profile! Reason: %s", e.getMessage()), e.getCause());
            }
        });
    }

    private void loadProfile() throws ServerException {
        // The loading status is posted first, so the UI shows progress while the server status
        // reloads on this worker thread.
        showLoadingProfile();
        // Both caches are emptied before the reload so entries loaded under the previous profile
        // are not reused.
        ChannelCache.getInstance().clear();
        VODCache.getInstance().clear();
        ServerStatus serverStatus = sharedViewModel.loadServerStatus();
        if (serverStatus.isServerStatusOK()) {
            showMessage(true, R.string.profile_load_success_msg, null);
        } else {
            // When the status is not OK and carries no error, the method returns without a
            // message, so the loading status stays as the last one posted.
            if (serverStatus.getServerError().isPresent()) {
                throw new ServerException(serverStatus.getServerError().get());
            }
        }
    }

    private void handleServerError(ServerError serverError) {
        // Details are passed as null when the error has none.
        showMessage(false, serverError.getDisplayMessageResourceId(), serverError.getDisplayMessageDetails().orElse(null));
    }

    private void showLoadingProfile() {
        // The first flag is true only here and false in showMessage, which separates the
        // in-progress state from a finished result.
        profileStatusUIState.status = new ProfileStatusUIState.ProfileStatus(true, false, R.string.profile_loading_msg);
        profileStatusSingleLiveEvent.postValue(profileStatusUIState);
    }

    private void showMessage(boolean isSuccessful, int messageResourceId, String messageDetails) {
        profileStatusUIState.status = new ProfileStatusUIState.ProfileStatus(false, isSuccessful, messageResourceId, messageDetails);
        profileStatusSingleLiveEvent.postValue(profileStatusUIState);
    }

    public void logout() {
        // Logout is handled entirely by the shared view model.
        sharedViewModel.logout();
    }

    public void onDelete(long profileId) {
        // There is no error handling here. If delete throws, the exception stays inside the
        // executor's Future, the list is not refreshed and no message is shown.
        Executors.newSingleThreadExecutor().submit(() -> {
            profileService.delete(profileId);
            internalUpdateProfileList();
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();

        // Replacing both streams after clearing means observers still holding the old objects get
        // no further values.
        profileListUIStateMutableLiveData = new SingleLiveEvent<>();
        profileStatusSingleLiveEvent = new SingleLiveEvent<>();
    }
}
