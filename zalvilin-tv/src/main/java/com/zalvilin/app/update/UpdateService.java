package com.zalvilin.app.update;

import com.zalvilin.app.update.exceptions.AppUpdateException;

import java.util.Optional;

public interface UpdateService {

    /**
     * @return the update when the server offers a version newer than the installed one
     */
    Optional<Update> check() throws AppUpdateException;
}
