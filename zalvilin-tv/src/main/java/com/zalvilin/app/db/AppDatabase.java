package com.zalvilin.app.db;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.zalvilin.app.db.dao.ChannelDao;
import com.zalvilin.app.db.dao.ChannelEPGDao;
import com.zalvilin.app.db.dao.ChannelGenreDao;
import com.zalvilin.app.db.dao.ProfileDao;
import com.zalvilin.app.db.dao.RadioStationDao;
import com.zalvilin.app.db.dao.VODDao;
import com.zalvilin.app.db.entity.ChannelEntity;
import com.zalvilin.app.db.entity.ChannelGenreEntity;
import com.zalvilin.app.db.entity.ProfileEntity;
import com.zalvilin.app.services.stalker.models.RadioStation;
import com.zalvilin.app.services.stalker.models.WatchedHistory;
import com.zalvilin.app.services.stalker.models.vod.VOD;

/**
 * Room database holding the player's channels, genres, VOD, EPG, radio stations and profiles.
 */
@Database(entities = {ProfileEntity.class, ChannelEntity.class, ChannelGenreEntity.class, VOD.class, WatchedHistory.class, RadioStation.class},
        version = 6, autoMigrations = {@AutoMigration(from = 5, to = 6)})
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
