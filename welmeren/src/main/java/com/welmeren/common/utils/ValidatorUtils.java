package com.welmeren.common.utils;

import com.mobsandgeeks.saripaar.ValidationError;

/**
 * The message to show for a failed form field.
 */
public final class ValidatorUtils {

    private ValidatorUtils() {
    }

    public static String getErrorMessage(ValidationError error, ResourceProvider resourceProvider) {
        return error.getCollatedErrorMessage(resourceProvider.getContext());
    }
}
