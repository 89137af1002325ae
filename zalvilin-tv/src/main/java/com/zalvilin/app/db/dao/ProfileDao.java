/*
 * Declares blocking profile access: list all profiles, fetch one by id, insert returning an id,
 * update, and delete by id.
 */
package com.zalvilin.app.db.dao;

import com.zalvilin.app.db.entity.ProfileEntity;

import java.util.List;

public interface ProfileDao extends TVPlayerDao
{
    List<ProfileEntity> getAll();

    ProfileEntity getById(Long id);

    Long insert(ProfileEntity profile);

    Integer update(ProfileEntity profile);

    Integer delete(Long id);
}
