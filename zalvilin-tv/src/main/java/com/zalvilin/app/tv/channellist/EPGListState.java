/*
 * Mutable holder for the EPG list request: which channel is focused, whether today's earlier
 * programmes were asked for, and for which date. The view model changes one instance through these
 * setters and republishes it through LiveData. Equality and hashing cover all three fields.
 */
package com.zalvilin.app.tv.channellist;

import com.zalvilin.app.services.stalker.models.Channel;

import java.time.LocalDateTime;
import java.util.Objects;
import java.util.Optional;

public class EPGListState {
    private Channel focusedChannel;
    private boolean passedToday;
    /**
     * Null until a date is requested, and cleared again whenever the focused channel is set.
     */
    private LocalDateTime requestedDate;

    public Optional<Channel> getFocusedChannel() {
        return Optional.ofNullable(focusedChannel);
    }

    public Optional<LocalDateTime> getRequestedDate() {
        return Optional.ofNullable(requestedDate);
    }

    public void setFocusedChannel(Channel focusedChannel) {
        this.focusedChannel = focusedChannel;
        // Switching channel drops any date requested for the previous one, so a new channel starts
        // with no requested date.
        this.requestedDate = null;
    }

    public void setRequestedDate(LocalDateTime requestedDate) {
        this.requestedDate = requestedDate;
    }

    public boolean isPassedToday() {
        return passedToday;
    }

    public void setPassedToday(boolean passedToday) {
        this.passedToday = passedToday;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EPGListState epgListState = (EPGListState) o;
        if (passedToday != epgListState.passedToday) return false;
        if (!Objects.equals(focusedChannel, epgListState.focusedChannel))
            return false;
        return Objects.equals(requestedDate, epgListState.requestedDate);
    }

    @Override
    public int hashCode() {
        int result = focusedChannel != null ? focusedChannel.hashCode() : 0;
        result = 31 * result + (passedToday ? 1 : 0);
        result = 31 * result + (requestedDate != null ? requestedDate.hashCode() : 0);
        return result;
    }
}
