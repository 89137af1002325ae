package com.zalvilin.app.db;

import androidx.room.RoomDatabase;

import com.zalvilin.app.db.dao.ChannelDao;
import com.zalvilin.app.db.dao.ChannelEPGDao;
import com.zalvilin.app.db.dao.ChannelGenreDao;
import com.zalvilin.app.db.dao.ProfileDao;
import com.zalvilin.app.db.dao.RadioStationDao;
import com.zalvilin.app.db.dao.VODDao;

/**
 * Room database holding the player's channels, genres, VOD, EPG, radio stations and profiles.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract ProfileDao profileDao();
    public abstract ChannelDao channelDao();
    public abstract ChannelGenreDao channelGenreDao();
    public abstract VODDao vodDao();
    public abstract ChannelEPGDao channelEPGDao();
    public abstract RadioStationDao radioStationDao();

    /**
     * Name of the file Room opens on the device; changing it opens a new, empty database instead
     * of the existing one.
     */
    public static final String DATABASE_NAME = "tv_player.db";
}
