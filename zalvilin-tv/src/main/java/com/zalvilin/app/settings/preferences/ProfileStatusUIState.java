/*
 * Immutable-looking value holders for the state of the current profile operation, compared by
 * value. The outer class wraps one ProfileStatus and delegates equals and hashCode to it. Two
 * states with the same loading flag, success flag, message resource and details are therefore
 * equal, which lets observers recognise a repeated state.
 */
package com.zalvilin.app.settings.preferences;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Holds the status of the active profile operation performed.
 */
public class ProfileStatusUIState {
    /**
     * May be null; two states that both hold null compare equal.
     */
    public ProfileStatus status;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ProfileStatusUIState that = (ProfileStatusUIState) obj;
        return Objects.equals(status, that.status);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status);
    }

    /**
     * The loading flag, success flag, string resource id and optional detail text of one operation
     * result.
     */
    public static class ProfileStatus {
        public boolean isLoading;
        public boolean isSuccessful;
        public int messageResourceId;
        public String messageDetails;

        /**
         * Short form for a finished operation: not loading, and no details.
         */
        public ProfileStatus(boolean isSuccessful, int messageResourceId) {
            this(false, isSuccessful, messageResourceId);
        }

        public ProfileStatus(boolean isLoading, boolean isSuccessful, int messageResourceId) {
            this(isLoading, isSuccessful, messageResourceId, null);
        }

        public ProfileStatus(boolean isLoading, boolean isSuccessful, int messageResourceId, String messageDetails) {
            this.isLoading = isLoading;
            this.isSuccessful = isSuccessful;
            this.messageResourceId = messageResourceId;
            this.messageDetails = messageDetails;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            ProfileStatus that = (ProfileStatus) obj;
            // All four fields take part. messageDetails is compared null-safely, so a null and a
            // non-null detail are unequal.
            return isLoading == that.isLoading && isSuccessful == that.isSuccessful && messageResourceId == that.messageResourceId && Objects.equals(messageDetails, that.messageDetails);
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields as equals, so equal statuses always hash alike.
            return Objects.hash(isLoading, isSuccessful, messageResourceId, messageDetails);
        }
    }
}
