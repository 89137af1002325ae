/*
 * Wraps the list of profile entities shown by settings; the constructor replaces the default empty
 * list with the given one.
 */
package com.zalvilin.app.settings;

import com.zalvilin.app.db.entity.ProfileEntity;

import java.util.ArrayList;
import java.util.List;

public class ProfileListUIState {

    public List<ProfileEntity> profileEntityList = new ArrayList<>();

    public ProfileListUIState(List<ProfileEntity> profileEntityList) {
        this.profileEntityList = profileEntityList;
    }
}
