/*
 * Holds one channel genre, either as received from the server or as loaded from a stored
 * ChannelGenreEntity, and turns it back into an entity for storage. The server form carries the
 * modification time as text, which the full constructor converts to epoch milliseconds. The entity
 * form carries only those milliseconds. equals and hashCode cover the genre's content and leave
 * out id and profileId.
 */
package com.zalvilin.app.services.stalker.models;

import com.google.gson.annotations.SerializedName;
import com.zalvilin.app.db.entity.ChannelGenreEntity;

import java.sql.Timestamp;
import java.util.Objects;
import java.util.Optional;

public class ChannelGenre implements Category {

    /**
     * Local storage key. It is transient, so Gson neither reads nor writes it, and convertTo picks
     * its entity constructor by whether this is set.
     */
    private transient Long id;
    private Long profileId;
    private Long modifiedTimestamp;

    /**
     * Maps the JSON key "id" to genreId, which keeps the server's identifier apart from the local
     * id field.
     */
    @SerializedName("id")
    private String genreId;
    private String title;

    private long number;
    private String modified;
    private int censored;
    private String alias;

    public ChannelGenre(
            Long id,
            String genreId,
            String title,
            long number,
            String modified,
            int censored,
            String alias
    ) {
        this.id = id;
        this.genreId = genreId;
        this.title = title;
        this.number = number;
        this.modified = modified;
        this.censored = censored;
        this.alias = alias;

        // Has to run after modified is assigned, because it reads that field.
        convertModified();
    }

    /**
     * Rebuilds a genre from storage. Passing null for modified makes convertModified do nothing,
     * and the stored milliseconds are copied in afterwards, so getModified returns an empty
     * Optional.
     */
    public ChannelGenre(ChannelGenreEntity channelGenreEntity) {
        this(
                channelGenreEntity.getId(),
                channelGenreEntity.getGenreId(),
                channelGenreEntity.getTitle(),
                channelGenreEntity.getNumber(),
                null,
                channelGenreEntity.getCensored(),
                channelGenreEntity.getAlias()
        );

        modifiedTimestamp = channelGenreEntity.getModified();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public Optional<String> getModified() {
        return Optional.ofNullable(modified);
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public int getCensored() {
        return censored;
    }

    public void setCensored(int censored) {
        this.censored = censored;
    }

    /**
     * Only the exact value 1 counts as censored, so 0, 2 and -1 all give false.
     */
    public boolean isCensored() {
        return this.censored == 1;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Long getModifiedTimestamp() {
        return modifiedTimestamp;
    }

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    /**
     * Timestamp.valueOf reads the text in JDBC timestamp escape form in the default time zone and
     * throws IllegalArgumentException for any other form, which fails the constructor. Null or
     * empty text leaves modifiedTimestamp null. setModified does not call this, so a later change
     * to modified leaves the timestamp as it was.
     */
    private void convertModified() {
        if (this.modified != null && !this.modified.isEmpty()) {
            modifiedTimestamp = Timestamp.valueOf(this.modified).getTime();
        }
    }


    /**
     * A non-null id produces an entity that carries that id; otherwise the id-less constructor is
     * used. Both entities get the epoch timestamp rather than the modified text.
     */
    public ChannelGenreEntity convertTo() {
        if (this.id != null) {
            return new ChannelGenreEntity(
                    this.id,
                    this.genreId,
                    this.title,
                    this.number,
                    this.modifiedTimestamp,
                    this.censored,
                    this.alias,
                    this.profileId
            );
        }

        return new ChannelGenreEntity(
                this.genreId,
                this.title,
                this.number,
                this.modifiedTimestamp,
                this.censored,
                this.alias,
                this.profileId
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because exact classes are compared, a subclass instance never equals a ChannelGenre. A
        // genre rebuilt from its entity has modified set to null, so it differs from the
        // server-built genre even when both timestamps match.
        if (o == null || getClass() != o.getClass()) return false;
        ChannelGenre that = (ChannelGenre) o;
        return number == that.number &&
                censored == that.censored &&
                Objects.equals(genreId, that.genreId) &&
                Objects.equals(title, that.title) &&
                Objects.equals(modified, that.modified) &&
                Objects.equals(modifiedTimestamp, that.modifiedTimestamp) &&
                Objects.equals(alias, that.alias);
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(genreId);
        result = 31 * result + Objects.hashCode(title);
        result = 31 * result + Long.hashCode(number);
        result = 31 * result + Objects.hashCode(modified);
        result = 31 * result + Objects.hashCode(modifiedTimestamp);
        result = 31 * result + censored;
        result = 31 * result + Objects.hashCode(alias);
        return result;
    }
}
