/*
 * Represents one programme in a channel's schedule, both as a Room row and as TrackMetaData.
 * Timestamps are epoch milliseconds and the duration is in seconds, and the metadata methods
 * derive formatted times, minute counts and a progress percentage from them. Fields marked Ignore
 * (the stream URL, the next programme and the playback progress) exist only in memory; setNext
 * links programmes so that getSecondDescription can show what follows. Equality and hashing use
 * the portal epg id and the name.
 */
package com.zalvilin.app.services.stalker.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.JsonAdapter;
import com.zalvilin.app.media.TrackMetaData;
import com.zalvilin.app.services.stalker.deserializers.ChannelEPGDeserializer;
import com.zalvilin.app.utils.Utils;

import java.io.Serializable;
import java.time.Duration;
import java.time.Instant;
import java.util.Objects;
import java.util.Optional;

/**
 * A programme, stored in the channel_epg table. Gson builds this type through
 * ChannelEPGDeserializer, so these field names are not JSON keys.
 */
@Entity(tableName = "channel_epg")
@JsonAdapter(ChannelEPGDeserializer.class)
public class ChannelEPG implements TrackMetaData, Serializable {

    @Ignore
    private String streamURL;
    /**
     * A null id lets Room assign the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private Long id;
    @ColumnInfo(name = "epg_id")
    private String epgId;
    @ColumnInfo(name = "channel_id")
    private String channelId;
    /**
     * The column name differs from the field name; ChannelEPGDeserializer leaves this value null.
     */
    @ColumnInfo(name = "progressive_channel_id")
    private Long channelEntityId;
    /**
     * In seconds. The duration methods below unbox it, so a null value throws NullPointerException
     * there.
     */
    @ColumnInfo(name = "duration")
    private Long durationInSeconds;
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "description")
    private String description;
    /**
     * Epoch milliseconds, as produced by ChannelEPGDeserializer multiplying the portal's seconds
     * by 1000.
     */
    @ColumnInfo(name = "start_timestamp")
    private Long startingTimestamp;
    @ColumnInfo(name = "stop_timestamp")
    private Long finishTimestamp;
    /**
     * In-memory link to the following programme, set through setNext.
     */
    @Ignore
    private ChannelEPG next;
    /**
     * Playback position in milliseconds when set; getProgressRatio prefers it over the wall clock.
     */
    @Ignore
    private Long progress;
    @ColumnInfo(name = "archive_enabled")
    private boolean archiveEnabled;

    /**
     * Room ignores this constructor and builds rows with the ten-argument one. Objects made here
     * leave archiveEnabled false.
     */
    @Ignore
    public ChannelEPG(Long id, String epgId, String channelId, Long channelEntityId, Long durationInSeconds,
                      String name, String description, Long startingTimestamp, Long finishTimestamp) {
        if (id != null) {
            this.id = id;
        }
        this.epgId = epgId;
        this.channelId = channelId;
        this.channelEntityId = channelEntityId;
        this.durationInSeconds = durationInSeconds;
        this.name = name;
        this.description = description;
        this.startingTimestamp = startingTimestamp;
        this.finishTimestamp = finishTimestamp;
    }

    public ChannelEPG(Long id, String epgId, String channelId, Long channelEntityId, Long durationInSeconds,
                      String name, String description, Long startingTimestamp, Long finishTimestamp, boolean archiveEnabled) {
        if (id != null) {
            this.id = id;
        }
        this.epgId = epgId;
        this.channelId = channelId;
        this.channelEntityId = channelEntityId;
        this.durationInSeconds = durationInSeconds;
        this.name = name;
        this.description = description;
        this.startingTimestamp = startingTimestamp;
        this.finishTimestamp = finishTimestamp;
        this.archiveEnabled = archiveEnabled;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Long getChannelEntityId() {
        return channelEntityId;
    }

    public void setChannelEntityId(Long channelEntityId) {
        this.channelEntityId = channelEntityId;
    }

    public Long getDurationInSeconds() {
        return durationInSeconds;
    }

    public void setDurationInSeconds(Long durationInSeconds) {
        this.durationInSeconds = durationInSeconds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getStartingTimestamp() {
        return startingTimestamp;
    }

    public void setStartingTimestamp(Long startingTimestamp) {
        this.startingTimestamp = startingTimestamp;
    }

    public Long getFinishTimestamp() {
        return finishTimestamp;
    }

    public void setFinishTimestamp(Long finishTimestamp) {
        this.finishTimestamp = finishTimestamp;
    }

    public Optional<String> getStreamURL() {
        return Optional.ofNullable(streamURL);
    }

    public void setStreamURL(String streamURL) {
        this.streamURL = streamURL;
    }

    public boolean isArchiveEnabled() {
        return archiveEnabled;
    }

    public void setArchiveEnabled(boolean archiveEnabled) {
        this.archiveEnabled = archiveEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelEPG that = (ChannelEPG) o;

        // epgId and name must be non-null. archiveEnabled takes part in equals but not in
        // hashCode, which stays consistent because equal objects still share epgId and name.
        if (archiveEnabled != that.archiveEnabled) return false;
        if (!epgId.equals(that.epgId)) return false;
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        int result = epgId.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }

    @Override
    public String getTitle() {
        // Gives "start - name", with the start rendered by Utils.convertTimestampToDateString.
        return String.format("%s - %s", getStartTime(), name);
    }

    @Override
    public String getStartTime() {
        return Utils.convertTimestampToDateString(startingTimestamp);
    }

    @Override
    public Long getStartTimeInMillis() {
        // Returns the stored milliseconds unchanged, null included.
        if (Objects.nonNull(startingTimestamp)) {
            return startingTimestamp;
        }
        return null;
    }

    @Override
    public String getFinishTime() {
        return Utils.convertTimestampToDateString(finishTimestamp);
    }

    @Override
    public Long getFinishTimeInMillis() {
        if (Objects.nonNull(finishTimestamp)) {
            return finishTimestamp;
        }
        return null;
    }

    @Override
    public String getStringDurationInMinutes() {
        // toMinutes truncates, so 5399 seconds gives "89".
        return String.valueOf(Duration.ofSeconds(durationInSeconds).toMinutes());
    }

    @Override
    public String getSecondDescription() {
        // Describes the linked next programme as "start - name", or gives an empty string when
        // none was set.
        if (getNext().isPresent()) {
            ChannelEPG nextEPG = getNext().get();
            return String.format("%s - %s", nextEPG.getStartTime(), nextEPG.name);
        }
        return "";
    }

    @Override
    public int getDurationInMinutes() {
        return (int) Duration.ofSeconds(durationInSeconds).toMinutes();
    }

    @Override
    public int getProgressRatio() {
        long timePassedInSeconds;
        if (Objects.nonNull(progress)) {
            timePassedInSeconds = progress / 1000;
        } else {
            // Without a stored position, elapsed time is measured from the start timestamp to now.
            timePassedInSeconds = Duration.between(Instant.ofEpochMilli(startingTimestamp), Instant.now()).getSeconds();
        }
        // The percentage is capped at 100 but not floored. For example, 90 s of a 3600 s programme
        // gives 2, and a programme not yet started gives a negative value. A zero duration with
        // zero elapsed time gives NaN, which casts to 0.
        return (int) Math.min(((double) timePassedInSeconds / (double) durationInSeconds) * 100, 100);
    }

    public Optional<ChannelEPG> getNext() {
        return Optional.ofNullable(next);
    }

    public void setNext(ChannelEPG next) {
        this.next = next;
    }

    @Override
    public Long getProgress() {
        return progress;
    }

    @Override
    public void setProgress(Long progress) {
        this.progress = progress;
    }

    @Override
    public Long getDurationInMillis() {
        // Converts seconds to milliseconds, e.g. 3600 becomes 3600000.
        return Duration.ofSeconds(durationInSeconds).toMillis();
    }
}
