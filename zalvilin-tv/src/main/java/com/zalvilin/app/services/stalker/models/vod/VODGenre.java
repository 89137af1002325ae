/*
 * Describes a video-on-demand genre within a category. It is either received from the server or
 * one of two synthetic system entries, "All" and "Favourites", which the static factories build.
 * The synthetic entries are marked by the ids -1 and -2 and by isSystem set to true.
 */
package com.zalvilin.app.services.stalker.models.vod;

import com.google.gson.annotations.JsonAdapter;
import com.zalvilin.app.services.stalker.deserializers.VODGenreDeserializer;

@JsonAdapter(VODGenreDeserializer.class)
public class VODGenre {
    public static final long ALL_VOD_GENRE_ID = -1L;
    public static final long FAVOURITES_VOD_GENRE_ID = -2L;

    private Long genreId;
    private String title;

    private Long categoryId;
    private boolean isSystem;

    public VODGenre(Long genreId, String title) {
        // Delegates through the three-argument constructor, so categoryId becomes 0 and isSystem
        // becomes false.
        this(genreId, title, 0L);
    }

    public VODGenre(Long genreId, String title, Long categoryId, boolean isSystem) {
        this.genreId = genreId;
        this.title = title;

        this.isSystem = isSystem;
        this.categoryId = categoryId;
    }

    public VODGenre(Long genreId, String title, Long categoryId) {
        this(genreId, title, categoryId, false);
    }

    public Long getGenreId() {
        return genreId;
    }

    public void setGenreId(Long genreId) {
        this.genreId = genreId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VODGenre vodGenre = (VODGenre) o;

        // All four fields take part, so the "All" genre built for category 3 is not equal to the
        // "All" genre built for category 4.
        if (isSystem != vodGenre.isSystem) return false;
        if (!genreId.equals(vodGenre.genreId)) return false;
        if (!title.equals(vodGenre.title)) return false;
        return categoryId.equals(vodGenre.categoryId);
    }

    @Override
    public int hashCode() {
        int result = genreId.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + categoryId.hashCode();
        result = 31 * result + (this.isSystem ? 1 : 0);
        return result;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public void setSystem(boolean system) {
        isSystem = system;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public static VODGenre buildAllVODGenre(Long categoryId) {
        return new VODGenre(
                ALL_VOD_GENRE_ID,
                "All",
                categoryId,
                true
        );
    }

    public static VODGenre buildFavouritesVODGenre(Long categoryId) {
        return new VODGenre(
                FAVOURITES_VOD_GENRE_ID,
                "Favourites",
                categoryId,
                true
        );
    }

    public boolean isFavourites() {
        // getGenreId returns a Long that is unboxed before the comparison, so the check is by
        // value: any genre with id -2 counts as Favourites, however it was built.
        return this.getGenreId() == FAVOURITES_VOD_GENRE_ID;
    }
}
