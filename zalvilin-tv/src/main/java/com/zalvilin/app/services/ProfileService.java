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
    ProfileEntity create(String name, String macAddress, String portalUrl, boolean enabled, boolean isHidden, String login, boolean adultContent, String password) throws ProfileValidationException, ServerException, UserNotAuthenticatedException;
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
     * The revalidate flag decides whether the profile is checked again. Validation can then fail
     * the same way as in create.
     */
    void update(ProfileEntity profileEntity, boolean revalidate) throws ProfileValidationException, ServerException, UserNotAuthenticatedException;
}
