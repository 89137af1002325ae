/*
 * Manages Stalker portal profiles using a ProfileDao for rows, SharedPreferences for the stored
 * active-profile id and StalkerApi for server sessions. The in-memory activeProfile field is the
 * shared state: it is restored from preferences on a background thread at construction, replaced
 * by setActive, and cleared by delete, replaceAll and some updates. load does the handshake, sets
 * the token and calls getProfile. create, reloadProfile and renewToken all go through load, so a
 * server failure there stops the caller before its later steps.
 */
package com.zalvilin.app.services.stalker;

import android.content.Context;
import android.security.keystore.UserNotAuthenticatedException;
import android.util.Log;

import com.zalvilin.app.db.dao.ProfileDao;
import com.zalvilin.app.db.entity.ProfileEntity;
import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.exceptions.NoActiveProfileException;
import com.zalvilin.app.services.exceptions.ProfileValidationException;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.utils.SharedPreferencesUtils;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class StalkerProfileService implements ProfileService {

    private static final String TAG = "StalkerProfileService";
    private final ProfileDao profileDao;
    private final Context context;
    private final StalkerApi stalkerApi;
    /**
     * getActive reads this field directly, so right after construction it can still be empty until
     * the background restore in loadActiveProfile finishes.
     */
    private ProfileEntity activeProfile;

    public StalkerProfileService(ProfileDao profileDao, Context context, StalkerApi stalkerApi) {
        this.profileDao = profileDao;
        this.context = context;
        this.stalkerApi = stalkerApi;
        this.loadActiveProfile();
        this.loadPreferredSubtitlesLanguage();
    }

    @Override
    public Optional<ProfileEntity> getById(long id) {
        return Optional.ofNullable(profileDao.getById(id));
    }

    @Override
    public List<ProfileEntity> getAll() {
        return profileDao.getAll();
    }

    @Override
    public Optional<ProfileEntity> getActive() {
        return Optional.ofNullable(activeProfile);
    }

    @Override
    public void setActive(ProfileEntity profile) {
        SharedPreferencesUtils.clearActiveProfileSharedPreference(context);
        this.activeProfile = profile;
        SharedPreferencesUtils.setActiveProfile(context, profile);
    }

    @Override
    public void update(ProfileEntity updatedProfile, boolean overwriteActiveProfile) throws ProfileValidationException, ServerException, UserNotAuthenticatedException {
        this.validateProfileData(
                updatedProfile.getName(),
                updatedProfile.getMacAddress(),
                updatedProfile.getStalkerUrl()
        );

        // update returns the number of changed rows; with 0 only an error is logged and the active
        // profile is untouched.
        if (profileDao.update(updatedProfile) > 0) {
            if (overwriteActiveProfile) {
                setActive(updatedProfile);
            } else if (activeProfile != null && activeProfile.getId() == updatedProfile.getId()) {
                setActive(null);
            }
            Log.i(TAG, String.format("Profile %d updated successfully!", updatedProfile.getId()));
        } else {
            Log.e(TAG, String.format("Profile %d could not be updated!", updatedProfile.getId()));
        }
    }

    @Override
    public ProfileEntity create(String name, String macAddress, String serverURL, boolean setActive, boolean sendDeviceId1, String deviceId1, boolean sendDeviceId2, String deviceId2) throws ProfileValidationException, ServerException, UserNotAuthenticatedException {
        this.validateProfileData(name, macAddress, serverURL);

        var profile = new ProfileEntity(name, macAddress, serverURL, sendDeviceId1, deviceId1, sendDeviceId2, deviceId2);
        // load runs before insert, so a ServerException from the handshake aborts creation with
        // nothing stored, and the token is already on the entity when it is inserted.
        if (setActive) {
            load(profile);
        }
        Long profileId = profileDao.insert(profile);
        // The entity passed to setActive and returned to the caller then carries its database id.
        profile.setId(profileId);

        Log.i(TAG, String.format("Profile with name %s created successfully! Id: %d", name, profileId));

        if (setActive) {
            setActive(profile);
        }

        return profile;
    }

    @Override
    public boolean delete(long id) {
        boolean deleted = profileDao.delete(id) > 0;

        // Only the in-memory active profile is cleared; the id kept in SharedPreferences is not
        // touched.
        if (getActive().isPresent() && getActive().get().getId() == id) {
            this.activeProfile = null;
        }

        Log.i(TAG, String.format("Deleted profile with id: %d : %b", id, deleted));
        return deleted;
    }

    @Override
    public void replaceAll(List<ProfileEntity> newProfiles) {
        // Stored profiles are keyed by name; Collectors.toMap throws IllegalStateException if two
        // stored profiles share a name.
        Map<String, ProfileEntity> existingProfilesMap = profileDao.getAll()
                .stream().collect(Collectors.toMap(ProfileEntity::getName, p -> p));
        activeProfile = null;
        SharedPreferencesUtils.clearActiveProfileSharedPreference(context);

        // Only clashing names are replaced. With local A and B and new B and C, local B is
        // deleted, new B and C are inserted with fresh ids, and A stays.
        for (ProfileEntity profile : newProfiles) {
            String profileName = profile.getName();
            if (existingProfilesMap.containsKey(profileName)) {
                profileDao.delete(existingProfilesMap.get(profileName).getId());
                Log.i(TAG, String.format("Overwriting profile with name %s because it clashes with one from the server.", profileName));
            }
            Long id = profileDao.insert(profile);
            profile.setId(id);
        }
        Log.i(TAG, String.format("Replaced local profiles with %d server profile(s)", newProfiles.size()));
    }

    @Override
    public void reloadProfile() throws ServerException, NoActiveProfileException, UserNotAuthenticatedException {
        load(this.getActive().orElseThrow(NoActiveProfileException::new));
    }

    @Override
    public void load(ProfileEntity profileEntity) throws ServerException, UserNotAuthenticatedException {
        // getProfile receives the same entity after its token has been set.
        String token = stalkerApi.handshake(profileEntity);
        profileEntity.setToken(token);
        stalkerApi.getProfile(profileEntity);
    }

    /**
     * Renews the active profile's Stalker handshake token by performing a new
     * handshake and fetching the profile.
     * Called periodically by StalkerTokenWatchdogService.
     *
     * Failures are logged but not thrown — the watchdog will retry on the
     * next cycle.
     */
    @Override
    public void renewToken() {
        ProfileEntity profile = activeProfile;
        if (profile == null) {
            Log.d(TAG, "Token renewal skipped — no active profile.");
            return;
        }

        try {
            load(profile);
            Log.i(TAG, "Token renewed successfully for profile: " + profile.getName());
        } catch (Exception e) {
            Log.w(TAG, "Token renewal failed — will retry on next cycle.", e);
        }
    }

    private void loadPreferredSubtitlesLanguage() {
        // A default is written only when none is stored, so an existing choice survives later
        // constructions.
        if (SharedPreferencesUtils.getPreferredSubtitlesLanguage(context) == null) {
            Log.i(TAG, "No preferred subtitles language set. Setting bg as preferred");
            SharedPreferencesUtils.setPreferredSubtitlesLanguage(context, "bg");
        }
    }

    private void loadActiveProfile() {
        // The DAO lookup runs on a new single-thread executor, and the constructor returns before
        // activeProfile is set.
        Executors.newSingleThreadExecutor().submit(() -> {
            Log.i(TAG, "Loading active profile...");
            Long id = SharedPreferencesUtils.getActiveProfileId(context);

            // If no id was ever stored, the value is DEFAULT_NON_SET_VALUE. If the stored id has
            // no matching row, activeProfile stays null.
            if (id != SharedPreferencesUtils.DEFAULT_NON_SET_VALUE) {
                var storedActiveProfile = profileDao.getById(id);

                if (storedActiveProfile != null) {
                    this.activeProfile = storedActiveProfile;
                    Log.i(TAG, String.format("Profile with id %d set as active", id));
                } else {
                    Log.i(TAG, String.format("Profile with id %d could not be found!", id));
                }
            } else {
                Log.i(TAG, "Active profile not stored!");
            }
        });
    }

    private void validateProfileData(String name, String macAddress, String serverURL) throws ProfileValidationException {
        // No validation is performed; every input is accepted.
    }
}
