package com.zalvilin.app.services;

import android.security.keystore.UserNotAuthenticatedException;

import com.zalvilin.app.db.entity.ProfileEntity;
import com.zalvilin.app.services.exceptions.NoActiveProfileException;
import com.zalvilin.app.services.exceptions.ProfileValidationException;
import com.zalvilin.app.services.exceptions.ServerException;

import java.util.List;
import java.util.Optional;

/**
 * Manages stored profiles. Lookups return an empty Optional when no profile matches or none is
 * active.
 */
public interface ProfileService {
    /**
     * Creation can fail validation or fail while reaching the server.
     */
    ProfileEntity create(String name, String macAddress, String serverURL, boolean setActive, boolean sendDeviceId1, String deviceId1, boolean sendDeviceId2, String deviceId2) throws ProfileValidationException, ServerException, UserNotAuthenticatedException;
    /**
     * The result tells whether a profile was deleted.
     */
    boolean delete(long id);
    void renewToken();
    void reloadProfile() throws ServerException, NoActiveProfileException, UserNotAuthenticatedException;
    List<ProfileEntity> getAll();
    void load(ProfileEntity profileEntity) throws ServerException, UserNotAuthenticatedException;
    Optional<ProfileEntity> getActive();
    Optional<ProfileEntity> getById(long id);
    void replaceAll(List<ProfileEntity> profileEntities);
    void setActive(ProfileEntity profileEntity);
    /**
     * With overwriteActiveProfile the updated profile becomes the active one; without it, the
     * profile stops being active if it was. Validation can fail the same way as in create.
     */
    void update(ProfileEntity profileEntity, boolean overwriteActiveProfile) throws ProfileValidationException, ServerException, UserNotAuthenticatedException;
}
